/*
 * Declares the Room database behind smartthermo.db, holding body status, temperatures, device
 * active status, point transactions, vaccinations and vaccines. getDatabase builds one shared
 * instance on its first call, with schema upgrades up to version 26 supplied by Migrations and
 * queries allowed on the main thread. Callers then reach the tables through the abstract DAO
 * getters, which Room implements.
 */
package com.bm.android.smarthermo.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.bm.android.smarthermo.model.vac.VaccinationModel;
import com.bm.android.smarthermo.model.vac.VaccineDao;
import com.bm.android.smarthermo.model.vac.VaccineModel;
import com.bm.android.thermometer.bodystatus.storage.BodyStatusModel;
import com.bm.android.thermometer.bodystatus.storage.BodyStatusModelDao;
import com.bm.android.thermometer.device.storage.DeviceActiveStatusModel;
import com.bm.android.thermometer.device.storage.DeviceActiveStatusModelDao;
import com.bm.android.thermometer.temperature.storage.TemperatureModel;
import com.bm.android.thermometer.temperature.storage.TemperatureModelDao;
import com.bm.android.thermometer.wallet.points.storage.PointTransactionModel;
import com.bm.android.thermometer.wallet.points.storage.PointTransactionModelDao;

/**
 * Raising version needs a matching migration in Migrations.getMigrations(); otherwise Room refuses
 * to open an existing older database.
 */
@Database(entities = {
        BodyStatusModel.class,
        TemperatureModel.class,
        DeviceActiveStatusModel.class,
        PointTransactionModel.class,
        VaccinationModel.class,
        VaccineModel.class
}, version = 26)
public abstract class AppDatabase extends RoomDatabase {
    private static final String TAG = "AppDatabase";
    private static AppDatabase instance;

    public static AppDatabase getDatabase(Context context) {
        if (instance == null) {
            // The application context is used so the long-lived instance holds no Activity.
            instance = Room.databaseBuilder(context.getApplicationContext(),
                    AppDatabase.class, "smartthermo.db")
                    .addCallback(new RoomDatabase.Callback() {
                        // Both callbacks only log: onCreate fires once when the database file is
                        // first created, and onOpen fires on every open.
                        @Override
                        public void onCreate(@NonNull SupportSQLiteDatabase db) {
                            Log.d(TAG, "onCreate");
                        }

                        @Override
                        public void onOpen(@NonNull SupportSQLiteDatabase db) {
                            Log.d(TAG, "onOpen");
                        }
                    })
                    .addMigrations(Migrations.getMigrations())
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }

    public abstract BodyStatusModelDao getBodystatusModelDao();

    public abstract TemperatureModelDao getTemperatureModelDao();

    public abstract DeviceActiveStatusModelDao getDeviceDao();

    public abstract PointTransactionModelDao getPointDao();

    public abstract VaccineDao getVaccineDao();
}
