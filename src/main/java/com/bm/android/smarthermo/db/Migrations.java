/*
 * Supplies the Room migration chain that upgrades this database one schema version at a time, from
 * version 1 up to version 26. getMigrations builds one anonymous Migration per step, and only some
 * steps run SQL; the rest are empty so that Room still finds a path across version numbers whose
 * changes needed no SQL. The steps that do run SQL only add columns to BasalBodyTemperatureModel
 * or BodyStatus. Room picks and runs the steps in version order when it opens a database older
 * than the current version.
 */
package com.bm.android.smarthermo.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.migration.Migration;
import android.support.annotation.NonNull;

class Migrations {
    /**
     * Returns 25 migrations covering every step from 1→2 to 25→26 with no gaps. A database at
     * version 3 opened at 26 runs 3→4, 4→5 and so on through 25→26, which is 23 steps in sequence.
     * A missing step would leave Room without a path, and opening would fail unless a fallback is
     * configured elsewhere.
     */
    static Migration[] getMigrations() {
        Migration migration0 = new Migration(1, 2) {
            @Override
            public void migrate(@NonNull SupportSQLiteDatabase database) {
                // ALTER TABLE ADD COLUMN with no default leaves the new column NULL in every
                // existing row, and the SQLite type name int gives it INTEGER affinity.
                database.execSQL("ALTER TABLE BasalBodyTemperatureModel ADD COLUMN insertTime int");
            }
        };
        Migration migration1 = new Migration(2, 3) {
            @Override
            public void migrate(@NonNull SupportSQLiteDatabase database) {
                // Both tables get the same column in one step, so a database at version 2 gains it
                // in both tables before it is stamped version 3.
                database.execSQL("ALTER TABLE BasalBodyTemperatureModel ADD COLUMN appFlag int");
                database.execSQL("ALTER TABLE BodyStatus ADD COLUMN appFlag int");
            }
        };
        Migration migration2 = new Migration(3, 4) {
            @Override
            public void migrate(@NonNull SupportSQLiteDatabase database) {
                database.execSQL("ALTER TABLE BodyStatus ADD COLUMN userId int");
            }
        };
        // Empty body: this step only advances the version number, and Room still checks the
        // resulting schema against the entities after the chain finishes.
        Migration migration3 = new Migration(4, 5) {
            @Override
            public void migrate(@NonNull SupportSQLiteDatabase database) {
            }
        };
        Migration migration4 = new Migration(5, 6) {
            @Override
            public void migrate(@NonNull SupportSQLiteDatabase database) {
                // VARCHAR gives TEXT affinity in SQLite, so these columns hold strings and are
                // NULL for rows written before this step.
                database.execSQL("ALTER TABLE BasalBodyTemperatureModel ADD COLUMN tipsZh VARCHAR");
                database.execSQL("ALTER TABLE BasalBodyTemperatureModel ADD COLUMN tipsEn VARCHAR");
            }
        };
        Migration migration5 = new Migration(6, 7) {
            @Override
            public void migrate(@NonNull SupportSQLiteDatabase database) {
            }
        };

        Migration migration6 = new Migration(7, 8) {
            @Override
            public void migrate(@NonNull SupportSQLiteDatabase database) {
            }
        };

        Migration migration7 = new Migration(8, 9) {
            @Override
            public void migrate(@NonNull SupportSQLiteDatabase database) {
                // Adds to BodyStatus the same pair of text columns that step 5→6 added to
                // BasalBodyTemperatureModel, so both tables carry matching columns from version 9
                // on.
                database.execSQL("ALTER TABLE BodyStatus ADD COLUMN tipsZh VARCHAR");
                database.execSQL("ALTER TABLE BodyStatus ADD COLUMN tipsEn VARCHAR");
            }
        };

        Migration migration8 = new Migration(9, 10) {
            @Override
            public void migrate(@NonNull SupportSQLiteDatabase database) {
            }
        };

        Migration migration9 = new Migration(10, 11) {
            @Override
            public void migrate(@NonNull SupportSQLiteDatabase database) {
                // Adds the same column to both tables in one step, with BodyStatus altered first.
                database.execSQL("ALTER TABLE BodyStatus ADD COLUMN tipsTr VARCHAR");
                database.execSQL("ALTER TABLE BasalBodyTemperatureModel ADD COLUMN tipsTr VARCHAR");
            }
        };

        Migration migration10 = new Migration(11, 12) {
            @Override
            public void migrate(@NonNull SupportSQLiteDatabase database) {
                database.execSQL("ALTER TABLE BodyStatus ADD COLUMN flag int");
            }
        };

        Migration migration11 = new Migration(12, 13) {
            @Override
            public void migrate(@NonNull SupportSQLiteDatabase database) {
            }
        };

        Migration migration12 = new Migration(13, 14) {
            @Override
            public void migrate(@NonNull SupportSQLiteDatabase database) {
                database.execSQL("ALTER TABLE BasalBodyTemperatureModel ADD COLUMN unit int");
            }
        };

        Migration migration13 = new Migration(14, 15) {
            @Override
            public void migrate(@NonNull SupportSQLiteDatabase database) {
            }
        };

        Migration migration14 = new Migration(15, 16) {
            @Override
            public void migrate(@NonNull SupportSQLiteDatabase database) {
            }
        };

        Migration migration15 = new Migration(16, 17) {
            @Override
            public void migrate(@NonNull SupportSQLiteDatabase database) {
            }
        };

        Migration migration16 = new Migration(17, 18) {
            @Override
            public void migrate(@NonNull SupportSQLiteDatabase database) {
                // Declared as INTEGER, where earlier numeric columns used int; SQLite gives both
                // names INTEGER affinity.
                database.execSQL("ALTER TABLE BasalBodyTemperatureModel ADD COLUMN displayTime INTEGER");
            }
        };

        // Steps 18→19 through 25→26 are all empty, so a database at version 18 only needs the
        // displayTime column added to match version 26.
        Migration migration17 = new Migration(18, 19) {
            @Override
            public void migrate(@NonNull SupportSQLiteDatabase database) {
            }
        };

        Migration migration18 = new Migration(19, 20) {
            @Override
            public void migrate(@NonNull SupportSQLiteDatabase database) {
            }
        };

        Migration migration19 = new Migration(20, 21) {
            @Override
            public void migrate(@NonNull SupportSQLiteDatabase database) {
            }
        };

        Migration migration20 = new Migration(21, 22) {
            @Override
            public void migrate(@NonNull SupportSQLiteDatabase database) {
            }
        };

        Migration migration21 = new Migration(22, 23) {
            @Override
            public void migrate(@NonNull SupportSQLiteDatabase database) {
            }
        };

        Migration migration22 = new Migration(23, 24) {
            @Override
            public void migrate(@NonNull SupportSQLiteDatabase database) {
            }
        };

        Migration migration23 = new Migration(24, 25) {
            @Override
            public void migrate(@NonNull SupportSQLiteDatabase database) {
            }
        };

        Migration migration24 = new Migration(25, 26) {
            @Override
            public void migrate(@NonNull SupportSQLiteDatabase database) {
            }
        };


        // Room looks up migrations by their start and end versions, so the order of this array
        // does not control the order in which they run.
        return new Migration[]{migration0, migration1, migration2,
                migration3, migration4, migration5,
                migration6, migration7, migration8,
                migration9,migration10,migration11,
                migration12,migration13,migration14,
                migration15,migration16,migration17,
                migration18,migration19,migration20,
                migration21,migration22,migration23,
                migration24,
        };
    }
}
