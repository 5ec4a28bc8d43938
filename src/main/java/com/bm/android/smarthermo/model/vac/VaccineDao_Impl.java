/*
 * Stores and reads vaccine definitions and per-user vaccination records in a Room-backed SQLite
 * database by implementing VaccineDao. The constructor creates one insert adapter and one update
 * adapter for each entity, plus two reusable DELETE statements, all tied to the same RoomDatabase.
 * Every public write then runs inside a begin, setTransactionSuccessful, endTransaction sequence,
 * so an exception rolls the whole call back. Each query binds its arguments into a pooled
 * RoomSQLiteQuery, copies every cursor row field by field into a new model, and closes the cursor
 * and releases the query in a finally block. Nullable Integer, String and Boolean fields map to
 * SQL NULL and back, and the Boolean is stored as 1 or 0.
 */
package com.bm.android.smarthermo.model.vac;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Every operation uses the single RoomDatabase passed to the constructor, and the adapters and
 * shared statements built there are reused by each later call.
 */
public class VaccineDao_Impl implements VaccineDao {
  /**
   * Database that every adapter, shared statement and query in this class works against; each
   * write method opens and closes its transaction on it.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter for Vaccine rows, used only by insertVaccineModel.
   */
  private final EntityInsertionAdapter __insertionAdapterOfVaccineModel;

  /**
   * Insert adapter for Vaccination rows, used only by insertVaccinationModel.
   */
  private final EntityInsertionAdapter __insertionAdapterOfVaccinationModel;

  /**
   * Update adapter that matches Vaccine rows by Id, used only by update(VaccineModel...).
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfVaccineModel;

  /**
   * Update adapter that matches Vaccination rows by Id, used only by update(VaccinationModel...).
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfVaccinationModel;

  /**
   * Shared DELETE filtered by user and family member; deleteVaccinations acquires it for each call
   * and releases it afterwards.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteVaccinations;

  /**
   * Shared DELETE with no filter, so running it empties the vaccine table; used only by
   * deleteAllVaccine.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllVaccine;

  /**
   * The body only stores __db and creates the six helper objects; the SQL they describe runs only
   * when a public method uses them.
   */
  public VaccineDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVaccineModel = new EntityInsertionAdapter<VaccineModel>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict fail the statement with an exception, so the row is
        // neither replaced nor skipped. The order of the eleven column names fixes the placeholder
        // indexes that bind below must follow.
        return "INSERT OR ABORT INTO `Vaccine`(`vaccineId`,`countryCode`,`language`,`name`,`subName`,`desc`,`vaccinationTime`,`costType`,`packageType`,`replaceString`,`Id`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VaccineModel value) {
        if (value.getVaccineId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getVaccineId());
        }
        if (value.getCountryCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getCountryCode());
        }
        if (value.getLanguage() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getLanguage());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getSubName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSubName());
        }
        if (value.getDesc() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDesc());
        }
        if (value.getVaccinationTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getVaccinationTime());
        }
        if (value.getCostType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getCostType());
        }
        if (value.getPackageType() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getPackageType());
        }
        if (value.getReplaceString() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getReplaceString());
        }
        // A null Id is still bound, as SQL NULL, so all eleven placeholders are always filled.
        if (value.getId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getId());
        }
      }
    };
    this.__insertionAdapterOfVaccinationModel = new EntityInsertionAdapter<VaccinationModel>(__db) {
      @Override
      public String createQuery() {
        // Same OR ABORT conflict behaviour as the Vaccine insert; the column order here sets
        // indexes 1 to 11 for the bind method below.
        return "INSERT OR ABORT INTO `Vaccination`(`userId`,`familyMemberId`,`timestamp`,`flag`,`name`,`subName`,`desc`,`vaccinationTimestamp`,`isShowed`,`timeStr`,`Id`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VaccinationModel value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getUserId());
        }
        if (value.getFamilyMemberId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getFamilyMemberId());
        }
        if (value.getTimestamp() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getTimestamp());
        }
        if (value.getFlag() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getFlag());
        }
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        if (value.getSubName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSubName());
        }
        if (value.getDesc() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDesc());
        }
        if (value.getVaccinationTimestamp() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getVaccinationTimestamp());
        }
        // isShowed is held as a Boolean but stored as an integer. true becomes 1, false becomes 0,
        // and null stays null, which is then bound as SQL NULL. Example: getShowed() returning
        // false binds 0 at index 9.
        final Integer _tmp;
        if (value.getShowed() == null) {
          _tmp = null;
        } else {
          _tmp = value.getShowed() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp);
        }
        if (value.getTimeStr() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTimeStr());
        }
        if (value.getId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getId());
        }
      }
    };
    this.__updateAdapterOfVaccineModel = new EntityDeletionOrUpdateAdapter<VaccineModel>(__db) {
      @Override
      public String createQuery() {
        // Id appears twice, as the last SET column and in the WHERE clause. Both are bound from
        // the same getter, so an update never changes a row's key. A model whose Id is null
        // matches no row, because Id = NULL is never true in SQL.
        return "UPDATE OR ABORT `Vaccine` SET `vaccineId` = ?,`countryCode` = ?,`language` = ?,`name` = ?,`subName` = ?,`desc` = ?,`vaccinationTime` = ?,`costType` = ?,`packageType` = ?,`replaceString` = ?,`Id` = ? WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VaccineModel value) {
        if (value.getVaccineId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getVaccineId());
        }
        if (value.getCountryCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getCountryCode());
        }
        if (value.getLanguage() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getLanguage());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getSubName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSubName());
        }
        if (value.getDesc() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDesc());
        }
        if (value.getVaccinationTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getVaccinationTime());
        }
        if (value.getCostType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getCostType());
        }
        if (value.getPackageType() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getPackageType());
        }
        if (value.getReplaceString() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getReplaceString());
        }
        // Index 11 is the new value for the Id column in the SET list.
        if (value.getId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getId());
        }
        // Index 12 is the WHERE key. For a model with Id 7 the statement becomes SET ... Id = 7
        // WHERE Id = 7.
        if (value.getId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getId());
        }
      }
    };
    this.__updateAdapterOfVaccinationModel = new EntityDeletionOrUpdateAdapter<VaccinationModel>(__db) {
      @Override
      public String createQuery() {
        // Same two-Id layout as the Vaccine update: index 11 is the SET value and index 12 is the
        // WHERE key, both taken from getId().
        return "UPDATE OR ABORT `Vaccination` SET `userId` = ?,`familyMemberId` = ?,`timestamp` = ?,`flag` = ?,`name` = ?,`subName` = ?,`desc` = ?,`vaccinationTimestamp` = ?,`isShowed` = ?,`timeStr` = ?,`Id` = ? WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VaccinationModel value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getUserId());
        }
        if (value.getFamilyMemberId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getFamilyMemberId());
        }
        if (value.getTimestamp() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getTimestamp());
        }
        if (value.getFlag() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getFlag());
        }
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        if (value.getSubName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSubName());
        }
        if (value.getDesc() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDesc());
        }
        if (value.getVaccinationTimestamp() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getVaccinationTimestamp());
        }
        // Same Boolean encoding as the insert adapter (true 1, false 0, null NULL); a different
        // encoding here would make updated rows read back differently from inserted ones.
        final Integer _tmp;
        if (value.getShowed() == null) {
          _tmp = null;
        } else {
          _tmp = value.getShowed() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp);
        }
        if (value.getTimeStr() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTimeStr());
        }
        if (value.getId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getId());
        }
        // WHERE key at index 12; a null Id binds NULL here and the update then touches no row.
        if (value.getId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteVaccinations = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The lower-case table name still matches Vaccination, because SQLite table names are
        // case-insensitive. Placeholder 1 is userId and placeholder 2 is familyMemberId.
        final String _query = "delete from vaccination where userId = ? and familyMemberId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllVaccine = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every vaccine row is deleted; no Vaccination row is touched
        // by this statement.
        final String _query = "delete from vaccine";
        return _query;
      }
    };
  }

  @Override
  public void insertVaccineModel(VaccineModel... vaccines) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfVaccineModel.insert(vaccines);
      // Reached only when every insert returned without throwing; without it, endTransaction would
      // roll the batch back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and on failure, so the transaction opened above is always closed.
      __db.endTransaction();
    }
  }

  @Override
  public void insertVaccinationModel(VaccinationModel... vaccinations) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfVaccinationModel.insert(vaccinations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(VaccineModel... vaccineModels) {
    __db.beginTransaction();
    try {
      __updateAdapterOfVaccineModel.handleMultiple(vaccineModels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(VaccinationModel... vaccinationModels) {
    __db.beginTransaction();
    try {
      __updateAdapterOfVaccinationModel.handleMultiple(vaccinationModels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteVaccinations(int userId, int familyMemberId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteVaccinations.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Bind indexes follow the placeholder order of the shared DELETE: 1 for userId, 2 for
      // familyMemberId. Swapping them would delete another pair's rows.
      _stmt.bindLong(_argIndex, userId);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, familyMemberId);
      // The returned count of deleted rows is not used, and zero matching rows is not treated as
      // an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteVaccinations.release(_stmt);
    }
  }

  @Override
  public void deleteAllVaccine() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllVaccine.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllVaccine.release(_stmt);
    }
  }

  @Override
  public VaccineModel getVaccineModel(int vaccineId) {
    final String _sql = "select * from vaccine where vaccineId = ? limit 1";
    // The second argument, 1, is the number of placeholders in _sql and must match the number of
    // binds below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, vaccineId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before any row is read. A missing column
      // throws IllegalArgumentException, and the finally block still closes the cursor and
      // releases the query.
      final int _cursorIndexOfVaccineId = _cursor.getColumnIndexOrThrow("vaccineId");
      final int _cursorIndexOfCountryCode = _cursor.getColumnIndexOrThrow("countryCode");
      final int _cursorIndexOfLanguage = _cursor.getColumnIndexOrThrow("language");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfSubName = _cursor.getColumnIndexOrThrow("subName");
      final int _cursorIndexOfDesc = _cursor.getColumnIndexOrThrow("desc");
      final int _cursorIndexOfVaccinationTime = _cursor.getColumnIndexOrThrow("vaccinationTime");
      final int _cursorIndexOfCostType = _cursor.getColumnIndexOrThrow("costType");
      final int _cursorIndexOfPackageType = _cursor.getColumnIndexOrThrow("packageType");
      final int _cursorIndexOfReplaceString = _cursor.getColumnIndexOrThrow("replaceString");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final VaccineModel _result;
      // moveToFirst returns false when the result is empty, which leads to the null return in the
      // else branch.
      if(_cursor.moveToFirst()) {
        _result = new VaccineModel();
        final Integer _tmpVaccineId;
        // getInt returns a primitive int and cannot express NULL, so isNull is checked first; a
        // stored NULL then stays a null Integer and is not read as a number.
        if (_cursor.isNull(_cursorIndexOfVaccineId)) {
          _tmpVaccineId = null;
        } else {
          _tmpVaccineId = _cursor.getInt(_cursorIndexOfVaccineId);
        }
        _result.setVaccineId(_tmpVaccineId);
        final Integer _tmpCountryCode;
        if (_cursor.isNull(_cursorIndexOfCountryCode)) {
          _tmpCountryCode = null;
        } else {
          _tmpCountryCode = _cursor.getInt(_cursorIndexOfCountryCode);
        }
        _result.setCountryCode(_tmpCountryCode);
        final Integer _tmpLanguage;
        if (_cursor.isNull(_cursorIndexOfLanguage)) {
          _tmpLanguage = null;
        } else {
          _tmpLanguage = _cursor.getInt(_cursorIndexOfLanguage);
        }
        _result.setLanguage(_tmpLanguage);
        final String _tmpName;
        // String columns are read straight from the cursor, with no isNull check.
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpSubName;
        _tmpSubName = _cursor.getString(_cursorIndexOfSubName);
        _result.setSubName(_tmpSubName);
        final String _tmpDesc;
        _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
        _result.setDesc(_tmpDesc);
        final Integer _tmpVaccinationTime;
        if (_cursor.isNull(_cursorIndexOfVaccinationTime)) {
          _tmpVaccinationTime = null;
        } else {
          _tmpVaccinationTime = _cursor.getInt(_cursorIndexOfVaccinationTime);
        }
        _result.setVaccinationTime(_tmpVaccinationTime);
        final Integer _tmpCostType;
        if (_cursor.isNull(_cursorIndexOfCostType)) {
          _tmpCostType = null;
        } else {
          _tmpCostType = _cursor.getInt(_cursorIndexOfCostType);
        }
        _result.setCostType(_tmpCostType);
        final Integer _tmpPackageType;
        if (_cursor.isNull(_cursorIndexOfPackageType)) {
          _tmpPackageType = null;
        } else {
          _tmpPackageType = _cursor.getInt(_cursorIndexOfPackageType);
        }
        _result.setPackageType(_tmpPackageType);
        final String _tmpReplaceString;
        _tmpReplaceString = _cursor.getString(_cursorIndexOfReplaceString);
        _result.setReplaceString(_tmpReplaceString);
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs even if mapping throws. release hands the RoomSQLiteQuery back for reuse, so
      // _statement must not be touched after this.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<VaccineModel> getVaccineModels() {
    final String _sql = "select * from vaccine";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfVaccineId = _cursor.getColumnIndexOrThrow("vaccineId");
      final int _cursorIndexOfCountryCode = _cursor.getColumnIndexOrThrow("countryCode");
      final int _cursorIndexOfLanguage = _cursor.getColumnIndexOrThrow("language");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfSubName = _cursor.getColumnIndexOrThrow("subName");
      final int _cursorIndexOfDesc = _cursor.getColumnIndexOrThrow("desc");
      final int _cursorIndexOfVaccinationTime = _cursor.getColumnIndexOrThrow("vaccinationTime");
      final int _cursorIndexOfCostType = _cursor.getColumnIndexOrThrow("costType");
      final int _cursorIndexOfPackageType = _cursor.getColumnIndexOrThrow("packageType");
      final int _cursorIndexOfReplaceString = _cursor.getColumnIndexOrThrow("replaceString");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      // The initial capacity is the row count, so the list does not need to grow; with zero rows
      // the loop below never runs.
      final List<VaccineModel> _result = new ArrayList<VaccineModel>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row one and the
      // loop ends once it returns false.
      while(_cursor.moveToNext()) {
        final VaccineModel _item;
        _item = new VaccineModel();
        final Integer _tmpVaccineId;
        if (_cursor.isNull(_cursorIndexOfVaccineId)) {
          _tmpVaccineId = null;
        } else {
          _tmpVaccineId = _cursor.getInt(_cursorIndexOfVaccineId);
        }
        _item.setVaccineId(_tmpVaccineId);
        final Integer _tmpCountryCode;
        if (_cursor.isNull(_cursorIndexOfCountryCode)) {
          _tmpCountryCode = null;
        } else {
          _tmpCountryCode = _cursor.getInt(_cursorIndexOfCountryCode);
        }
        _item.setCountryCode(_tmpCountryCode);
        final Integer _tmpLanguage;
        if (_cursor.isNull(_cursorIndexOfLanguage)) {
          _tmpLanguage = null;
        } else {
          _tmpLanguage = _cursor.getInt(_cursorIndexOfLanguage);
        }
        _item.setLanguage(_tmpLanguage);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpSubName;
        _tmpSubName = _cursor.getString(_cursorIndexOfSubName);
        _item.setSubName(_tmpSubName);
        final String _tmpDesc;
        _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
        _item.setDesc(_tmpDesc);
        final Integer _tmpVaccinationTime;
        if (_cursor.isNull(_cursorIndexOfVaccinationTime)) {
          _tmpVaccinationTime = null;
        } else {
          _tmpVaccinationTime = _cursor.getInt(_cursorIndexOfVaccinationTime);
        }
        _item.setVaccinationTime(_tmpVaccinationTime);
        final Integer _tmpCostType;
        if (_cursor.isNull(_cursorIndexOfCostType)) {
          _tmpCostType = null;
        } else {
          _tmpCostType = _cursor.getInt(_cursorIndexOfCostType);
        }
        _item.setCostType(_tmpCostType);
        final Integer _tmpPackageType;
        if (_cursor.isNull(_cursorIndexOfPackageType)) {
          _tmpPackageType = null;
        } else {
          _tmpPackageType = _cursor.getInt(_cursorIndexOfPackageType);
        }
        _item.setPackageType(_tmpPackageType);
        final String _tmpReplaceString;
        _tmpReplaceString = _cursor.getString(_cursorIndexOfReplaceString);
        _item.setReplaceString(_tmpReplaceString);
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<VaccinationModel> getVaccinationModels(int userId) {
    final String _sql = "select * from vaccination where userId = ?";
    // One placeholder, bound to userId just below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfFamilyMemberId = _cursor.getColumnIndexOrThrow("familyMemberId");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfFlag = _cursor.getColumnIndexOrThrow("flag");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfSubName = _cursor.getColumnIndexOrThrow("subName");
      final int _cursorIndexOfDesc = _cursor.getColumnIndexOrThrow("desc");
      final int _cursorIndexOfVaccinationTimestamp = _cursor.getColumnIndexOrThrow("vaccinationTimestamp");
      // The model's showed field is read from the column named isShowed, the same name the
      // adapters write to.
      final int _cursorIndexOfShowed = _cursor.getColumnIndexOrThrow("isShowed");
      final int _cursorIndexOfTimeStr = _cursor.getColumnIndexOrThrow("timeStr");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final List<VaccinationModel> _result = new ArrayList<VaccinationModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VaccinationModel _item;
        _item = new VaccinationModel();
        final Integer _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        }
        _item.setUserId(_tmpUserId);
        final Integer _tmpFamilyMemberId;
        if (_cursor.isNull(_cursorIndexOfFamilyMemberId)) {
          _tmpFamilyMemberId = null;
        } else {
          _tmpFamilyMemberId = _cursor.getInt(_cursorIndexOfFamilyMemberId);
        }
        _item.setFamilyMemberId(_tmpFamilyMemberId);
        final Integer _tmpTimestamp;
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmpTimestamp = null;
        } else {
          _tmpTimestamp = _cursor.getInt(_cursorIndexOfTimestamp);
        }
        _item.setTimestamp(_tmpTimestamp);
        final Integer _tmpFlag;
        if (_cursor.isNull(_cursorIndexOfFlag)) {
          _tmpFlag = null;
        } else {
          _tmpFlag = _cursor.getInt(_cursorIndexOfFlag);
        }
        _item.setFlag(_tmpFlag);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpSubName;
        _tmpSubName = _cursor.getString(_cursorIndexOfSubName);
        _item.setSubName(_tmpSubName);
        final String _tmpDesc;
        _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
        _item.setDesc(_tmpDesc);
        final Integer _tmpVaccinationTimestamp;
        if (_cursor.isNull(_cursorIndexOfVaccinationTimestamp)) {
          _tmpVaccinationTimestamp = null;
        } else {
          _tmpVaccinationTimestamp = _cursor.getInt(_cursorIndexOfVaccinationTimestamp);
        }
        _item.setVaccinationTimestamp(_tmpVaccinationTimestamp);
        final Boolean _tmpShowed;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfShowed)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfShowed);
        }
        // Reverses the adapters' Boolean encoding: NULL stays null, 0 becomes false, and any other
        // integer becomes true, so a stored 2 would also read as true.
        _tmpShowed = _tmp == null ? null : _tmp != 0;
        _item.setShowed(_tmpShowed);
        final String _tmpTimeStr;
        _tmpTimeStr = _cursor.getString(_cursorIndexOfTimeStr);
        _item.setTimeStr(_tmpTimeStr);
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        _result.add(_item);
      }
      // Rows keep the cursor's order; the query has no ORDER BY, so callers should not rely on any
      // particular sequence.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<VaccinationModel> getVaccinationModels(int userId, int familyMemberId) {
    final String _sql = "select * from vaccination where userId = ? and familyMemberId = ?";
    // Two placeholders; index 1 takes userId and index 2 takes familyMemberId, matching their
    // order in the WHERE clause.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, familyMemberId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfFamilyMemberId = _cursor.getColumnIndexOrThrow("familyMemberId");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfFlag = _cursor.getColumnIndexOrThrow("flag");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfSubName = _cursor.getColumnIndexOrThrow("subName");
      final int _cursorIndexOfDesc = _cursor.getColumnIndexOrThrow("desc");
      final int _cursorIndexOfVaccinationTimestamp = _cursor.getColumnIndexOrThrow("vaccinationTimestamp");
      final int _cursorIndexOfShowed = _cursor.getColumnIndexOrThrow("isShowed");
      final int _cursorIndexOfTimeStr = _cursor.getColumnIndexOrThrow("timeStr");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final List<VaccinationModel> _result = new ArrayList<VaccinationModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VaccinationModel _item;
        _item = new VaccinationModel();
        final Integer _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        }
        _item.setUserId(_tmpUserId);
        final Integer _tmpFamilyMemberId;
        if (_cursor.isNull(_cursorIndexOfFamilyMemberId)) {
          _tmpFamilyMemberId = null;
        } else {
          _tmpFamilyMemberId = _cursor.getInt(_cursorIndexOfFamilyMemberId);
        }
        _item.setFamilyMemberId(_tmpFamilyMemberId);
        final Integer _tmpTimestamp;
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmpTimestamp = null;
        } else {
          _tmpTimestamp = _cursor.getInt(_cursorIndexOfTimestamp);
        }
        _item.setTimestamp(_tmpTimestamp);
        final Integer _tmpFlag;
        if (_cursor.isNull(_cursorIndexOfFlag)) {
          _tmpFlag = null;
        } else {
          _tmpFlag = _cursor.getInt(_cursorIndexOfFlag);
        }
        _item.setFlag(_tmpFlag);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpSubName;
        _tmpSubName = _cursor.getString(_cursorIndexOfSubName);
        _item.setSubName(_tmpSubName);
        final String _tmpDesc;
        _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
        _item.setDesc(_tmpDesc);
        final Integer _tmpVaccinationTimestamp;
        if (_cursor.isNull(_cursorIndexOfVaccinationTimestamp)) {
          _tmpVaccinationTimestamp = null;
        } else {
          _tmpVaccinationTimestamp = _cursor.getInt(_cursorIndexOfVaccinationTimestamp);
        }
        _item.setVaccinationTimestamp(_tmpVaccinationTimestamp);
        final Boolean _tmpShowed;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfShowed)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfShowed);
        }
        // Same decoding as the single-argument overload: NULL gives null, 0 gives false, anything
        // else gives true.
        _tmpShowed = _tmp == null ? null : _tmp != 0;
        _item.setShowed(_tmpShowed);
        final String _tmpTimeStr;
        _tmpTimeStr = _cursor.getString(_cursorIndexOfTimeStr);
        _item.setTimeStr(_tmpTimeStr);
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor before releasing the pooled query matches the order used by every other
      // read in this class.
      _cursor.close();
      _statement.release();
    }
  }
}
