/*
 * Sets up and runs the app's SQLite schema of six tables: body status, basal temperature readings,
 * device activation records, point transactions, vaccinations and vaccines. createOpenHelper wraps
 * a RoomOpenHelper delegate around the factory taken from the configuration. The delegate creates
 * or drops the tables, writes the identity hash, and checks each table's shape after a migration.
 * On open it stores the handle and starts invalidation tracking before any user callbacks run.
 * createInvalidationTracker registers the same six table names, clearAllTables empties them in one
 * transaction, and five getters build their DAOs lazily, using this instance as the shared lock.
 */
package com.bm.android.smarthermo.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.bm.android.smarthermo.model.vac.VaccineDao;
import com.bm.android.smarthermo.model.vac.VaccineDao_Impl;
import com.bm.android.thermometer.bodystatus.storage.BodyStatusModelDao;
import com.bm.android.thermometer.bodystatus.storage.BodyStatusModelDao_Impl;
import com.bm.android.thermometer.device.storage.DeviceActiveStatusModelDao;
import com.bm.android.thermometer.device.storage.DeviceActiveStatusModelDao_Impl;
import com.bm.android.thermometer.temperature.storage.TemperatureModelDao;
import com.bm.android.thermometer.temperature.storage.TemperatureModelDao_Impl;
import com.bm.android.thermometer.wallet.points.storage.PointTransactionModelDao;
import com.bm.android.thermometer.wallet.points.storage.PointTransactionModelDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public class AppDatabase_Impl extends AppDatabase {
  // Each DAO field starts null and is assigned at most once, inside synchronized(this) in its
  // getter. volatile lets a getter's unlocked first read on another thread see a fully constructed
  // DAO instead of a partly published one.
  private volatile BodyStatusModelDao _bodyStatusModelDao;

  private volatile TemperatureModelDao _temperatureModelDao;

  private volatile DeviceActiveStatusModelDao _deviceActiveStatusModelDao;

  private volatile PointTransactionModelDao _pointTransactionModelDao;

  private volatile VaccineDao _vaccineDao;

  // The RoomDatabase base calls this during initialisation. File access comes from whatever
  // configuration.sqliteOpenHelperFactory supplies, while all schema work goes through the
  // RoomOpenHelper callback built here.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate carries schema version 26. RoomOpenHelper compares that version and the hash
    // strings passed after the delegate against the database file. From that comparison it decides
    // whether to create the tables, run migrations followed by validateMigration, or take a
    // destructive reset when the configuration allows one.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(26) {
      // Runs for a fresh database file, and after dropAllTables in a destructive reset. Every
      // statement uses IF NOT EXISTS, so a table that is already present is left as it is rather
      // than raising an error.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Id is the only key and uses AUTOINCREMENT, so SQLite does not hand a deleted row's id to
        // a new row. originalResult is the one BLOB column anywhere in this schema. Every other
        // column is nullable, which matches the notNull=false entries in validateMigration.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BasalBodyTemperatureModel` (`temperatureId` INTEGER, `userId` INTEGER, `familyMemberId` INTEGER, `timestamp` INTEGER, `specialDayStatus` INTEGER, `estimatedResult` INTEGER, `accurateResult` INTEGER, `realResult` INTEGER, `rapidEstimatedResult` INTEGER, `isUpload` INTEGER, `originalResult` BLOB, `sampleIntervalMs` INTEGER, `status` INTEGER, `timeZone` INTEGER, `insertTime` INTEGER, `appFlag` INTEGER, `tipsZh` TEXT, `tipsEn` TEXT, `tipsTr` TEXT, `unit` INTEGER, `displayTime` INTEGER, `Id` INTEGER PRIMARY KEY AUTOINCREMENT)");
        // The column list here must stay in step with the sixteen entries checked for BodyStatus
        // in validateMigration. A column added here but not there, or the reverse, makes
        // validation throw after the next migration.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BodyStatus` (`familyMemberId` INTEGER, `userId` INTEGER, `timestamp` INTEGER, `type` INTEGER, `value` INTEGER, `description` TEXT, `detail` TEXT, `insertTime` INTEGER, `timeZone` INTEGER, `isUpload` INTEGER, `appFlag` INTEGER, `tipsZh` TEXT, `tipsEn` TEXT, `tipsTr` TEXT, `flag` INTEGER, `Id` INTEGER PRIMARY KEY AUTOINCREMENT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DeviceActiveStatusModel` (`userId` INTEGER, `activeTime` INTEGER, `upload` INTEGER, `Id` INTEGER PRIMARY KEY AUTOINCREMENT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PointTransactionModel` (`userId` INTEGER, `title` TEXT, `points` INTEGER, `type` INTEGER, `timestamp` INTEGER, `language` INTEGER, `Id` INTEGER PRIMARY KEY AUTOINCREMENT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Vaccination` (`userId` INTEGER, `familyMemberId` INTEGER, `timestamp` INTEGER, `flag` INTEGER, `name` TEXT, `subName` TEXT, `desc` TEXT, `vaccinationTimestamp` INTEGER, `isShowed` INTEGER, `timeStr` TEXT, `Id` INTEGER PRIMARY KEY AUTOINCREMENT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Vaccine` (`vaccineId` INTEGER, `countryCode` INTEGER, `language` INTEGER, `name` TEXT, `subName` TEXT, `desc` TEXT, `vaccinationTime` INTEGER, `costType` INTEGER, `packageType` INTEGER, `replaceString` TEXT, `Id` INTEGER PRIMARY KEY AUTOINCREMENT)");
        // room_master_table holds the identity hash that RoomOpenHelper reads back when the
        // database opens. The string written here is the first hash passed to RoomOpenHelper
        // below, so changing one without the other makes the open-time check fail.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id together with INSERT OR REPLACE keeps the master table at a single row,
        // even if createAllTables runs again over an existing master table.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"5eab06d43cf9a5833d5a8fabd70057dd\")");
      }

      // Drops only the six entity tables and leaves room_master_table in place. When
      // createAllTables follows, its INSERT OR REPLACE overwrites the existing hash row.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `BasalBodyTemperatureModel`");
        _db.execSQL("DROP TABLE IF EXISTS `BodyStatus`");
        _db.execSQL("DROP TABLE IF EXISTS `DeviceActiveStatusModel`");
        _db.execSQL("DROP TABLE IF EXISTS `PointTransactionModel`");
        _db.execSQL("DROP TABLE IF EXISTS `Vaccination`");
        _db.execSQL("DROP TABLE IF EXISTS `Vaccine`");
      }

      // Forwards to each registered callback in list order. A null mCallbacks means nothing was
      // registered, and the method then does nothing.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase has to be set before internalInitInvalidationTracker runs on the same handle.
        // Both steps come before the user onOpen callbacks, so those callbacks already see an
        // initialised database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs after migrations. For each of the six tables it builds the expected TableInfo, reads
      // the live one with TableInfo.read, and throws IllegalStateException carrying both
      // descriptions on the first mismatch; later tables are then not checked. Example: if a
      // migration left Vaccine without replaceString, the found info lists 10 columns against the
      // expected 11, equals returns false, and the message names Vaccine.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The map's initial capacity equals the table's column count (16 here). Keys must be the
        // column names exactly as created, because TableInfo equality compares these maps.
        final HashMap<String, TableInfo.Column> _columnsBodyStatus = new HashMap<String, TableInfo.Column>(16);
        _columnsBodyStatus.put("familyMemberId", new TableInfo.Column("familyMemberId", "INTEGER", false, 0));
        _columnsBodyStatus.put("userId", new TableInfo.Column("userId", "INTEGER", false, 0));
        _columnsBodyStatus.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", false, 0));
        _columnsBodyStatus.put("type", new TableInfo.Column("type", "INTEGER", false, 0));
        _columnsBodyStatus.put("value", new TableInfo.Column("value", "INTEGER", false, 0));
        _columnsBodyStatus.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsBodyStatus.put("detail", new TableInfo.Column("detail", "TEXT", false, 0));
        _columnsBodyStatus.put("insertTime", new TableInfo.Column("insertTime", "INTEGER", false, 0));
        _columnsBodyStatus.put("timeZone", new TableInfo.Column("timeZone", "INTEGER", false, 0));
        _columnsBodyStatus.put("isUpload", new TableInfo.Column("isUpload", "INTEGER", false, 0));
        _columnsBodyStatus.put("appFlag", new TableInfo.Column("appFlag", "INTEGER", false, 0));
        _columnsBodyStatus.put("tipsZh", new TableInfo.Column("tipsZh", "TEXT", false, 0));
        _columnsBodyStatus.put("tipsEn", new TableInfo.Column("tipsEn", "TEXT", false, 0));
        _columnsBodyStatus.put("tipsTr", new TableInfo.Column("tipsTr", "TEXT", false, 0));
        _columnsBodyStatus.put("flag", new TableInfo.Column("flag", "INTEGER", false, 0));
        // The Column arguments are name, declared type, notNull and primary-key position. Id alone
        // gets position 1, matching the single-column INTEGER PRIMARY KEY in the CREATE statement.
        _columnsBodyStatus.put("Id", new TableInfo.Column("Id", "INTEGER", false, 1));
        // No table declares foreign keys or indices, so both sets are empty. If constraints are
        // added in createAllTables, the expected info here must list them as well.
        final HashSet<TableInfo.ForeignKey> _foreignKeysBodyStatus = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBodyStatus = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBodyStatus = new TableInfo("BodyStatus", _columnsBodyStatus, _foreignKeysBodyStatus, _indicesBodyStatus);
        // TableInfo.read inspects the live table by this exact name, which must match the name in
        // the CREATE statement.
        final TableInfo _existingBodyStatus = TableInfo.read(_db, "BodyStatus");
        if (! _infoBodyStatus.equals(_existingBodyStatus)) {
          throw new IllegalStateException("Migration didn't properly handle BodyStatus(com.bm.android.thermometer.bodystatus.storage.BodyStatusModel).\n"
                  + " Expected:\n" + _infoBodyStatus + "\n"
                  + " Found:\n" + _existingBodyStatus);
        }
        // Same check for the temperature table: 22 columns, including originalResult, which must
        // keep its declared BLOB type to compare equal.
        final HashMap<String, TableInfo.Column> _columnsBasalBodyTemperatureModel = new HashMap<String, TableInfo.Column>(22);
        _columnsBasalBodyTemperatureModel.put("temperatureId", new TableInfo.Column("temperatureId", "INTEGER", false, 0));
        _columnsBasalBodyTemperatureModel.put("userId", new TableInfo.Column("userId", "INTEGER", false, 0));
        _columnsBasalBodyTemperatureModel.put("familyMemberId", new TableInfo.Column("familyMemberId", "INTEGER", false, 0));
        _columnsBasalBodyTemperatureModel.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", false, 0));
        _columnsBasalBodyTemperatureModel.put("specialDayStatus", new TableInfo.Column("specialDayStatus", "INTEGER", false, 0));
        _columnsBasalBodyTemperatureModel.put("estimatedResult", new TableInfo.Column("estimatedResult", "INTEGER", false, 0));
        _columnsBasalBodyTemperatureModel.put("accurateResult", new TableInfo.Column("accurateResult", "INTEGER", false, 0));
        _columnsBasalBodyTemperatureModel.put("realResult", new TableInfo.Column("realResult", "INTEGER", false, 0));
        _columnsBasalBodyTemperatureModel.put("rapidEstimatedResult", new TableInfo.Column("rapidEstimatedResult", "INTEGER", false, 0));
        _columnsBasalBodyTemperatureModel.put("isUpload", new TableInfo.Column("isUpload", "INTEGER", false, 0));
        _columnsBasalBodyTemperatureModel.put("originalResult", new TableInfo.Column("originalResult", "BLOB", false, 0));
        _columnsBasalBodyTemperatureModel.put("sampleIntervalMs", new TableInfo.Column("sampleIntervalMs", "INTEGER", false, 0));
        _columnsBasalBodyTemperatureModel.put("status", new TableInfo.Column("status", "INTEGER", false, 0));
        _columnsBasalBodyTemperatureModel.put("timeZone", new TableInfo.Column("timeZone", "INTEGER", false, 0));
        _columnsBasalBodyTemperatureModel.put("insertTime", new TableInfo.Column("insertTime", "INTEGER", false, 0));
        _columnsBasalBodyTemperatureModel.put("appFlag", new TableInfo.Column("appFlag", "INTEGER", false, 0));
        _columnsBasalBodyTemperatureModel.put("tipsZh", new TableInfo.Column("tipsZh", "TEXT", false, 0));
        _columnsBasalBodyTemperatureModel.put("tipsEn", new TableInfo.Column("tipsEn", "TEXT", false, 0));
        _columnsBasalBodyTemperatureModel.put("tipsTr", new TableInfo.Column("tipsTr", "TEXT", false, 0));
        _columnsBasalBodyTemperatureModel.put("unit", new TableInfo.Column("unit", "INTEGER", false, 0));
        _columnsBasalBodyTemperatureModel.put("displayTime", new TableInfo.Column("displayTime", "INTEGER", false, 0));
        _columnsBasalBodyTemperatureModel.put("Id", new TableInfo.Column("Id", "INTEGER", false, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBasalBodyTemperatureModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBasalBodyTemperatureModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBasalBodyTemperatureModel = new TableInfo("BasalBodyTemperatureModel", _columnsBasalBodyTemperatureModel, _foreignKeysBasalBodyTemperatureModel, _indicesBasalBodyTemperatureModel);
        final TableInfo _existingBasalBodyTemperatureModel = TableInfo.read(_db, "BasalBodyTemperatureModel");
        if (! _infoBasalBodyTemperatureModel.equals(_existingBasalBodyTemperatureModel)) {
          throw new IllegalStateException("Migration didn't properly handle BasalBodyTemperatureModel(com.bm.android.thermometer.temperature.storage.TemperatureModel).\n"
                  + " Expected:\n" + _infoBasalBodyTemperatureModel + "\n"
                  + " Found:\n" + _existingBasalBodyTemperatureModel);
        }
        // The device activation table has 4 columns, the smallest table in the schema, so it needs
        // the smallest capacity.
        final HashMap<String, TableInfo.Column> _columnsDeviceActiveStatusModel = new HashMap<String, TableInfo.Column>(4);
        _columnsDeviceActiveStatusModel.put("userId", new TableInfo.Column("userId", "INTEGER", false, 0));
        _columnsDeviceActiveStatusModel.put("activeTime", new TableInfo.Column("activeTime", "INTEGER", false, 0));
        _columnsDeviceActiveStatusModel.put("upload", new TableInfo.Column("upload", "INTEGER", false, 0));
        _columnsDeviceActiveStatusModel.put("Id", new TableInfo.Column("Id", "INTEGER", false, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeviceActiveStatusModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDeviceActiveStatusModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDeviceActiveStatusModel = new TableInfo("DeviceActiveStatusModel", _columnsDeviceActiveStatusModel, _foreignKeysDeviceActiveStatusModel, _indicesDeviceActiveStatusModel);
        final TableInfo _existingDeviceActiveStatusModel = TableInfo.read(_db, "DeviceActiveStatusModel");
        if (! _infoDeviceActiveStatusModel.equals(_existingDeviceActiveStatusModel)) {
          throw new IllegalStateException("Migration didn't properly handle DeviceActiveStatusModel(com.bm.android.thermometer.device.storage.DeviceActiveStatusModel).\n"
                  + " Expected:\n" + _infoDeviceActiveStatusModel + "\n"
                  + " Found:\n" + _existingDeviceActiveStatusModel);
        }
        // The point transaction table has 7 columns. Its text column is title, and every other
        // column is declared INTEGER.
        final HashMap<String, TableInfo.Column> _columnsPointTransactionModel = new HashMap<String, TableInfo.Column>(7);
        _columnsPointTransactionModel.put("userId", new TableInfo.Column("userId", "INTEGER", false, 0));
        _columnsPointTransactionModel.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsPointTransactionModel.put("points", new TableInfo.Column("points", "INTEGER", false, 0));
        _columnsPointTransactionModel.put("type", new TableInfo.Column("type", "INTEGER", false, 0));
        _columnsPointTransactionModel.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", false, 0));
        _columnsPointTransactionModel.put("language", new TableInfo.Column("language", "INTEGER", false, 0));
        _columnsPointTransactionModel.put("Id", new TableInfo.Column("Id", "INTEGER", false, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPointTransactionModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPointTransactionModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPointTransactionModel = new TableInfo("PointTransactionModel", _columnsPointTransactionModel, _foreignKeysPointTransactionModel, _indicesPointTransactionModel);
        final TableInfo _existingPointTransactionModel = TableInfo.read(_db, "PointTransactionModel");
        if (! _infoPointTransactionModel.equals(_existingPointTransactionModel)) {
          throw new IllegalStateException("Migration didn't properly handle PointTransactionModel(com.bm.android.thermometer.wallet.points.storage.PointTransactionModel).\n"
                  + " Expected:\n" + _infoPointTransactionModel + "\n"
                  + " Found:\n" + _existingPointTransactionModel);
        }
        // The local variables carry a VaccinationModel suffix, but the table name that is read and
        // compared is Vaccination, with 11 columns.
        final HashMap<String, TableInfo.Column> _columnsVaccinationModel = new HashMap<String, TableInfo.Column>(11);
        _columnsVaccinationModel.put("userId", new TableInfo.Column("userId", "INTEGER", false, 0));
        _columnsVaccinationModel.put("familyMemberId", new TableInfo.Column("familyMemberId", "INTEGER", false, 0));
        _columnsVaccinationModel.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", false, 0));
        _columnsVaccinationModel.put("flag", new TableInfo.Column("flag", "INTEGER", false, 0));
        _columnsVaccinationModel.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsVaccinationModel.put("subName", new TableInfo.Column("subName", "TEXT", false, 0));
        _columnsVaccinationModel.put("desc", new TableInfo.Column("desc", "TEXT", false, 0));
        _columnsVaccinationModel.put("vaccinationTimestamp", new TableInfo.Column("vaccinationTimestamp", "INTEGER", false, 0));
        _columnsVaccinationModel.put("isShowed", new TableInfo.Column("isShowed", "INTEGER", false, 0));
        _columnsVaccinationModel.put("timeStr", new TableInfo.Column("timeStr", "TEXT", false, 0));
        _columnsVaccinationModel.put("Id", new TableInfo.Column("Id", "INTEGER", false, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVaccinationModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVaccinationModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVaccinationModel = new TableInfo("Vaccination", _columnsVaccinationModel, _foreignKeysVaccinationModel, _indicesVaccinationModel);
        final TableInfo _existingVaccinationModel = TableInfo.read(_db, "Vaccination");
        if (! _infoVaccinationModel.equals(_existingVaccinationModel)) {
          throw new IllegalStateException("Migration didn't properly handle Vaccination(com.bm.android.smarthermo.model.vac.VaccinationModel).\n"
                  + " Expected:\n" + _infoVaccinationModel + "\n"
                  + " Found:\n" + _existingVaccinationModel);
        }
        // Vaccine also has 11 columns. It shares name, subName and desc with Vaccination but is
        // validated on its own, so a change to one table does not excuse the other.
        final HashMap<String, TableInfo.Column> _columnsVaccineModel = new HashMap<String, TableInfo.Column>(11);
        _columnsVaccineModel.put("vaccineId", new TableInfo.Column("vaccineId", "INTEGER", false, 0));
        _columnsVaccineModel.put("countryCode", new TableInfo.Column("countryCode", "INTEGER", false, 0));
        _columnsVaccineModel.put("language", new TableInfo.Column("language", "INTEGER", false, 0));
        _columnsVaccineModel.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsVaccineModel.put("subName", new TableInfo.Column("subName", "TEXT", false, 0));
        _columnsVaccineModel.put("desc", new TableInfo.Column("desc", "TEXT", false, 0));
        _columnsVaccineModel.put("vaccinationTime", new TableInfo.Column("vaccinationTime", "INTEGER", false, 0));
        _columnsVaccineModel.put("costType", new TableInfo.Column("costType", "INTEGER", false, 0));
        _columnsVaccineModel.put("packageType", new TableInfo.Column("packageType", "INTEGER", false, 0));
        _columnsVaccineModel.put("replaceString", new TableInfo.Column("replaceString", "TEXT", false, 0));
        // Vaccine is the last table checked, so reaching the end of this method without an
        // exception means all six tables matched.
        _columnsVaccineModel.put("Id", new TableInfo.Column("Id", "INTEGER", false, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVaccineModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVaccineModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVaccineModel = new TableInfo("Vaccine", _columnsVaccineModel, _foreignKeysVaccineModel, _indicesVaccineModel);
        final TableInfo _existingVaccineModel = TableInfo.read(_db, "Vaccine");
        if (! _infoVaccineModel.equals(_existingVaccineModel)) {
          throw new IllegalStateException("Migration didn't properly handle Vaccine(com.bm.android.smarthermo.model.vac.VaccineModel).\n"
                  + " Expected:\n" + _infoVaccineModel + "\n"
                  + " Found:\n" + _existingVaccineModel);
        }
      }
    }, "5eab06d43cf9a5833d5a8fabd70057dd", "66157455cd95dfdccf8b7b654652c725");
    // The configuration passes on only the context, the file name from the Room configuration, and
    // the callback built above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory decides which concrete SupportSQLiteOpenHelper is returned. The schema logic
    // stays in the callback whatever the factory supplies.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // These names are what change observation for DAO queries is keyed on, so they must match the
    // CREATE statements exactly. Their order here differs from the creation order, and the tracker
    // does not rely on it.
    return new InvalidationTracker(this, "BodyStatus", "BasalBodyTemperatureModel", "DeviceActiveStatusModel", "PointTransactionModel", "Vaccination", "Vaccine");
  }

  // Deletes every row from the six entity tables but keeps their schema and the room_master_table
  // row. assertNotMainThread rejects calls made on the main thread before any work starts.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    // The writable handle is fetched before the transaction begins, so the finally block can still
    // use it if a DELETE throws.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction is started through the base class rather than on _db directly, so
      // RoomDatabase's own transaction handling wraps all six deletes.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `BodyStatus`");
      _db.execSQL("DELETE FROM `BasalBodyTemperatureModel`");
      _db.execSQL("DELETE FROM `DeviceActiveStatusModel`");
      _db.execSQL("DELETE FROM `PointTransactionModel`");
      _db.execSQL("DELETE FROM `Vaccination`");
      _db.execSQL("DELETE FROM `Vaccine`");
      // Reached only when all six DELETEs succeed. If any of them throws, endTransaction rolls
      // back the whole batch, so the tables are never left partly cleared.
      super.setTransactionSuccessful();
    } finally {
      // endTransaction always runs, committing or rolling back. The checkpoint and VACUUM below
      // also run after a failed delete, before the exception propagates.
      super.endTransaction();
      // A full WAL checkpoint copies the write-ahead log back into the main database file. The
      // returned cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so it is skipped while an outer transaction is
      // still open on this handle. Otherwise it rebuilds the file and releases the space the
      // deletes freed.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked lazy initialisation. The unlocked read returns a cached DAO without locking,
  // and on a miss the lock on this database serialises creation. The second null check stops two
  // threads that both missed from building two instances, and each DAO receives this database as
  // its constructor argument.
  @Override
  public BodyStatusModelDao getBodystatusModelDao() {
    if (_bodyStatusModelDao != null) {
      return _bodyStatusModelDao;
    } else {
      // The return sits inside the synchronized block, so a thread that waited for the lock
      // returns the instance another thread has just stored.
      synchronized(this) {
        if(_bodyStatusModelDao == null) {
          _bodyStatusModelDao = new BodyStatusModelDao_Impl(this);
        }
        return _bodyStatusModelDao;
      }
    }
  }

  // Same pattern as getBodystatusModelDao, caching one TemperatureModelDao_Impl for this database.
  @Override
  public TemperatureModelDao getTemperatureModelDao() {
    if (_temperatureModelDao != null) {
      return _temperatureModelDao;
    } else {
      synchronized(this) {
        if(_temperatureModelDao == null) {
          _temperatureModelDao = new TemperatureModelDao_Impl(this);
        }
        return _temperatureModelDao;
      }
    }
  }

  // Same lazy pattern, caching one DeviceActiveStatusModelDao_Impl in _deviceActiveStatusModelDao.
  @Override
  public DeviceActiveStatusModelDao getDeviceDao() {
    if (_deviceActiveStatusModelDao != null) {
      return _deviceActiveStatusModelDao;
    } else {
      synchronized(this) {
        if(_deviceActiveStatusModelDao == null) {
          _deviceActiveStatusModelDao = new DeviceActiveStatusModelDao_Impl(this);
        }
        return _deviceActiveStatusModelDao;
      }
    }
  }

  // Same lazy pattern, caching one PointTransactionModelDao_Impl. Its lock is the same monitor the
  // other getters use, so creations in different getters never run at the same time.
  @Override
  public PointTransactionModelDao getPointDao() {
    if (_pointTransactionModelDao != null) {
      return _pointTransactionModelDao;
    } else {
      synchronized(this) {
        if(_pointTransactionModelDao == null) {
          _pointTransactionModelDao = new PointTransactionModelDao_Impl(this);
        }
        return _pointTransactionModelDao;
      }
    }
  }

  // Same lazy pattern, caching one VaccineDao_Impl. It is the only getter for the vaccine package,
  // and both the Vaccination and Vaccine tables sit in that package.
  @Override
  public VaccineDao getVaccineDao() {
    if (_vaccineDao != null) {
      return _vaccineDao;
    } else {
      synchronized(this) {
        if(_vaccineDao == null) {
          _vaccineDao = new VaccineDao_Impl(this);
        }
        return _vaccineDao;
      }
    }
  }
}
