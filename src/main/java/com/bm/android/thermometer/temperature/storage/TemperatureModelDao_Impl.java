/*
 * Stores and reads temperature records in the BasalBodyTemperatureModel SQLite table through Room,
 * copying each TemperatureModel field to and from its own column. Writes use two entity adapters
 * and two reusable delete statements, all built in the constructor and all run inside a
 * transaction on the shared RoomDatabase, so a failed write rolls back. Reads bind their arguments
 * into a pooled query, walk the cursor, and copy every column into a new TemperatureModel. Each
 * read then closes the cursor and releases the query in finally. Single-row reads return null when
 * nothing matches, list reads return an empty list, and count reads return 0.
 */
package com.bm.android.thermometer.temperature.storage;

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
 * Implements TemperatureModelDao directly against a RoomDatabase, so every method carries its own
 * SQL text and its own column-by-column copying. Renaming a column means changing the INSERT and
 * UPDATE strings, the bind positions and every getColumnIndexOrThrow call together, or reads will
 * throw and writes will fill the wrong columns. Apart from the reusable statements, an instance
 * keeps no state between calls. The unchecked suppression covers calls on the raw adapter field
 * types, which are handed TemperatureModel values.
 */
@SuppressWarnings("unchecked")
public class TemperatureModelDao_Impl implements TemperatureModelDao {
  /**
   * The database that every method runs against. It supplies the transactions, runs the queries
   * and backs the statements held in the other fields, so every read and write made through this
   * object goes through the same connection handling.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT and the code that binds one TemperatureModel into it. Both insert overloads
   * use it, and each wraps it in a transaction so that a failed insert leaves nothing behind.
   */
  private final EntityInsertionAdapter __insertionAdapterOfTemperatureModel;

  /**
   * Runs the UPDATE keyed on Id, for either one model or an array. Only the two update methods use
   * it, and each wraps it in a transaction.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfTemperatureModel;

  /**
   * Reusable statement for the bulk delete of uploaded rows. deleteAll acquires it on each call
   * and releases it afterwards, so the same compiled SQL can be reused on the next call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Reusable delete-by-member statement. Its single placeholder is rebound on every
   * deleteByFamilyId call before the statement runs, so no value carries over from one call to the
   * next.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByFamilyId;

  /**
   * Connects the four write statements to the given database. Each anonymous class supplies its
   * SQL through createQuery, and the two adapters also supply a bind method that copies one model
   * into the placeholders by position.
   */
  public TemperatureModelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Insertion path. The 22 columns named in createQuery and the bind positions 1 to 22 below
    // must stay in the same order, because placeholders are matched by position, not by name. OR
    // ABORT makes a constraint conflict fail the statement with an exception instead of silently
    // replacing or skipping the row.
    this.__insertionAdapterOfTemperatureModel = new EntityInsertionAdapter<TemperatureModel>(__db) {
      @Override
      public String createQuery() {
        // The quoted table name here is mixed case, while the read queries use lowercase. SQLite
        // matches table and column names without regard to case, so both reach the same table.
        // Three columns carry names that differ from the model: status comes from getFlag,
        // insertTime from getCreateTime, and isUpload from getUpload.
        return "INSERT OR ABORT INTO `BasalBodyTemperatureModel`(`temperatureId`,`userId`,`familyMemberId`,`timestamp`,`specialDayStatus`,`estimatedResult`,`accurateResult`,`realResult`,`rapidEstimatedResult`,`isUpload`,`originalResult`,`sampleIntervalMs`,`status`,`timeZone`,`insertTime`,`appFlag`,`tipsZh`,`tipsEn`,`tipsTr`,`unit`,`displayTime`,`Id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TemperatureModel value) {
        if (value.getTemperatureId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getTemperatureId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getUserId());
        }
        if (value.getFamilyMemberId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getFamilyMemberId());
        }
        if (value.getTimestamp() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getTimestamp());
        }
        if (value.getSpecialDayStatus() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getSpecialDayStatus());
        }
        if (value.getEstimatedResult() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getEstimatedResult());
        }
        if (value.getAccurateResult() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getAccurateResult());
        }
        if (value.getRealResult() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getRealResult());
        }
        if (value.getRapidEstimatedResult() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getRapidEstimatedResult());
        }
        // isUpload is stored as an integer. true becomes 1, false becomes 0, and a null Boolean
        // stays NULL instead of defaulting to 0. This matters for the filters in this class: a
        // NULL isUpload matches neither isUpload = 0 nor isUpload = 1, so such a row is neither
        // deleted by deleteAll nor returned as pending upload.
        final Integer _tmp;
        if (value.getUpload() == null) {
          _tmp = null;
        } else {
          _tmp = value.getUpload() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp);
        }
        // originalResult is written as a blob holding the array's bytes unchanged. No length or
        // format is checked here, and a null array is stored as NULL.
        if (value.getOriginalResult() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindBlob(11, value.getOriginalResult());
        }
        if (value.getSampleIntervalMs() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getSampleIntervalMs());
        }
        // Position 13 is the status column, filled from the model's flag field. The bitmask
        // filters in findNormal, getDayTemperatureByStatus, the count methods and
        // getTodayLastTemperature all test this value.
        if (value.getFlag() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getFlag());
        }
        if (value.getTimeZone() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getTimeZone());
        }
        // Position 15 is the insertTime column, filled from the model's create time.
        if (value.getCreateTime() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getCreateTime());
        }
        if (value.getAppFlag() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getAppFlag());
        }
        // The three tip strings are stored as text. A null tip is stored as NULL, not as an empty
        // string, and getString returns it as null again on the way back.
        if (value.getTipsZh() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getTipsZh());
        }
        if (value.getTipsEn() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getTipsEn());
        }
        if (value.getTipsTr() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getTipsTr());
        }
        if (value.getUnit() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getUnit());
        }
        if (value.getDisplayTime() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getDisplayTime());
        }
        // Id is bound last, at position 22, matching its place at the end of the column list in
        // createQuery.
        if (value.getId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.getId());
        }
      }
    };
    // Update path. The same 22 columns are assigned in the same order as the insert, plus a 23rd
    // placeholder for the WHERE clause. The effect is that one model overwrites every column of
    // the row whose Id equals the model's Id. OR ABORT turns a constraint conflict into an
    // exception, which rolls back the surrounding transaction in update.
    this.__updateAdapterOfTemperatureModel = new EntityDeletionOrUpdateAdapter<TemperatureModel>(__db) {
      @Override
      public String createQuery() {
        // The SET clause assigns Id = ? as well as matching on WHERE Id = ?. Both placeholders are
        // filled from the same getId value, so the key is written back unchanged.
        return "UPDATE OR ABORT `BasalBodyTemperatureModel` SET `temperatureId` = ?,`userId` = ?,`familyMemberId` = ?,`timestamp` = ?,`specialDayStatus` = ?,`estimatedResult` = ?,`accurateResult` = ?,`realResult` = ?,`rapidEstimatedResult` = ?,`isUpload` = ?,`originalResult` = ?,`sampleIntervalMs` = ?,`status` = ?,`timeZone` = ?,`insertTime` = ?,`appFlag` = ?,`tipsZh` = ?,`tipsEn` = ?,`tipsTr` = ?,`unit` = ?,`displayTime` = ?,`Id` = ? WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TemperatureModel value) {
        // Placeholders 1 to 22 are filled exactly as in the insertion bind. Keep the two methods
        // in step whenever a column is added, removed or reordered, or an update will store a
        // field in the wrong column.
        if (value.getTemperatureId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getTemperatureId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getUserId());
        }
        if (value.getFamilyMemberId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getFamilyMemberId());
        }
        if (value.getTimestamp() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getTimestamp());
        }
        if (value.getSpecialDayStatus() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getSpecialDayStatus());
        }
        if (value.getEstimatedResult() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getEstimatedResult());
        }
        if (value.getAccurateResult() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getAccurateResult());
        }
        if (value.getRealResult() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getRealResult());
        }
        if (value.getRapidEstimatedResult() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getRapidEstimatedResult());
        }
        // Same Boolean conversion as on insert. A null upload flag on the model therefore
        // overwrites the stored isUpload with NULL rather than leaving the old value in place.
        final Integer _tmp;
        if (value.getUpload() == null) {
          _tmp = null;
        } else {
          _tmp = value.getUpload() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp);
        }
        if (value.getOriginalResult() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindBlob(11, value.getOriginalResult());
        }
        if (value.getSampleIntervalMs() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getSampleIntervalMs());
        }
        if (value.getFlag() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getFlag());
        }
        if (value.getTimeZone() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getTimeZone());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getCreateTime());
        }
        if (value.getAppFlag() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getAppFlag());
        }
        if (value.getTipsZh() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getTipsZh());
        }
        if (value.getTipsEn() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getTipsEn());
        }
        if (value.getTipsTr() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getTipsTr());
        }
        if (value.getUnit() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getUnit());
        }
        if (value.getDisplayTime() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getDisplayTime());
        }
        if (value.getId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.getId());
        }
        // Placeholder 23 is the WHERE key. When getId is null it binds NULL, and Id = NULL is
        // never true in SQL, so no row changes and no error is raised.
        if (value.getId() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getId());
        }
      }
    };
    // Removes only the rows whose isUpload is 1. Rows with isUpload 0 or NULL stay in the table,
    // so readings still waiting for upload survive a call to deleteAll.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from basalbodytemperaturemodel where isUpload = 1";
        return _query;
      }
    };
    // Removes every row for one family member id. The placeholder is bound on each call in
    // deleteByFamilyId, and rows with a NULL familyMemberId are never matched.
    this.__preparedStmtOfDeleteByFamilyId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from basalbodytemperaturemodel where familyMemberId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(TemperatureModel result) {
    // The insert runs inside a transaction. setTransactionSuccessful is reached only if the insert
    // returns normally. endTransaction in finally then commits, or rolls back when an exception
    // such as an OR ABORT conflict skipped the success mark. Either way the exception still
    // reaches the caller.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTemperatureModel.insert(result);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts the whole array in one transaction. If any element fails, for example on a duplicate
   * key, the rows from earlier elements are rolled back too and none of the array is kept. An
   * empty array inserts nothing and commits an empty transaction.
   */
  @Override
  public void insert(TemperatureModel[] results) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfTemperatureModel.insert(results);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * handle binds the model and runs the UPDATE. A model whose Id matches no row leaves the table
   * unchanged without an error, and the transaction still commits.
   */
  @Override
  public void update(TemperatureModel results) {
    __db.beginTransaction();
    try {
      __updateAdapterOfTemperatureModel.handle(results);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates each element of the array within one transaction. A failure on any element also rolls
   * back the updates already made for earlier elements, so the array is applied all or nothing.
   */
  @Override
  public void update(TemperatureModel[] results) {
    __db.beginTransaction();
    try {
      __updateAdapterOfTemperatureModel.handleMultiple(results);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The shared statement is acquired before the transaction begins and released only after it
    // ends, in finally. It therefore goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete reports how many rows were removed, but the count is not kept. Callers
      // learn only that the call returned normally.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Binds familyId into the only placeholder and runs the delete in a transaction. Releasing the
   * statement in finally lets the next call acquire it again and bind a new id.
   */
  @Override
  public void deleteByFamilyId(int familyId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByFamilyId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // The int family id is widened to long for binding. A member with no rows leads to a delete
      // that removes nothing and still commits.
      _stmt.bindLong(_argIndex, familyId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByFamilyId.release(_stmt);
    }
  }

  /**
   * Looks up one row by its Id key. Returns null when no row matches. Otherwise it copies the
   * first row's 22 columns into a new TemperatureModel, field by field.
   */
  @Override
  public TemperatureModel get(int id) {
    final String _sql = "select * from basalbodytemperaturemodel where Id = ?";
    // Takes a pooled query sized for one bind argument. The count passed here must equal the
    // number of ? placeholders in the SQL, and the matching release in finally returns the query
    // to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Runs the read. The cursor must be closed once the result is built, which the finally block
    // does whether the copying succeeds or throws.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before any row is read. getColumnIndexOrThrow
      // raises IllegalArgumentException if a name is missing, so a column renamed in the table
      // without updating these strings fails here instead of reading the wrong data.
      final int _cursorIndexOfTemperatureId = _cursor.getColumnIndexOrThrow("temperatureId");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfFamilyMemberId = _cursor.getColumnIndexOrThrow("familyMemberId");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfSpecialDayStatus = _cursor.getColumnIndexOrThrow("specialDayStatus");
      final int _cursorIndexOfEstimatedResult = _cursor.getColumnIndexOrThrow("estimatedResult");
      final int _cursorIndexOfAccurateResult = _cursor.getColumnIndexOrThrow("accurateResult");
      final int _cursorIndexOfRealResult = _cursor.getColumnIndexOrThrow("realResult");
      final int _cursorIndexOfRapidEstimatedResult = _cursor.getColumnIndexOrThrow("rapidEstimatedResult");
      final int _cursorIndexOfUpload = _cursor.getColumnIndexOrThrow("isUpload");
      final int _cursorIndexOfOriginalResult = _cursor.getColumnIndexOrThrow("originalResult");
      final int _cursorIndexOfSampleIntervalMs = _cursor.getColumnIndexOrThrow("sampleIntervalMs");
      // The status column feeds the model's flag field, and insertTime feeds its create time.
      // These lookups mirror the names used when binding.
      final int _cursorIndexOfFlag = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("timeZone");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("insertTime");
      final int _cursorIndexOfAppFlag = _cursor.getColumnIndexOrThrow("appFlag");
      final int _cursorIndexOfTipsZh = _cursor.getColumnIndexOrThrow("tipsZh");
      final int _cursorIndexOfTipsEn = _cursor.getColumnIndexOrThrow("tipsEn");
      final int _cursorIndexOfTipsTr = _cursor.getColumnIndexOrThrow("tipsTr");
      final int _cursorIndexOfUnit = _cursor.getColumnIndexOrThrow("unit");
      final int _cursorIndexOfDisplayTime = _cursor.getColumnIndexOrThrow("displayTime");
      // Id is the key the update statement matches on. A model read here keeps that key, so it can
      // be edited and passed straight to update.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final TemperatureModel _result;
      // moveToFirst is false on an empty result, and that is the only way this method returns
      // null. If more than one row shared the same Id, only the first would be read.
      if(_cursor.moveToFirst()) {
        _result = new TemperatureModel();
        final Integer _tmpTemperatureId;
        // Each nullable integer column is read in two steps: isNull first, then getInt. getInt
        // cannot report NULL, so checking first keeps a missing value as null in the model instead
        // of turning it into a number.
        if (_cursor.isNull(_cursorIndexOfTemperatureId)) {
          _tmpTemperatureId = null;
        } else {
          _tmpTemperatureId = _cursor.getInt(_cursorIndexOfTemperatureId);
        }
        _result.setTemperatureId(_tmpTemperatureId);
        final Integer _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        }
        _result.setUserId(_tmpUserId);
        final Integer _tmpFamilyMemberId;
        if (_cursor.isNull(_cursorIndexOfFamilyMemberId)) {
          _tmpFamilyMemberId = null;
        } else {
          _tmpFamilyMemberId = _cursor.getInt(_cursorIndexOfFamilyMemberId);
        }
        _result.setFamilyMemberId(_tmpFamilyMemberId);
        final Integer _tmpTimestamp;
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmpTimestamp = null;
        } else {
          // timestamp is read back with getInt into an Integer, the width the model exposes. The
          // range filters in other methods compare this column against int arguments of the same
          // width.
          _tmpTimestamp = _cursor.getInt(_cursorIndexOfTimestamp);
        }
        _result.setTimestamp(_tmpTimestamp);
        final Integer _tmpSpecialDayStatus;
        if (_cursor.isNull(_cursorIndexOfSpecialDayStatus)) {
          _tmpSpecialDayStatus = null;
        } else {
          _tmpSpecialDayStatus = _cursor.getInt(_cursorIndexOfSpecialDayStatus);
        }
        _result.setSpecialDayStatus(_tmpSpecialDayStatus);
        final Integer _tmpEstimatedResult;
        if (_cursor.isNull(_cursorIndexOfEstimatedResult)) {
          _tmpEstimatedResult = null;
        } else {
          _tmpEstimatedResult = _cursor.getInt(_cursorIndexOfEstimatedResult);
        }
        _result.setEstimatedResult(_tmpEstimatedResult);
        final Integer _tmpAccurateResult;
        if (_cursor.isNull(_cursorIndexOfAccurateResult)) {
          _tmpAccurateResult = null;
        } else {
          _tmpAccurateResult = _cursor.getInt(_cursorIndexOfAccurateResult);
        }
        _result.setAccurateResult(_tmpAccurateResult);
        final Integer _tmpRealResult;
        if (_cursor.isNull(_cursorIndexOfRealResult)) {
          _tmpRealResult = null;
        } else {
          _tmpRealResult = _cursor.getInt(_cursorIndexOfRealResult);
        }
        _result.setRealResult(_tmpRealResult);
        final Integer _tmpRapidEstimatedResult;
        if (_cursor.isNull(_cursorIndexOfRapidEstimatedResult)) {
          _tmpRapidEstimatedResult = null;
        } else {
          _tmpRapidEstimatedResult = _cursor.getInt(_cursorIndexOfRapidEstimatedResult);
        }
        _result.setRapidEstimatedResult(_tmpRapidEstimatedResult);
        final Boolean _tmpUpload;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfUpload)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfUpload);
        }
        // isUpload goes back from an integer to a Boolean. NULL stays null, 0 becomes false, and
        // any other value becomes true, so a stored 1 reads as true.
        _tmpUpload = _tmp == null ? null : _tmp != 0;
        _result.setUpload(_tmpUpload);
        final byte[] _tmpOriginalResult;
        // The blob needs no isNull check, because getBlob returns a null array for a NULL column.
        // originalResult in the model is then null as well.
        _tmpOriginalResult = _cursor.getBlob(_cursorIndexOfOriginalResult);
        _result.setOriginalResult(_tmpOriginalResult);
        final Integer _tmpSampleIntervalMs;
        if (_cursor.isNull(_cursorIndexOfSampleIntervalMs)) {
          _tmpSampleIntervalMs = null;
        } else {
          _tmpSampleIntervalMs = _cursor.getInt(_cursorIndexOfSampleIntervalMs);
        }
        _result.setSampleIntervalMs(_tmpSampleIntervalMs);
        final Integer _tmpFlag;
        if (_cursor.isNull(_cursorIndexOfFlag)) {
          _tmpFlag = null;
        } else {
          _tmpFlag = _cursor.getInt(_cursorIndexOfFlag);
        }
        _result.setFlag(_tmpFlag);
        final Integer _tmpTimeZone;
        if (_cursor.isNull(_cursorIndexOfTimeZone)) {
          _tmpTimeZone = null;
        } else {
          _tmpTimeZone = _cursor.getInt(_cursorIndexOfTimeZone);
        }
        _result.setTimeZone(_tmpTimeZone);
        final Integer _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getInt(_cursorIndexOfCreateTime);
        }
        _result.setCreateTime(_tmpCreateTime);
        final Integer _tmpAppFlag;
        if (_cursor.isNull(_cursorIndexOfAppFlag)) {
          _tmpAppFlag = null;
        } else {
          _tmpAppFlag = _cursor.getInt(_cursorIndexOfAppFlag);
        }
        _result.setAppFlag(_tmpAppFlag);
        final String _tmpTipsZh;
        // Text columns are read with getString directly. A NULL tip comes back as a null String,
        // so the model keeps the same null that was stored.
        _tmpTipsZh = _cursor.getString(_cursorIndexOfTipsZh);
        _result.setTipsZh(_tmpTipsZh);
        final String _tmpTipsEn;
        _tmpTipsEn = _cursor.getString(_cursorIndexOfTipsEn);
        _result.setTipsEn(_tmpTipsEn);
        final String _tmpTipsTr;
        _tmpTipsTr = _cursor.getString(_cursorIndexOfTipsTr);
        _result.setTipsTr(_tmpTipsTr);
        final Integer _tmpUnit;
        if (_cursor.isNull(_cursorIndexOfUnit)) {
          _tmpUnit = null;
        } else {
          _tmpUnit = _cursor.getInt(_cursorIndexOfUnit);
        }
        _result.setUnit(_tmpUnit);
        final Integer _tmpDisplayTime;
        if (_cursor.isNull(_cursorIndexOfDisplayTime)) {
          _tmpDisplayTime = null;
        } else {
          _tmpDisplayTime = _cursor.getInt(_cursorIndexOfDisplayTime);
        }
        _result.setDisplayTime(_tmpDisplayTime);
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
      } else {
        // No row had this Id. The caller receives null and has to check for it before using the
        // result.
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query both happen even if a column lookup
      // throws, so a failed read leaks neither resource. The release comes after the cursor is no
      // longer read.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one family member's rows in a half-open time window, keeping only those whose status
   * shares no bit with the given mask, oldest first. With startTime 100 and endTime 200,
   * timestamps 100 and 199 are included and 200 is not.
   */
  @Override
  public List<TemperatureModel> findNormal(int startTime, int endTime,
      int familyMemberId, int status) {
    // (status & ?) = 0 keeps a row only if its status shares no bit with the mask argument. With
    // mask 4, status 3 passes because 3 & 4 = 0, and status 6 is dropped because 6 & 4 = 4. A mask
    // of 0 lets every non-NULL status through, and a NULL status never passes because NULL & 4 is
    // NULL.
    final String _sql = "select * from basalbodytemperaturemodel where timestamp >= ? and timestamp < ? and familyMemberId = ? and (status & ?) = 0 order by timestamp asc";
    // Four bind arguments, filled in the order the placeholders appear: start, end, family member,
    // then status mask.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, familyMemberId);
    _argIndex = 4;
    _statement.bindLong(_argIndex, status);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTemperatureId = _cursor.getColumnIndexOrThrow("temperatureId");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfFamilyMemberId = _cursor.getColumnIndexOrThrow("familyMemberId");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfSpecialDayStatus = _cursor.getColumnIndexOrThrow("specialDayStatus");
      final int _cursorIndexOfEstimatedResult = _cursor.getColumnIndexOrThrow("estimatedResult");
      final int _cursorIndexOfAccurateResult = _cursor.getColumnIndexOrThrow("accurateResult");
      final int _cursorIndexOfRealResult = _cursor.getColumnIndexOrThrow("realResult");
      final int _cursorIndexOfRapidEstimatedResult = _cursor.getColumnIndexOrThrow("rapidEstimatedResult");
      final int _cursorIndexOfUpload = _cursor.getColumnIndexOrThrow("isUpload");
      final int _cursorIndexOfOriginalResult = _cursor.getColumnIndexOrThrow("originalResult");
      final int _cursorIndexOfSampleIntervalMs = _cursor.getColumnIndexOrThrow("sampleIntervalMs");
      final int _cursorIndexOfFlag = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("timeZone");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("insertTime");
      final int _cursorIndexOfAppFlag = _cursor.getColumnIndexOrThrow("appFlag");
      final int _cursorIndexOfTipsZh = _cursor.getColumnIndexOrThrow("tipsZh");
      final int _cursorIndexOfTipsEn = _cursor.getColumnIndexOrThrow("tipsEn");
      final int _cursorIndexOfTipsTr = _cursor.getColumnIndexOrThrow("tipsTr");
      final int _cursorIndexOfUnit = _cursor.getColumnIndexOrThrow("unit");
      final int _cursorIndexOfDisplayTime = _cursor.getColumnIndexOrThrow("displayTime");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      // The list is sized in advance from the cursor's row count. An empty result gives an empty
      // list, never null.
      final List<TemperatureModel> _result = new ArrayList<TemperatureModel>(_cursor.getCount());
      // moveToNext starts from before the first row, so every row, including the first, becomes
      // one new model. Models are appended in cursor order, which here is ascending timestamp.
      while(_cursor.moveToNext()) {
        final TemperatureModel _item;
        _item = new TemperatureModel();
        final Integer _tmpTemperatureId;
        if (_cursor.isNull(_cursorIndexOfTemperatureId)) {
          _tmpTemperatureId = null;
        } else {
          _tmpTemperatureId = _cursor.getInt(_cursorIndexOfTemperatureId);
        }
        _item.setTemperatureId(_tmpTemperatureId);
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
        final Integer _tmpSpecialDayStatus;
        if (_cursor.isNull(_cursorIndexOfSpecialDayStatus)) {
          _tmpSpecialDayStatus = null;
        } else {
          _tmpSpecialDayStatus = _cursor.getInt(_cursorIndexOfSpecialDayStatus);
        }
        _item.setSpecialDayStatus(_tmpSpecialDayStatus);
        final Integer _tmpEstimatedResult;
        if (_cursor.isNull(_cursorIndexOfEstimatedResult)) {
          _tmpEstimatedResult = null;
        } else {
          _tmpEstimatedResult = _cursor.getInt(_cursorIndexOfEstimatedResult);
        }
        _item.setEstimatedResult(_tmpEstimatedResult);
        final Integer _tmpAccurateResult;
        if (_cursor.isNull(_cursorIndexOfAccurateResult)) {
          _tmpAccurateResult = null;
        } else {
          _tmpAccurateResult = _cursor.getInt(_cursorIndexOfAccurateResult);
        }
        _item.setAccurateResult(_tmpAccurateResult);
        final Integer _tmpRealResult;
        if (_cursor.isNull(_cursorIndexOfRealResult)) {
          _tmpRealResult = null;
        } else {
          _tmpRealResult = _cursor.getInt(_cursorIndexOfRealResult);
        }
        _item.setRealResult(_tmpRealResult);
        final Integer _tmpRapidEstimatedResult;
        if (_cursor.isNull(_cursorIndexOfRapidEstimatedResult)) {
          _tmpRapidEstimatedResult = null;
        } else {
          _tmpRapidEstimatedResult = _cursor.getInt(_cursorIndexOfRapidEstimatedResult);
        }
        _item.setRapidEstimatedResult(_tmpRapidEstimatedResult);
        final Boolean _tmpUpload;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUpload)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfUpload);
        }
        // The Boolean is rebuilt for each row from a fresh temporary Integer, so a NULL isUpload
        // in one row never carries over into the next model.
        _tmpUpload = _tmp_1 == null ? null : _tmp_1 != 0;
        _item.setUpload(_tmpUpload);
        final byte[] _tmpOriginalResult;
        // getBlob yields null for a NULL column, so rows without original data carry a null array
        // in their model.
        _tmpOriginalResult = _cursor.getBlob(_cursorIndexOfOriginalResult);
        _item.setOriginalResult(_tmpOriginalResult);
        final Integer _tmpSampleIntervalMs;
        if (_cursor.isNull(_cursorIndexOfSampleIntervalMs)) {
          _tmpSampleIntervalMs = null;
        } else {
          _tmpSampleIntervalMs = _cursor.getInt(_cursorIndexOfSampleIntervalMs);
        }
        _item.setSampleIntervalMs(_tmpSampleIntervalMs);
        final Integer _tmpFlag;
        if (_cursor.isNull(_cursorIndexOfFlag)) {
          _tmpFlag = null;
        } else {
          _tmpFlag = _cursor.getInt(_cursorIndexOfFlag);
        }
        _item.setFlag(_tmpFlag);
        final Integer _tmpTimeZone;
        if (_cursor.isNull(_cursorIndexOfTimeZone)) {
          _tmpTimeZone = null;
        } else {
          _tmpTimeZone = _cursor.getInt(_cursorIndexOfTimeZone);
        }
        _item.setTimeZone(_tmpTimeZone);
        final Integer _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getInt(_cursorIndexOfCreateTime);
        }
        _item.setCreateTime(_tmpCreateTime);
        final Integer _tmpAppFlag;
        if (_cursor.isNull(_cursorIndexOfAppFlag)) {
          _tmpAppFlag = null;
        } else {
          _tmpAppFlag = _cursor.getInt(_cursorIndexOfAppFlag);
        }
        _item.setAppFlag(_tmpAppFlag);
        final String _tmpTipsZh;
        _tmpTipsZh = _cursor.getString(_cursorIndexOfTipsZh);
        _item.setTipsZh(_tmpTipsZh);
        final String _tmpTipsEn;
        _tmpTipsEn = _cursor.getString(_cursorIndexOfTipsEn);
        _item.setTipsEn(_tmpTipsEn);
        final String _tmpTipsTr;
        _tmpTipsTr = _cursor.getString(_cursorIndexOfTipsTr);
        _item.setTipsTr(_tmpTipsTr);
        final Integer _tmpUnit;
        if (_cursor.isNull(_cursorIndexOfUnit)) {
          _tmpUnit = null;
        } else {
          _tmpUnit = _cursor.getInt(_cursorIndexOfUnit);
        }
        _item.setUnit(_tmpUnit);
        final Integer _tmpDisplayTime;
        if (_cursor.isNull(_cursorIndexOfDisplayTime)) {
          _tmpDisplayTime = null;
        } else {
          _tmpDisplayTime = _cursor.getInt(_cursorIndexOfDisplayTime);
        }
        _item.setDisplayTime(_tmpDisplayTime);
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        // A model is added only after all of its columns have been copied. If any column read
        // throws, the method leaves through finally and returns no list at all.
        _result.add(_item);
      }
      // The list holds separate models. Editing one does not change the database until it is
      // passed to update.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds one row for a family member at an exact timestamp, or returns null. limit 1 has no order
   * by, so when several rows share that member and timestamp, SQLite returns one of them with no
   * guaranteed choice.
   */
  @Override
  public TemperatureModel get(int familyId, int timestamp) {
    final String _sql = "select * from basalbodytemperaturemodel where familyMemberId = ? and timestamp = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Family id binds to placeholder 1 and the timestamp to placeholder 2, matching their order in
    // the WHERE clause.
    _statement.bindLong(_argIndex, familyId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, timestamp);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTemperatureId = _cursor.getColumnIndexOrThrow("temperatureId");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfFamilyMemberId = _cursor.getColumnIndexOrThrow("familyMemberId");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfSpecialDayStatus = _cursor.getColumnIndexOrThrow("specialDayStatus");
      final int _cursorIndexOfEstimatedResult = _cursor.getColumnIndexOrThrow("estimatedResult");
      final int _cursorIndexOfAccurateResult = _cursor.getColumnIndexOrThrow("accurateResult");
      final int _cursorIndexOfRealResult = _cursor.getColumnIndexOrThrow("realResult");
      final int _cursorIndexOfRapidEstimatedResult = _cursor.getColumnIndexOrThrow("rapidEstimatedResult");
      final int _cursorIndexOfUpload = _cursor.getColumnIndexOrThrow("isUpload");
      final int _cursorIndexOfOriginalResult = _cursor.getColumnIndexOrThrow("originalResult");
      final int _cursorIndexOfSampleIntervalMs = _cursor.getColumnIndexOrThrow("sampleIntervalMs");
      final int _cursorIndexOfFlag = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("timeZone");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("insertTime");
      final int _cursorIndexOfAppFlag = _cursor.getColumnIndexOrThrow("appFlag");
      final int _cursorIndexOfTipsZh = _cursor.getColumnIndexOrThrow("tipsZh");
      final int _cursorIndexOfTipsEn = _cursor.getColumnIndexOrThrow("tipsEn");
      final int _cursorIndexOfTipsTr = _cursor.getColumnIndexOrThrow("tipsTr");
      final int _cursorIndexOfUnit = _cursor.getColumnIndexOrThrow("unit");
      final int _cursorIndexOfDisplayTime = _cursor.getColumnIndexOrThrow("displayTime");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final TemperatureModel _result;
      // A row found here is copied exactly as in the get by Id; only the WHERE clause differs
      // between the two methods.
      if(_cursor.moveToFirst()) {
        _result = new TemperatureModel();
        final Integer _tmpTemperatureId;
        if (_cursor.isNull(_cursorIndexOfTemperatureId)) {
          _tmpTemperatureId = null;
        } else {
          _tmpTemperatureId = _cursor.getInt(_cursorIndexOfTemperatureId);
        }
        _result.setTemperatureId(_tmpTemperatureId);
        final Integer _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        }
        _result.setUserId(_tmpUserId);
        final Integer _tmpFamilyMemberId;
        if (_cursor.isNull(_cursorIndexOfFamilyMemberId)) {
          _tmpFamilyMemberId = null;
        } else {
          _tmpFamilyMemberId = _cursor.getInt(_cursorIndexOfFamilyMemberId);
        }
        _result.setFamilyMemberId(_tmpFamilyMemberId);
        final Integer _tmpTimestamp;
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmpTimestamp = null;
        } else {
          _tmpTimestamp = _cursor.getInt(_cursorIndexOfTimestamp);
        }
        _result.setTimestamp(_tmpTimestamp);
        final Integer _tmpSpecialDayStatus;
        if (_cursor.isNull(_cursorIndexOfSpecialDayStatus)) {
          _tmpSpecialDayStatus = null;
        } else {
          _tmpSpecialDayStatus = _cursor.getInt(_cursorIndexOfSpecialDayStatus);
        }
        _result.setSpecialDayStatus(_tmpSpecialDayStatus);
        final Integer _tmpEstimatedResult;
        if (_cursor.isNull(_cursorIndexOfEstimatedResult)) {
          _tmpEstimatedResult = null;
        } else {
          _tmpEstimatedResult = _cursor.getInt(_cursorIndexOfEstimatedResult);
        }
        _result.setEstimatedResult(_tmpEstimatedResult);
        final Integer _tmpAccurateResult;
        if (_cursor.isNull(_cursorIndexOfAccurateResult)) {
          _tmpAccurateResult = null;
        } else {
          _tmpAccurateResult = _cursor.getInt(_cursorIndexOfAccurateResult);
        }
        _result.setAccurateResult(_tmpAccurateResult);
        final Integer _tmpRealResult;
        if (_cursor.isNull(_cursorIndexOfRealResult)) {
          _tmpRealResult = null;
        } else {
          _tmpRealResult = _cursor.getInt(_cursorIndexOfRealResult);
        }
        _result.setRealResult(_tmpRealResult);
        final Integer _tmpRapidEstimatedResult;
        if (_cursor.isNull(_cursorIndexOfRapidEstimatedResult)) {
          _tmpRapidEstimatedResult = null;
        } else {
          _tmpRapidEstimatedResult = _cursor.getInt(_cursorIndexOfRapidEstimatedResult);
        }
        _result.setRapidEstimatedResult(_tmpRapidEstimatedResult);
        final Boolean _tmpUpload;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfUpload)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfUpload);
        }
        _tmpUpload = _tmp == null ? null : _tmp != 0;
        _result.setUpload(_tmpUpload);
        final byte[] _tmpOriginalResult;
        _tmpOriginalResult = _cursor.getBlob(_cursorIndexOfOriginalResult);
        _result.setOriginalResult(_tmpOriginalResult);
        final Integer _tmpSampleIntervalMs;
        if (_cursor.isNull(_cursorIndexOfSampleIntervalMs)) {
          _tmpSampleIntervalMs = null;
        } else {
          _tmpSampleIntervalMs = _cursor.getInt(_cursorIndexOfSampleIntervalMs);
        }
        _result.setSampleIntervalMs(_tmpSampleIntervalMs);
        final Integer _tmpFlag;
        if (_cursor.isNull(_cursorIndexOfFlag)) {
          _tmpFlag = null;
        } else {
          _tmpFlag = _cursor.getInt(_cursorIndexOfFlag);
        }
        _result.setFlag(_tmpFlag);
        final Integer _tmpTimeZone;
        if (_cursor.isNull(_cursorIndexOfTimeZone)) {
          _tmpTimeZone = null;
        } else {
          _tmpTimeZone = _cursor.getInt(_cursorIndexOfTimeZone);
        }
        _result.setTimeZone(_tmpTimeZone);
        final Integer _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getInt(_cursorIndexOfCreateTime);
        }
        _result.setCreateTime(_tmpCreateTime);
        final Integer _tmpAppFlag;
        if (_cursor.isNull(_cursorIndexOfAppFlag)) {
          _tmpAppFlag = null;
        } else {
          _tmpAppFlag = _cursor.getInt(_cursorIndexOfAppFlag);
        }
        _result.setAppFlag(_tmpAppFlag);
        final String _tmpTipsZh;
        _tmpTipsZh = _cursor.getString(_cursorIndexOfTipsZh);
        _result.setTipsZh(_tmpTipsZh);
        final String _tmpTipsEn;
        _tmpTipsEn = _cursor.getString(_cursorIndexOfTipsEn);
        _result.setTipsEn(_tmpTipsEn);
        final String _tmpTipsTr;
        _tmpTipsTr = _cursor.getString(_cursorIndexOfTipsTr);
        _result.setTipsTr(_tmpTipsTr);
        final Integer _tmpUnit;
        if (_cursor.isNull(_cursorIndexOfUnit)) {
          _tmpUnit = null;
        } else {
          _tmpUnit = _cursor.getInt(_cursorIndexOfUnit);
        }
        _result.setUnit(_tmpUnit);
        final Integer _tmpDisplayTime;
        if (_cursor.isNull(_cursorIndexOfDisplayTime)) {
          _tmpDisplayTime = null;
        } else {
          _tmpDisplayTime = _cursor.getInt(_cursorIndexOfDisplayTime);
        }
        _result.setDisplayTime(_tmpDisplayTime);
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
      } else {
        // null means the member has no reading at exactly that timestamp. A reading one second
        // earlier or later does not count.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one row for the member within the half-open window [startTime, endTime) whose status
   * has every bit of the mask set, or null when no row qualifies.
   */
  @Override
  public TemperatureModel getDayTemperatureByStatus(int familyMemberId, int status, int startTime,
      int endTime) {
    // status & ? = ? is read as (status & ?) = ?, because SQLite applies & before =. Both
    // placeholders get the same mask, so the test is that every mask bit is set. With mask 6,
    // status 7 matches (7 & 6 = 6) and status 4 does not (4 & 6 = 4). A mask of 0 matches every
    // non-NULL status.
    final String _sql = "select * from basalbodytemperaturemodel where familyMemberId = ? and status & ? = ? and timestamp >= ? and timestamp < ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, familyMemberId);
    _argIndex = 2;
    // The mask is bound twice, once for each side of the comparison, and the acquire count of 5
    // includes this repeat. Dropping either bind would leave a placeholder unfilled.
    _statement.bindLong(_argIndex, status);
    _argIndex = 3;
    _statement.bindLong(_argIndex, status);
    _argIndex = 4;
    // The window bounds are bound last, matching the order of the two timestamp conditions in the
    // SQL.
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 5;
    _statement.bindLong(_argIndex, endTime);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTemperatureId = _cursor.getColumnIndexOrThrow("temperatureId");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfFamilyMemberId = _cursor.getColumnIndexOrThrow("familyMemberId");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfSpecialDayStatus = _cursor.getColumnIndexOrThrow("specialDayStatus");
      final int _cursorIndexOfEstimatedResult = _cursor.getColumnIndexOrThrow("estimatedResult");
      final int _cursorIndexOfAccurateResult = _cursor.getColumnIndexOrThrow("accurateResult");
      final int _cursorIndexOfRealResult = _cursor.getColumnIndexOrThrow("realResult");
      final int _cursorIndexOfRapidEstimatedResult = _cursor.getColumnIndexOrThrow("rapidEstimatedResult");
      final int _cursorIndexOfUpload = _cursor.getColumnIndexOrThrow("isUpload");
      final int _cursorIndexOfOriginalResult = _cursor.getColumnIndexOrThrow("originalResult");
      final int _cursorIndexOfSampleIntervalMs = _cursor.getColumnIndexOrThrow("sampleIntervalMs");
      final int _cursorIndexOfFlag = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("timeZone");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("insertTime");
      final int _cursorIndexOfAppFlag = _cursor.getColumnIndexOrThrow("appFlag");
      final int _cursorIndexOfTipsZh = _cursor.getColumnIndexOrThrow("tipsZh");
      final int _cursorIndexOfTipsEn = _cursor.getColumnIndexOrThrow("tipsEn");
      final int _cursorIndexOfTipsTr = _cursor.getColumnIndexOrThrow("tipsTr");
      final int _cursorIndexOfUnit = _cursor.getColumnIndexOrThrow("unit");
      final int _cursorIndexOfDisplayTime = _cursor.getColumnIndexOrThrow("displayTime");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final TemperatureModel _result;
      // When several rows in the window match, limit 1 without order by leaves the choice of row
      // to SQLite, so repeated calls are not guaranteed to return the same reading.
      if(_cursor.moveToFirst()) {
        _result = new TemperatureModel();
        final Integer _tmpTemperatureId;
        if (_cursor.isNull(_cursorIndexOfTemperatureId)) {
          _tmpTemperatureId = null;
        } else {
          _tmpTemperatureId = _cursor.getInt(_cursorIndexOfTemperatureId);
        }
        _result.setTemperatureId(_tmpTemperatureId);
        final Integer _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        }
        _result.setUserId(_tmpUserId);
        final Integer _tmpFamilyMemberId;
        if (_cursor.isNull(_cursorIndexOfFamilyMemberId)) {
          _tmpFamilyMemberId = null;
        } else {
          _tmpFamilyMemberId = _cursor.getInt(_cursorIndexOfFamilyMemberId);
        }
        _result.setFamilyMemberId(_tmpFamilyMemberId);
        final Integer _tmpTimestamp;
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmpTimestamp = null;
        } else {
          _tmpTimestamp = _cursor.getInt(_cursorIndexOfTimestamp);
        }
        _result.setTimestamp(_tmpTimestamp);
        final Integer _tmpSpecialDayStatus;
        if (_cursor.isNull(_cursorIndexOfSpecialDayStatus)) {
          _tmpSpecialDayStatus = null;
        } else {
          _tmpSpecialDayStatus = _cursor.getInt(_cursorIndexOfSpecialDayStatus);
        }
        _result.setSpecialDayStatus(_tmpSpecialDayStatus);
        final Integer _tmpEstimatedResult;
        if (_cursor.isNull(_cursorIndexOfEstimatedResult)) {
          _tmpEstimatedResult = null;
        } else {
          _tmpEstimatedResult = _cursor.getInt(_cursorIndexOfEstimatedResult);
        }
        _result.setEstimatedResult(_tmpEstimatedResult);
        final Integer _tmpAccurateResult;
        if (_cursor.isNull(_cursorIndexOfAccurateResult)) {
          _tmpAccurateResult = null;
        } else {
          _tmpAccurateResult = _cursor.getInt(_cursorIndexOfAccurateResult);
        }
        _result.setAccurateResult(_tmpAccurateResult);
        final Integer _tmpRealResult;
        if (_cursor.isNull(_cursorIndexOfRealResult)) {
          _tmpRealResult = null;
        } else {
          _tmpRealResult = _cursor.getInt(_cursorIndexOfRealResult);
        }
        _result.setRealResult(_tmpRealResult);
        final Integer _tmpRapidEstimatedResult;
        if (_cursor.isNull(_cursorIndexOfRapidEstimatedResult)) {
          _tmpRapidEstimatedResult = null;
        } else {
          _tmpRapidEstimatedResult = _cursor.getInt(_cursorIndexOfRapidEstimatedResult);
        }
        _result.setRapidEstimatedResult(_tmpRapidEstimatedResult);
        final Boolean _tmpUpload;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfUpload)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfUpload);
        }
        _tmpUpload = _tmp == null ? null : _tmp != 0;
        _result.setUpload(_tmpUpload);
        final byte[] _tmpOriginalResult;
        _tmpOriginalResult = _cursor.getBlob(_cursorIndexOfOriginalResult);
        _result.setOriginalResult(_tmpOriginalResult);
        final Integer _tmpSampleIntervalMs;
        if (_cursor.isNull(_cursorIndexOfSampleIntervalMs)) {
          _tmpSampleIntervalMs = null;
        } else {
          _tmpSampleIntervalMs = _cursor.getInt(_cursorIndexOfSampleIntervalMs);
        }
        _result.setSampleIntervalMs(_tmpSampleIntervalMs);
        final Integer _tmpFlag;
        if (_cursor.isNull(_cursorIndexOfFlag)) {
          _tmpFlag = null;
        } else {
          _tmpFlag = _cursor.getInt(_cursorIndexOfFlag);
        }
        _result.setFlag(_tmpFlag);
        final Integer _tmpTimeZone;
        if (_cursor.isNull(_cursorIndexOfTimeZone)) {
          _tmpTimeZone = null;
        } else {
          _tmpTimeZone = _cursor.getInt(_cursorIndexOfTimeZone);
        }
        _result.setTimeZone(_tmpTimeZone);
        final Integer _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getInt(_cursorIndexOfCreateTime);
        }
        _result.setCreateTime(_tmpCreateTime);
        final Integer _tmpAppFlag;
        if (_cursor.isNull(_cursorIndexOfAppFlag)) {
          _tmpAppFlag = null;
        } else {
          _tmpAppFlag = _cursor.getInt(_cursorIndexOfAppFlag);
        }
        _result.setAppFlag(_tmpAppFlag);
        final String _tmpTipsZh;
        _tmpTipsZh = _cursor.getString(_cursorIndexOfTipsZh);
        _result.setTipsZh(_tmpTipsZh);
        final String _tmpTipsEn;
        _tmpTipsEn = _cursor.getString(_cursorIndexOfTipsEn);
        _result.setTipsEn(_tmpTipsEn);
        final String _tmpTipsTr;
        _tmpTipsTr = _cursor.getString(_cursorIndexOfTipsTr);
        _result.setTipsTr(_tmpTipsTr);
        final Integer _tmpUnit;
        if (_cursor.isNull(_cursorIndexOfUnit)) {
          _tmpUnit = null;
        } else {
          _tmpUnit = _cursor.getInt(_cursorIndexOfUnit);
        }
        _result.setUnit(_tmpUnit);
        final Integer _tmpDisplayTime;
        if (_cursor.isNull(_cursorIndexOfDisplayTime)) {
          _tmpDisplayTime = null;
        } else {
          _tmpDisplayTime = _cursor.getInt(_cursorIndexOfDisplayTime);
        }
        _result.setDisplayTime(_tmpDisplayTime);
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
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts rows at one exact timestamp across every user and family member, since no other column
   * is filtered.
   */
  @Override
  public int count(int timestamp) {
    final String _sql = "select count(*) from basalbodytemperaturemodel where timestamp = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, timestamp);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // count(*) always yields a single row, even when nothing matches, so the value read here is
      // 0 in that case. The else branch covers only a cursor that has no row at all.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the newest row still marked isUpload 0, across every user and member, or null when
   * there is none. Rows whose isUpload is NULL are never picked, since NULL = 0 is not true.
   */
  @Override
  public TemperatureModel getNeedUploadData() {
    final String _sql = "select * from basalbodytemperaturemodel where isUpload = 0 order by timestamp desc limit 1";
    // Acquired with zero arguments because the SQL has no placeholders, so nothing is bound before
    // the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTemperatureId = _cursor.getColumnIndexOrThrow("temperatureId");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfFamilyMemberId = _cursor.getColumnIndexOrThrow("familyMemberId");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfSpecialDayStatus = _cursor.getColumnIndexOrThrow("specialDayStatus");
      final int _cursorIndexOfEstimatedResult = _cursor.getColumnIndexOrThrow("estimatedResult");
      final int _cursorIndexOfAccurateResult = _cursor.getColumnIndexOrThrow("accurateResult");
      final int _cursorIndexOfRealResult = _cursor.getColumnIndexOrThrow("realResult");
      final int _cursorIndexOfRapidEstimatedResult = _cursor.getColumnIndexOrThrow("rapidEstimatedResult");
      final int _cursorIndexOfUpload = _cursor.getColumnIndexOrThrow("isUpload");
      final int _cursorIndexOfOriginalResult = _cursor.getColumnIndexOrThrow("originalResult");
      final int _cursorIndexOfSampleIntervalMs = _cursor.getColumnIndexOrThrow("sampleIntervalMs");
      final int _cursorIndexOfFlag = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("timeZone");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("insertTime");
      final int _cursorIndexOfAppFlag = _cursor.getColumnIndexOrThrow("appFlag");
      final int _cursorIndexOfTipsZh = _cursor.getColumnIndexOrThrow("tipsZh");
      final int _cursorIndexOfTipsEn = _cursor.getColumnIndexOrThrow("tipsEn");
      final int _cursorIndexOfTipsTr = _cursor.getColumnIndexOrThrow("tipsTr");
      final int _cursorIndexOfUnit = _cursor.getColumnIndexOrThrow("unit");
      final int _cursorIndexOfDisplayTime = _cursor.getColumnIndexOrThrow("displayTime");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final TemperatureModel _result;
      // The first cursor row has the largest timestamp because of order by timestamp desc. Ties
      // between equal timestamps are broken in no guaranteed order.
      if(_cursor.moveToFirst()) {
        _result = new TemperatureModel();
        final Integer _tmpTemperatureId;
        if (_cursor.isNull(_cursorIndexOfTemperatureId)) {
          _tmpTemperatureId = null;
        } else {
          _tmpTemperatureId = _cursor.getInt(_cursorIndexOfTemperatureId);
        }
        _result.setTemperatureId(_tmpTemperatureId);
        final Integer _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        }
        _result.setUserId(_tmpUserId);
        final Integer _tmpFamilyMemberId;
        if (_cursor.isNull(_cursorIndexOfFamilyMemberId)) {
          _tmpFamilyMemberId = null;
        } else {
          _tmpFamilyMemberId = _cursor.getInt(_cursorIndexOfFamilyMemberId);
        }
        _result.setFamilyMemberId(_tmpFamilyMemberId);
        final Integer _tmpTimestamp;
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmpTimestamp = null;
        } else {
          _tmpTimestamp = _cursor.getInt(_cursorIndexOfTimestamp);
        }
        _result.setTimestamp(_tmpTimestamp);
        final Integer _tmpSpecialDayStatus;
        if (_cursor.isNull(_cursorIndexOfSpecialDayStatus)) {
          _tmpSpecialDayStatus = null;
        } else {
          _tmpSpecialDayStatus = _cursor.getInt(_cursorIndexOfSpecialDayStatus);
        }
        _result.setSpecialDayStatus(_tmpSpecialDayStatus);
        final Integer _tmpEstimatedResult;
        if (_cursor.isNull(_cursorIndexOfEstimatedResult)) {
          _tmpEstimatedResult = null;
        } else {
          _tmpEstimatedResult = _cursor.getInt(_cursorIndexOfEstimatedResult);
        }
        _result.setEstimatedResult(_tmpEstimatedResult);
        final Integer _tmpAccurateResult;
        if (_cursor.isNull(_cursorIndexOfAccurateResult)) {
          _tmpAccurateResult = null;
        } else {
          _tmpAccurateResult = _cursor.getInt(_cursorIndexOfAccurateResult);
        }
        _result.setAccurateResult(_tmpAccurateResult);
        final Integer _tmpRealResult;
        if (_cursor.isNull(_cursorIndexOfRealResult)) {
          _tmpRealResult = null;
        } else {
          _tmpRealResult = _cursor.getInt(_cursorIndexOfRealResult);
        }
        _result.setRealResult(_tmpRealResult);
        final Integer _tmpRapidEstimatedResult;
        if (_cursor.isNull(_cursorIndexOfRapidEstimatedResult)) {
          _tmpRapidEstimatedResult = null;
        } else {
          _tmpRapidEstimatedResult = _cursor.getInt(_cursorIndexOfRapidEstimatedResult);
        }
        _result.setRapidEstimatedResult(_tmpRapidEstimatedResult);
        final Boolean _tmpUpload;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfUpload)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfUpload);
        }
        // A row chosen by isUpload = 0 always comes back here with upload set to false, since only
        // 0 maps to false.
        _tmpUpload = _tmp == null ? null : _tmp != 0;
        _result.setUpload(_tmpUpload);
        final byte[] _tmpOriginalResult;
        _tmpOriginalResult = _cursor.getBlob(_cursorIndexOfOriginalResult);
        _result.setOriginalResult(_tmpOriginalResult);
        final Integer _tmpSampleIntervalMs;
        if (_cursor.isNull(_cursorIndexOfSampleIntervalMs)) {
          _tmpSampleIntervalMs = null;
        } else {
          _tmpSampleIntervalMs = _cursor.getInt(_cursorIndexOfSampleIntervalMs);
        }
        _result.setSampleIntervalMs(_tmpSampleIntervalMs);
        final Integer _tmpFlag;
        if (_cursor.isNull(_cursorIndexOfFlag)) {
          _tmpFlag = null;
        } else {
          _tmpFlag = _cursor.getInt(_cursorIndexOfFlag);
        }
        _result.setFlag(_tmpFlag);
        final Integer _tmpTimeZone;
        if (_cursor.isNull(_cursorIndexOfTimeZone)) {
          _tmpTimeZone = null;
        } else {
          _tmpTimeZone = _cursor.getInt(_cursorIndexOfTimeZone);
        }
        _result.setTimeZone(_tmpTimeZone);
        final Integer _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getInt(_cursorIndexOfCreateTime);
        }
        _result.setCreateTime(_tmpCreateTime);
        final Integer _tmpAppFlag;
        if (_cursor.isNull(_cursorIndexOfAppFlag)) {
          _tmpAppFlag = null;
        } else {
          _tmpAppFlag = _cursor.getInt(_cursorIndexOfAppFlag);
        }
        _result.setAppFlag(_tmpAppFlag);
        final String _tmpTipsZh;
        _tmpTipsZh = _cursor.getString(_cursorIndexOfTipsZh);
        _result.setTipsZh(_tmpTipsZh);
        final String _tmpTipsEn;
        _tmpTipsEn = _cursor.getString(_cursorIndexOfTipsEn);
        _result.setTipsEn(_tmpTipsEn);
        final String _tmpTipsTr;
        _tmpTipsTr = _cursor.getString(_cursorIndexOfTipsTr);
        _result.setTipsTr(_tmpTipsTr);
        final Integer _tmpUnit;
        if (_cursor.isNull(_cursorIndexOfUnit)) {
          _tmpUnit = null;
        } else {
          _tmpUnit = _cursor.getInt(_cursorIndexOfUnit);
        }
        _result.setUnit(_tmpUnit);
        final Integer _tmpDisplayTime;
        if (_cursor.isNull(_cursorIndexOfDisplayTime)) {
          _tmpDisplayTime = null;
        } else {
          _tmpDisplayTime = _cursor.getInt(_cursorIndexOfDisplayTime);
        }
        _result.setDisplayTime(_tmpDisplayTime);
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
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists every row with isUpload 0, newest timestamp first, across all users and members. An
   * empty list means nothing is pending. When no two rows share the top timestamp, the first
   * element is the row getNeedUploadData returns.
   */
  @Override
  public List<TemperatureModel> findNeedUploadData() {
    final String _sql = "select * from basalbodytemperaturemodel where isUpload = 0 order by timestamp desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTemperatureId = _cursor.getColumnIndexOrThrow("temperatureId");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfFamilyMemberId = _cursor.getColumnIndexOrThrow("familyMemberId");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfSpecialDayStatus = _cursor.getColumnIndexOrThrow("specialDayStatus");
      final int _cursorIndexOfEstimatedResult = _cursor.getColumnIndexOrThrow("estimatedResult");
      final int _cursorIndexOfAccurateResult = _cursor.getColumnIndexOrThrow("accurateResult");
      final int _cursorIndexOfRealResult = _cursor.getColumnIndexOrThrow("realResult");
      final int _cursorIndexOfRapidEstimatedResult = _cursor.getColumnIndexOrThrow("rapidEstimatedResult");
      final int _cursorIndexOfUpload = _cursor.getColumnIndexOrThrow("isUpload");
      final int _cursorIndexOfOriginalResult = _cursor.getColumnIndexOrThrow("originalResult");
      final int _cursorIndexOfSampleIntervalMs = _cursor.getColumnIndexOrThrow("sampleIntervalMs");
      final int _cursorIndexOfFlag = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("timeZone");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("insertTime");
      final int _cursorIndexOfAppFlag = _cursor.getColumnIndexOrThrow("appFlag");
      final int _cursorIndexOfTipsZh = _cursor.getColumnIndexOrThrow("tipsZh");
      final int _cursorIndexOfTipsEn = _cursor.getColumnIndexOrThrow("tipsEn");
      final int _cursorIndexOfTipsTr = _cursor.getColumnIndexOrThrow("tipsTr");
      final int _cursorIndexOfUnit = _cursor.getColumnIndexOrThrow("unit");
      final int _cursorIndexOfDisplayTime = _cursor.getColumnIndexOrThrow("displayTime");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      // Sizing the list from getCount only sets its starting capacity; the list still gains one
      // element per row read.
      final List<TemperatureModel> _result = new ArrayList<TemperatureModel>(_cursor.getCount());
      // Rows arrive newest first, so index 0 of the returned list is the most recent pending
      // reading.
      while(_cursor.moveToNext()) {
        final TemperatureModel _item;
        _item = new TemperatureModel();
        final Integer _tmpTemperatureId;
        if (_cursor.isNull(_cursorIndexOfTemperatureId)) {
          _tmpTemperatureId = null;
        } else {
          _tmpTemperatureId = _cursor.getInt(_cursorIndexOfTemperatureId);
        }
        _item.setTemperatureId(_tmpTemperatureId);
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
        final Integer _tmpSpecialDayStatus;
        if (_cursor.isNull(_cursorIndexOfSpecialDayStatus)) {
          _tmpSpecialDayStatus = null;
        } else {
          _tmpSpecialDayStatus = _cursor.getInt(_cursorIndexOfSpecialDayStatus);
        }
        _item.setSpecialDayStatus(_tmpSpecialDayStatus);
        final Integer _tmpEstimatedResult;
        if (_cursor.isNull(_cursorIndexOfEstimatedResult)) {
          _tmpEstimatedResult = null;
        } else {
          _tmpEstimatedResult = _cursor.getInt(_cursorIndexOfEstimatedResult);
        }
        _item.setEstimatedResult(_tmpEstimatedResult);
        final Integer _tmpAccurateResult;
        if (_cursor.isNull(_cursorIndexOfAccurateResult)) {
          _tmpAccurateResult = null;
        } else {
          _tmpAccurateResult = _cursor.getInt(_cursorIndexOfAccurateResult);
        }
        _item.setAccurateResult(_tmpAccurateResult);
        final Integer _tmpRealResult;
        if (_cursor.isNull(_cursorIndexOfRealResult)) {
          _tmpRealResult = null;
        } else {
          _tmpRealResult = _cursor.getInt(_cursorIndexOfRealResult);
        }
        _item.setRealResult(_tmpRealResult);
        final Integer _tmpRapidEstimatedResult;
        if (_cursor.isNull(_cursorIndexOfRapidEstimatedResult)) {
          _tmpRapidEstimatedResult = null;
        } else {
          _tmpRapidEstimatedResult = _cursor.getInt(_cursorIndexOfRapidEstimatedResult);
        }
        _item.setRapidEstimatedResult(_tmpRapidEstimatedResult);
        final Boolean _tmpUpload;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfUpload)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfUpload);
        }
        _tmpUpload = _tmp == null ? null : _tmp != 0;
        _item.setUpload(_tmpUpload);
        final byte[] _tmpOriginalResult;
        _tmpOriginalResult = _cursor.getBlob(_cursorIndexOfOriginalResult);
        _item.setOriginalResult(_tmpOriginalResult);
        final Integer _tmpSampleIntervalMs;
        if (_cursor.isNull(_cursorIndexOfSampleIntervalMs)) {
          _tmpSampleIntervalMs = null;
        } else {
          _tmpSampleIntervalMs = _cursor.getInt(_cursorIndexOfSampleIntervalMs);
        }
        _item.setSampleIntervalMs(_tmpSampleIntervalMs);
        final Integer _tmpFlag;
        if (_cursor.isNull(_cursorIndexOfFlag)) {
          _tmpFlag = null;
        } else {
          _tmpFlag = _cursor.getInt(_cursorIndexOfFlag);
        }
        _item.setFlag(_tmpFlag);
        final Integer _tmpTimeZone;
        if (_cursor.isNull(_cursorIndexOfTimeZone)) {
          _tmpTimeZone = null;
        } else {
          _tmpTimeZone = _cursor.getInt(_cursorIndexOfTimeZone);
        }
        _item.setTimeZone(_tmpTimeZone);
        final Integer _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getInt(_cursorIndexOfCreateTime);
        }
        _item.setCreateTime(_tmpCreateTime);
        final Integer _tmpAppFlag;
        if (_cursor.isNull(_cursorIndexOfAppFlag)) {
          _tmpAppFlag = null;
        } else {
          _tmpAppFlag = _cursor.getInt(_cursorIndexOfAppFlag);
        }
        _item.setAppFlag(_tmpAppFlag);
        final String _tmpTipsZh;
        _tmpTipsZh = _cursor.getString(_cursorIndexOfTipsZh);
        _item.setTipsZh(_tmpTipsZh);
        final String _tmpTipsEn;
        _tmpTipsEn = _cursor.getString(_cursorIndexOfTipsEn);
        _item.setTipsEn(_tmpTipsEn);
        final String _tmpTipsTr;
        _tmpTipsTr = _cursor.getString(_cursorIndexOfTipsTr);
        _item.setTipsTr(_tmpTipsTr);
        final Integer _tmpUnit;
        if (_cursor.isNull(_cursorIndexOfUnit)) {
          _tmpUnit = null;
        } else {
          _tmpUnit = _cursor.getInt(_cursorIndexOfUnit);
        }
        _item.setUnit(_tmpUnit);
        final Integer _tmpDisplayTime;
        if (_cursor.isNull(_cursorIndexOfDisplayTime)) {
          _tmpDisplayTime = null;
        } else {
          _tmpDisplayTime = _cursor.getInt(_cursorIndexOfDisplayTime);
        }
        _item.setDisplayTime(_tmpDisplayTime);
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

  /**
   * Returns a user's rows whose stored timeZone differs from the given value, newest first. Rows
   * with a NULL timeZone are left out too, because NULL != 8 is not true in SQL. With timeZone 8,
   * rows stored with 8 or with NULL are skipped, and rows with 0 or -5 are returned.
   */
  @Override
  public List<TemperatureModel> getAllByTimezone(int userId, int timeZone) {
    final String _sql = "select * from basalbodytemperaturemodel where userId = ? and timeZone != ? order by timestamp desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    // Placeholder 2 takes the zone to exclude. Any int works, including negatives, since it is
    // widened to long before binding.
    _statement.bindLong(_argIndex, timeZone);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTemperatureId = _cursor.getColumnIndexOrThrow("temperatureId");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfFamilyMemberId = _cursor.getColumnIndexOrThrow("familyMemberId");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfSpecialDayStatus = _cursor.getColumnIndexOrThrow("specialDayStatus");
      final int _cursorIndexOfEstimatedResult = _cursor.getColumnIndexOrThrow("estimatedResult");
      final int _cursorIndexOfAccurateResult = _cursor.getColumnIndexOrThrow("accurateResult");
      final int _cursorIndexOfRealResult = _cursor.getColumnIndexOrThrow("realResult");
      final int _cursorIndexOfRapidEstimatedResult = _cursor.getColumnIndexOrThrow("rapidEstimatedResult");
      final int _cursorIndexOfUpload = _cursor.getColumnIndexOrThrow("isUpload");
      final int _cursorIndexOfOriginalResult = _cursor.getColumnIndexOrThrow("originalResult");
      final int _cursorIndexOfSampleIntervalMs = _cursor.getColumnIndexOrThrow("sampleIntervalMs");
      final int _cursorIndexOfFlag = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("timeZone");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("insertTime");
      final int _cursorIndexOfAppFlag = _cursor.getColumnIndexOrThrow("appFlag");
      final int _cursorIndexOfTipsZh = _cursor.getColumnIndexOrThrow("tipsZh");
      final int _cursorIndexOfTipsEn = _cursor.getColumnIndexOrThrow("tipsEn");
      final int _cursorIndexOfTipsTr = _cursor.getColumnIndexOrThrow("tipsTr");
      final int _cursorIndexOfUnit = _cursor.getColumnIndexOrThrow("unit");
      final int _cursorIndexOfDisplayTime = _cursor.getColumnIndexOrThrow("displayTime");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final List<TemperatureModel> _result = new ArrayList<TemperatureModel>(_cursor.getCount());
      // Each model keeps its stored timeZone, so the caller can see which zone every returned row
      // was saved under.
      while(_cursor.moveToNext()) {
        final TemperatureModel _item;
        _item = new TemperatureModel();
        final Integer _tmpTemperatureId;
        if (_cursor.isNull(_cursorIndexOfTemperatureId)) {
          _tmpTemperatureId = null;
        } else {
          _tmpTemperatureId = _cursor.getInt(_cursorIndexOfTemperatureId);
        }
        _item.setTemperatureId(_tmpTemperatureId);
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
        final Integer _tmpSpecialDayStatus;
        if (_cursor.isNull(_cursorIndexOfSpecialDayStatus)) {
          _tmpSpecialDayStatus = null;
        } else {
          _tmpSpecialDayStatus = _cursor.getInt(_cursorIndexOfSpecialDayStatus);
        }
        _item.setSpecialDayStatus(_tmpSpecialDayStatus);
        final Integer _tmpEstimatedResult;
        if (_cursor.isNull(_cursorIndexOfEstimatedResult)) {
          _tmpEstimatedResult = null;
        } else {
          _tmpEstimatedResult = _cursor.getInt(_cursorIndexOfEstimatedResult);
        }
        _item.setEstimatedResult(_tmpEstimatedResult);
        final Integer _tmpAccurateResult;
        if (_cursor.isNull(_cursorIndexOfAccurateResult)) {
          _tmpAccurateResult = null;
        } else {
          _tmpAccurateResult = _cursor.getInt(_cursorIndexOfAccurateResult);
        }
        _item.setAccurateResult(_tmpAccurateResult);
        final Integer _tmpRealResult;
        if (_cursor.isNull(_cursorIndexOfRealResult)) {
          _tmpRealResult = null;
        } else {
          _tmpRealResult = _cursor.getInt(_cursorIndexOfRealResult);
        }
        _item.setRealResult(_tmpRealResult);
        final Integer _tmpRapidEstimatedResult;
        if (_cursor.isNull(_cursorIndexOfRapidEstimatedResult)) {
          _tmpRapidEstimatedResult = null;
        } else {
          _tmpRapidEstimatedResult = _cursor.getInt(_cursorIndexOfRapidEstimatedResult);
        }
        _item.setRapidEstimatedResult(_tmpRapidEstimatedResult);
        final Boolean _tmpUpload;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfUpload)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfUpload);
        }
        _tmpUpload = _tmp == null ? null : _tmp != 0;
        _item.setUpload(_tmpUpload);
        final byte[] _tmpOriginalResult;
        _tmpOriginalResult = _cursor.getBlob(_cursorIndexOfOriginalResult);
        _item.setOriginalResult(_tmpOriginalResult);
        final Integer _tmpSampleIntervalMs;
        if (_cursor.isNull(_cursorIndexOfSampleIntervalMs)) {
          _tmpSampleIntervalMs = null;
        } else {
          _tmpSampleIntervalMs = _cursor.getInt(_cursorIndexOfSampleIntervalMs);
        }
        _item.setSampleIntervalMs(_tmpSampleIntervalMs);
        final Integer _tmpFlag;
        if (_cursor.isNull(_cursorIndexOfFlag)) {
          _tmpFlag = null;
        } else {
          _tmpFlag = _cursor.getInt(_cursorIndexOfFlag);
        }
        _item.setFlag(_tmpFlag);
        final Integer _tmpTimeZone;
        if (_cursor.isNull(_cursorIndexOfTimeZone)) {
          _tmpTimeZone = null;
        } else {
          _tmpTimeZone = _cursor.getInt(_cursorIndexOfTimeZone);
        }
        _item.setTimeZone(_tmpTimeZone);
        final Integer _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getInt(_cursorIndexOfCreateTime);
        }
        _item.setCreateTime(_tmpCreateTime);
        final Integer _tmpAppFlag;
        if (_cursor.isNull(_cursorIndexOfAppFlag)) {
          _tmpAppFlag = null;
        } else {
          _tmpAppFlag = _cursor.getInt(_cursorIndexOfAppFlag);
        }
        _item.setAppFlag(_tmpAppFlag);
        final String _tmpTipsZh;
        _tmpTipsZh = _cursor.getString(_cursorIndexOfTipsZh);
        _item.setTipsZh(_tmpTipsZh);
        final String _tmpTipsEn;
        _tmpTipsEn = _cursor.getString(_cursorIndexOfTipsEn);
        _item.setTipsEn(_tmpTipsEn);
        final String _tmpTipsTr;
        _tmpTipsTr = _cursor.getString(_cursorIndexOfTipsTr);
        _item.setTipsTr(_tmpTipsTr);
        final Integer _tmpUnit;
        if (_cursor.isNull(_cursorIndexOfUnit)) {
          _tmpUnit = null;
        } else {
          _tmpUnit = _cursor.getInt(_cursorIndexOfUnit);
        }
        _item.setUnit(_tmpUnit);
        final Integer _tmpDisplayTime;
        if (_cursor.isNull(_cursorIndexOfDisplayTime)) {
          _tmpDisplayTime = null;
        } else {
          _tmpDisplayTime = _cursor.getInt(_cursorIndexOfDisplayTime);
        }
        _item.setDisplayTime(_tmpDisplayTime);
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

  /**
   * Returns every row for one user id, newest first, with no status, upload or family filter. The
   * result can mix rows from several family members.
   */
  @Override
  public List<TemperatureModel> findAllData(int userId) {
    final String _sql = "select * from basalbodytemperaturemodel where userId = ? order by timestamp desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTemperatureId = _cursor.getColumnIndexOrThrow("temperatureId");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfFamilyMemberId = _cursor.getColumnIndexOrThrow("familyMemberId");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfSpecialDayStatus = _cursor.getColumnIndexOrThrow("specialDayStatus");
      final int _cursorIndexOfEstimatedResult = _cursor.getColumnIndexOrThrow("estimatedResult");
      final int _cursorIndexOfAccurateResult = _cursor.getColumnIndexOrThrow("accurateResult");
      final int _cursorIndexOfRealResult = _cursor.getColumnIndexOrThrow("realResult");
      final int _cursorIndexOfRapidEstimatedResult = _cursor.getColumnIndexOrThrow("rapidEstimatedResult");
      final int _cursorIndexOfUpload = _cursor.getColumnIndexOrThrow("isUpload");
      final int _cursorIndexOfOriginalResult = _cursor.getColumnIndexOrThrow("originalResult");
      final int _cursorIndexOfSampleIntervalMs = _cursor.getColumnIndexOrThrow("sampleIntervalMs");
      final int _cursorIndexOfFlag = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("timeZone");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("insertTime");
      final int _cursorIndexOfAppFlag = _cursor.getColumnIndexOrThrow("appFlag");
      final int _cursorIndexOfTipsZh = _cursor.getColumnIndexOrThrow("tipsZh");
      final int _cursorIndexOfTipsEn = _cursor.getColumnIndexOrThrow("tipsEn");
      final int _cursorIndexOfTipsTr = _cursor.getColumnIndexOrThrow("tipsTr");
      final int _cursorIndexOfUnit = _cursor.getColumnIndexOrThrow("unit");
      final int _cursorIndexOfDisplayTime = _cursor.getColumnIndexOrThrow("displayTime");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final List<TemperatureModel> _result = new ArrayList<TemperatureModel>(_cursor.getCount());
      // One model per row, appended in descending timestamp order. A user with no rows yields an
      // empty list.
      while(_cursor.moveToNext()) {
        final TemperatureModel _item;
        _item = new TemperatureModel();
        final Integer _tmpTemperatureId;
        if (_cursor.isNull(_cursorIndexOfTemperatureId)) {
          _tmpTemperatureId = null;
        } else {
          _tmpTemperatureId = _cursor.getInt(_cursorIndexOfTemperatureId);
        }
        _item.setTemperatureId(_tmpTemperatureId);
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
        final Integer _tmpSpecialDayStatus;
        if (_cursor.isNull(_cursorIndexOfSpecialDayStatus)) {
          _tmpSpecialDayStatus = null;
        } else {
          _tmpSpecialDayStatus = _cursor.getInt(_cursorIndexOfSpecialDayStatus);
        }
        _item.setSpecialDayStatus(_tmpSpecialDayStatus);
        final Integer _tmpEstimatedResult;
        if (_cursor.isNull(_cursorIndexOfEstimatedResult)) {
          _tmpEstimatedResult = null;
        } else {
          _tmpEstimatedResult = _cursor.getInt(_cursorIndexOfEstimatedResult);
        }
        _item.setEstimatedResult(_tmpEstimatedResult);
        final Integer _tmpAccurateResult;
        if (_cursor.isNull(_cursorIndexOfAccurateResult)) {
          _tmpAccurateResult = null;
        } else {
          _tmpAccurateResult = _cursor.getInt(_cursorIndexOfAccurateResult);
        }
        _item.setAccurateResult(_tmpAccurateResult);
        final Integer _tmpRealResult;
        if (_cursor.isNull(_cursorIndexOfRealResult)) {
          _tmpRealResult = null;
        } else {
          _tmpRealResult = _cursor.getInt(_cursorIndexOfRealResult);
        }
        _item.setRealResult(_tmpRealResult);
        final Integer _tmpRapidEstimatedResult;
        if (_cursor.isNull(_cursorIndexOfRapidEstimatedResult)) {
          _tmpRapidEstimatedResult = null;
        } else {
          _tmpRapidEstimatedResult = _cursor.getInt(_cursorIndexOfRapidEstimatedResult);
        }
        _item.setRapidEstimatedResult(_tmpRapidEstimatedResult);
        final Boolean _tmpUpload;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfUpload)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfUpload);
        }
        _tmpUpload = _tmp == null ? null : _tmp != 0;
        _item.setUpload(_tmpUpload);
        final byte[] _tmpOriginalResult;
        _tmpOriginalResult = _cursor.getBlob(_cursorIndexOfOriginalResult);
        _item.setOriginalResult(_tmpOriginalResult);
        final Integer _tmpSampleIntervalMs;
        if (_cursor.isNull(_cursorIndexOfSampleIntervalMs)) {
          _tmpSampleIntervalMs = null;
        } else {
          _tmpSampleIntervalMs = _cursor.getInt(_cursorIndexOfSampleIntervalMs);
        }
        _item.setSampleIntervalMs(_tmpSampleIntervalMs);
        final Integer _tmpFlag;
        if (_cursor.isNull(_cursorIndexOfFlag)) {
          _tmpFlag = null;
        } else {
          _tmpFlag = _cursor.getInt(_cursorIndexOfFlag);
        }
        _item.setFlag(_tmpFlag);
        final Integer _tmpTimeZone;
        if (_cursor.isNull(_cursorIndexOfTimeZone)) {
          _tmpTimeZone = null;
        } else {
          _tmpTimeZone = _cursor.getInt(_cursorIndexOfTimeZone);
        }
        _item.setTimeZone(_tmpTimeZone);
        final Integer _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getInt(_cursorIndexOfCreateTime);
        }
        _item.setCreateTime(_tmpCreateTime);
        final Integer _tmpAppFlag;
        if (_cursor.isNull(_cursorIndexOfAppFlag)) {
          _tmpAppFlag = null;
        } else {
          _tmpAppFlag = _cursor.getInt(_cursorIndexOfAppFlag);
        }
        _item.setAppFlag(_tmpAppFlag);
        final String _tmpTipsZh;
        _tmpTipsZh = _cursor.getString(_cursorIndexOfTipsZh);
        _item.setTipsZh(_tmpTipsZh);
        final String _tmpTipsEn;
        _tmpTipsEn = _cursor.getString(_cursorIndexOfTipsEn);
        _item.setTipsEn(_tmpTipsEn);
        final String _tmpTipsTr;
        _tmpTipsTr = _cursor.getString(_cursorIndexOfTipsTr);
        _item.setTipsTr(_tmpTipsTr);
        final Integer _tmpUnit;
        if (_cursor.isNull(_cursorIndexOfUnit)) {
          _tmpUnit = null;
        } else {
          _tmpUnit = _cursor.getInt(_cursorIndexOfUnit);
        }
        _item.setUnit(_tmpUnit);
        final Integer _tmpDisplayTime;
        if (_cursor.isNull(_cursorIndexOfDisplayTime)) {
          _tmpDisplayTime = null;
        } else {
          _tmpDisplayTime = _cursor.getInt(_cursorIndexOfDisplayTime);
        }
        _item.setDisplayTime(_tmpDisplayTime);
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

  /**
   * Returns every row for one family member, newest first. No status bits are checked, so rows
   * flagged in status are included. findAllByFamilyIdAsc gives the same rows oldest first.
   */
  @Override
  public List<TemperatureModel> findAllByFamilyId(int familyMemberId) {
    final String _sql = "select * from basalbodytemperaturemodel where familyMemberId = ? order by timestamp desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, familyMemberId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTemperatureId = _cursor.getColumnIndexOrThrow("temperatureId");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfFamilyMemberId = _cursor.getColumnIndexOrThrow("familyMemberId");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfSpecialDayStatus = _cursor.getColumnIndexOrThrow("specialDayStatus");
      final int _cursorIndexOfEstimatedResult = _cursor.getColumnIndexOrThrow("estimatedResult");
      final int _cursorIndexOfAccurateResult = _cursor.getColumnIndexOrThrow("accurateResult");
      final int _cursorIndexOfRealResult = _cursor.getColumnIndexOrThrow("realResult");
      final int _cursorIndexOfRapidEstimatedResult = _cursor.getColumnIndexOrThrow("rapidEstimatedResult");
      final int _cursorIndexOfUpload = _cursor.getColumnIndexOrThrow("isUpload");
      final int _cursorIndexOfOriginalResult = _cursor.getColumnIndexOrThrow("originalResult");
      final int _cursorIndexOfSampleIntervalMs = _cursor.getColumnIndexOrThrow("sampleIntervalMs");
      final int _cursorIndexOfFlag = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("timeZone");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("insertTime");
      final int _cursorIndexOfAppFlag = _cursor.getColumnIndexOrThrow("appFlag");
      final int _cursorIndexOfTipsZh = _cursor.getColumnIndexOrThrow("tipsZh");
      final int _cursorIndexOfTipsEn = _cursor.getColumnIndexOrThrow("tipsEn");
      final int _cursorIndexOfTipsTr = _cursor.getColumnIndexOrThrow("tipsTr");
      final int _cursorIndexOfUnit = _cursor.getColumnIndexOrThrow("unit");
      final int _cursorIndexOfDisplayTime = _cursor.getColumnIndexOrThrow("displayTime");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final List<TemperatureModel> _result = new ArrayList<TemperatureModel>(_cursor.getCount());
      // A member with no readings makes the loop run zero times, so the method returns an empty
      // list.
      while(_cursor.moveToNext()) {
        final TemperatureModel _item;
        _item = new TemperatureModel();
        final Integer _tmpTemperatureId;
        if (_cursor.isNull(_cursorIndexOfTemperatureId)) {
          _tmpTemperatureId = null;
        } else {
          _tmpTemperatureId = _cursor.getInt(_cursorIndexOfTemperatureId);
        }
        _item.setTemperatureId(_tmpTemperatureId);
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
        final Integer _tmpSpecialDayStatus;
        if (_cursor.isNull(_cursorIndexOfSpecialDayStatus)) {
          _tmpSpecialDayStatus = null;
        } else {
          _tmpSpecialDayStatus = _cursor.getInt(_cursorIndexOfSpecialDayStatus);
        }
        _item.setSpecialDayStatus(_tmpSpecialDayStatus);
        final Integer _tmpEstimatedResult;
        if (_cursor.isNull(_cursorIndexOfEstimatedResult)) {
          _tmpEstimatedResult = null;
        } else {
          _tmpEstimatedResult = _cursor.getInt(_cursorIndexOfEstimatedResult);
        }
        _item.setEstimatedResult(_tmpEstimatedResult);
        final Integer _tmpAccurateResult;
        if (_cursor.isNull(_cursorIndexOfAccurateResult)) {
          _tmpAccurateResult = null;
        } else {
          _tmpAccurateResult = _cursor.getInt(_cursorIndexOfAccurateResult);
        }
        _item.setAccurateResult(_tmpAccurateResult);
        final Integer _tmpRealResult;
        if (_cursor.isNull(_cursorIndexOfRealResult)) {
          _tmpRealResult = null;
        } else {
          _tmpRealResult = _cursor.getInt(_cursorIndexOfRealResult);
        }
        _item.setRealResult(_tmpRealResult);
        final Integer _tmpRapidEstimatedResult;
        if (_cursor.isNull(_cursorIndexOfRapidEstimatedResult)) {
          _tmpRapidEstimatedResult = null;
        } else {
          _tmpRapidEstimatedResult = _cursor.getInt(_cursorIndexOfRapidEstimatedResult);
        }
        _item.setRapidEstimatedResult(_tmpRapidEstimatedResult);
        final Boolean _tmpUpload;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfUpload)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfUpload);
        }
        _tmpUpload = _tmp == null ? null : _tmp != 0;
        _item.setUpload(_tmpUpload);
        final byte[] _tmpOriginalResult;
        _tmpOriginalResult = _cursor.getBlob(_cursorIndexOfOriginalResult);
        _item.setOriginalResult(_tmpOriginalResult);
        final Integer _tmpSampleIntervalMs;
        if (_cursor.isNull(_cursorIndexOfSampleIntervalMs)) {
          _tmpSampleIntervalMs = null;
        } else {
          _tmpSampleIntervalMs = _cursor.getInt(_cursorIndexOfSampleIntervalMs);
        }
        _item.setSampleIntervalMs(_tmpSampleIntervalMs);
        final Integer _tmpFlag;
        if (_cursor.isNull(_cursorIndexOfFlag)) {
          _tmpFlag = null;
        } else {
          _tmpFlag = _cursor.getInt(_cursorIndexOfFlag);
        }
        _item.setFlag(_tmpFlag);
        final Integer _tmpTimeZone;
        if (_cursor.isNull(_cursorIndexOfTimeZone)) {
          _tmpTimeZone = null;
        } else {
          _tmpTimeZone = _cursor.getInt(_cursorIndexOfTimeZone);
        }
        _item.setTimeZone(_tmpTimeZone);
        final Integer _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getInt(_cursorIndexOfCreateTime);
        }
        _item.setCreateTime(_tmpCreateTime);
        final Integer _tmpAppFlag;
        if (_cursor.isNull(_cursorIndexOfAppFlag)) {
          _tmpAppFlag = null;
        } else {
          _tmpAppFlag = _cursor.getInt(_cursorIndexOfAppFlag);
        }
        _item.setAppFlag(_tmpAppFlag);
        final String _tmpTipsZh;
        _tmpTipsZh = _cursor.getString(_cursorIndexOfTipsZh);
        _item.setTipsZh(_tmpTipsZh);
        final String _tmpTipsEn;
        _tmpTipsEn = _cursor.getString(_cursorIndexOfTipsEn);
        _item.setTipsEn(_tmpTipsEn);
        final String _tmpTipsTr;
        _tmpTipsTr = _cursor.getString(_cursorIndexOfTipsTr);
        _item.setTipsTr(_tmpTipsTr);
        final Integer _tmpUnit;
        if (_cursor.isNull(_cursorIndexOfUnit)) {
          _tmpUnit = null;
        } else {
          _tmpUnit = _cursor.getInt(_cursorIndexOfUnit);
        }
        _item.setUnit(_tmpUnit);
        final Integer _tmpDisplayTime;
        if (_cursor.isNull(_cursorIndexOfDisplayTime)) {
          _tmpDisplayTime = null;
        } else {
          _tmpDisplayTime = _cursor.getInt(_cursorIndexOfDisplayTime);
        }
        _item.setDisplayTime(_tmpDisplayTime);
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

  /**
   * Same rows as findAllByFamilyId, but oldest first. Reversing one list gives the other order,
   * except among rows with equal timestamps, whose relative order is not fixed.
   */
  @Override
  public List<TemperatureModel> findAllByFamilyIdAsc(int familyId) {
    final String _sql = "select * from basalbodytemperaturemodel where familyMemberId = ? order by timestamp asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, familyId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTemperatureId = _cursor.getColumnIndexOrThrow("temperatureId");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfFamilyMemberId = _cursor.getColumnIndexOrThrow("familyMemberId");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfSpecialDayStatus = _cursor.getColumnIndexOrThrow("specialDayStatus");
      final int _cursorIndexOfEstimatedResult = _cursor.getColumnIndexOrThrow("estimatedResult");
      final int _cursorIndexOfAccurateResult = _cursor.getColumnIndexOrThrow("accurateResult");
      final int _cursorIndexOfRealResult = _cursor.getColumnIndexOrThrow("realResult");
      final int _cursorIndexOfRapidEstimatedResult = _cursor.getColumnIndexOrThrow("rapidEstimatedResult");
      final int _cursorIndexOfUpload = _cursor.getColumnIndexOrThrow("isUpload");
      final int _cursorIndexOfOriginalResult = _cursor.getColumnIndexOrThrow("originalResult");
      final int _cursorIndexOfSampleIntervalMs = _cursor.getColumnIndexOrThrow("sampleIntervalMs");
      final int _cursorIndexOfFlag = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("timeZone");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("insertTime");
      final int _cursorIndexOfAppFlag = _cursor.getColumnIndexOrThrow("appFlag");
      final int _cursorIndexOfTipsZh = _cursor.getColumnIndexOrThrow("tipsZh");
      final int _cursorIndexOfTipsEn = _cursor.getColumnIndexOrThrow("tipsEn");
      final int _cursorIndexOfTipsTr = _cursor.getColumnIndexOrThrow("tipsTr");
      final int _cursorIndexOfUnit = _cursor.getColumnIndexOrThrow("unit");
      final int _cursorIndexOfDisplayTime = _cursor.getColumnIndexOrThrow("displayTime");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final List<TemperatureModel> _result = new ArrayList<TemperatureModel>(_cursor.getCount());
      // Index 0 of the returned list holds the member's oldest reading, and the last index holds
      // the newest.
      while(_cursor.moveToNext()) {
        final TemperatureModel _item;
        _item = new TemperatureModel();
        final Integer _tmpTemperatureId;
        if (_cursor.isNull(_cursorIndexOfTemperatureId)) {
          _tmpTemperatureId = null;
        } else {
          _tmpTemperatureId = _cursor.getInt(_cursorIndexOfTemperatureId);
        }
        _item.setTemperatureId(_tmpTemperatureId);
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
        final Integer _tmpSpecialDayStatus;
        if (_cursor.isNull(_cursorIndexOfSpecialDayStatus)) {
          _tmpSpecialDayStatus = null;
        } else {
          _tmpSpecialDayStatus = _cursor.getInt(_cursorIndexOfSpecialDayStatus);
        }
        _item.setSpecialDayStatus(_tmpSpecialDayStatus);
        final Integer _tmpEstimatedResult;
        if (_cursor.isNull(_cursorIndexOfEstimatedResult)) {
          _tmpEstimatedResult = null;
        } else {
          _tmpEstimatedResult = _cursor.getInt(_cursorIndexOfEstimatedResult);
        }
        _item.setEstimatedResult(_tmpEstimatedResult);
        final Integer _tmpAccurateResult;
        if (_cursor.isNull(_cursorIndexOfAccurateResult)) {
          _tmpAccurateResult = null;
        } else {
          _tmpAccurateResult = _cursor.getInt(_cursorIndexOfAccurateResult);
        }
        _item.setAccurateResult(_tmpAccurateResult);
        final Integer _tmpRealResult;
        if (_cursor.isNull(_cursorIndexOfRealResult)) {
          _tmpRealResult = null;
        } else {
          _tmpRealResult = _cursor.getInt(_cursorIndexOfRealResult);
        }
        _item.setRealResult(_tmpRealResult);
        final Integer _tmpRapidEstimatedResult;
        if (_cursor.isNull(_cursorIndexOfRapidEstimatedResult)) {
          _tmpRapidEstimatedResult = null;
        } else {
          _tmpRapidEstimatedResult = _cursor.getInt(_cursorIndexOfRapidEstimatedResult);
        }
        _item.setRapidEstimatedResult(_tmpRapidEstimatedResult);
        final Boolean _tmpUpload;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfUpload)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfUpload);
        }
        _tmpUpload = _tmp == null ? null : _tmp != 0;
        _item.setUpload(_tmpUpload);
        final byte[] _tmpOriginalResult;
        _tmpOriginalResult = _cursor.getBlob(_cursorIndexOfOriginalResult);
        _item.setOriginalResult(_tmpOriginalResult);
        final Integer _tmpSampleIntervalMs;
        if (_cursor.isNull(_cursorIndexOfSampleIntervalMs)) {
          _tmpSampleIntervalMs = null;
        } else {
          _tmpSampleIntervalMs = _cursor.getInt(_cursorIndexOfSampleIntervalMs);
        }
        _item.setSampleIntervalMs(_tmpSampleIntervalMs);
        final Integer _tmpFlag;
        if (_cursor.isNull(_cursorIndexOfFlag)) {
          _tmpFlag = null;
        } else {
          _tmpFlag = _cursor.getInt(_cursorIndexOfFlag);
        }
        _item.setFlag(_tmpFlag);
        final Integer _tmpTimeZone;
        if (_cursor.isNull(_cursorIndexOfTimeZone)) {
          _tmpTimeZone = null;
        } else {
          _tmpTimeZone = _cursor.getInt(_cursorIndexOfTimeZone);
        }
        _item.setTimeZone(_tmpTimeZone);
        final Integer _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getInt(_cursorIndexOfCreateTime);
        }
        _item.setCreateTime(_tmpCreateTime);
        final Integer _tmpAppFlag;
        if (_cursor.isNull(_cursorIndexOfAppFlag)) {
          _tmpAppFlag = null;
        } else {
          _tmpAppFlag = _cursor.getInt(_cursorIndexOfAppFlag);
        }
        _item.setAppFlag(_tmpAppFlag);
        final String _tmpTipsZh;
        _tmpTipsZh = _cursor.getString(_cursorIndexOfTipsZh);
        _item.setTipsZh(_tmpTipsZh);
        final String _tmpTipsEn;
        _tmpTipsEn = _cursor.getString(_cursorIndexOfTipsEn);
        _item.setTipsEn(_tmpTipsEn);
        final String _tmpTipsTr;
        _tmpTipsTr = _cursor.getString(_cursorIndexOfTipsTr);
        _item.setTipsTr(_tmpTipsTr);
        final Integer _tmpUnit;
        if (_cursor.isNull(_cursorIndexOfUnit)) {
          _tmpUnit = null;
        } else {
          _tmpUnit = _cursor.getInt(_cursorIndexOfUnit);
        }
        _item.setUnit(_tmpUnit);
        final Integer _tmpDisplayTime;
        if (_cursor.isNull(_cursorIndexOfDisplayTime)) {
          _tmpDisplayTime = null;
        } else {
          _tmpDisplayTime = _cursor.getInt(_cursorIndexOfDisplayTime);
        }
        _item.setDisplayTime(_tmpDisplayTime);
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

  /**
   * Returns the member's latest reading at or before the given timestamp, or null. With timestamp
   * 500 and stored readings at 300, 500 and 700, the row at 500 is returned, because <= includes
   * the bound and desc puts it first.
   */
  @Override
  public TemperatureModel getLast(int familyId, int timestamp) {
    final String _sql = "select * from basalbodytemperaturemodel where familyMemberId = ? and timestamp <= ? order by timestamp desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, familyId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, timestamp);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTemperatureId = _cursor.getColumnIndexOrThrow("temperatureId");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfFamilyMemberId = _cursor.getColumnIndexOrThrow("familyMemberId");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfSpecialDayStatus = _cursor.getColumnIndexOrThrow("specialDayStatus");
      final int _cursorIndexOfEstimatedResult = _cursor.getColumnIndexOrThrow("estimatedResult");
      final int _cursorIndexOfAccurateResult = _cursor.getColumnIndexOrThrow("accurateResult");
      final int _cursorIndexOfRealResult = _cursor.getColumnIndexOrThrow("realResult");
      final int _cursorIndexOfRapidEstimatedResult = _cursor.getColumnIndexOrThrow("rapidEstimatedResult");
      final int _cursorIndexOfUpload = _cursor.getColumnIndexOrThrow("isUpload");
      final int _cursorIndexOfOriginalResult = _cursor.getColumnIndexOrThrow("originalResult");
      final int _cursorIndexOfSampleIntervalMs = _cursor.getColumnIndexOrThrow("sampleIntervalMs");
      final int _cursorIndexOfFlag = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("timeZone");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("insertTime");
      final int _cursorIndexOfAppFlag = _cursor.getColumnIndexOrThrow("appFlag");
      final int _cursorIndexOfTipsZh = _cursor.getColumnIndexOrThrow("tipsZh");
      final int _cursorIndexOfTipsEn = _cursor.getColumnIndexOrThrow("tipsEn");
      final int _cursorIndexOfTipsTr = _cursor.getColumnIndexOrThrow("tipsTr");
      final int _cursorIndexOfUnit = _cursor.getColumnIndexOrThrow("unit");
      final int _cursorIndexOfDisplayTime = _cursor.getColumnIndexOrThrow("displayTime");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final TemperatureModel _result;
      // A single moveToFirst is enough here, because limit 1 caps the result at one row.
      if(_cursor.moveToFirst()) {
        _result = new TemperatureModel();
        final Integer _tmpTemperatureId;
        if (_cursor.isNull(_cursorIndexOfTemperatureId)) {
          _tmpTemperatureId = null;
        } else {
          _tmpTemperatureId = _cursor.getInt(_cursorIndexOfTemperatureId);
        }
        _result.setTemperatureId(_tmpTemperatureId);
        final Integer _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        }
        _result.setUserId(_tmpUserId);
        final Integer _tmpFamilyMemberId;
        if (_cursor.isNull(_cursorIndexOfFamilyMemberId)) {
          _tmpFamilyMemberId = null;
        } else {
          _tmpFamilyMemberId = _cursor.getInt(_cursorIndexOfFamilyMemberId);
        }
        _result.setFamilyMemberId(_tmpFamilyMemberId);
        final Integer _tmpTimestamp;
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmpTimestamp = null;
        } else {
          _tmpTimestamp = _cursor.getInt(_cursorIndexOfTimestamp);
        }
        _result.setTimestamp(_tmpTimestamp);
        final Integer _tmpSpecialDayStatus;
        if (_cursor.isNull(_cursorIndexOfSpecialDayStatus)) {
          _tmpSpecialDayStatus = null;
        } else {
          _tmpSpecialDayStatus = _cursor.getInt(_cursorIndexOfSpecialDayStatus);
        }
        _result.setSpecialDayStatus(_tmpSpecialDayStatus);
        final Integer _tmpEstimatedResult;
        if (_cursor.isNull(_cursorIndexOfEstimatedResult)) {
          _tmpEstimatedResult = null;
        } else {
          _tmpEstimatedResult = _cursor.getInt(_cursorIndexOfEstimatedResult);
        }
        _result.setEstimatedResult(_tmpEstimatedResult);
        final Integer _tmpAccurateResult;
        if (_cursor.isNull(_cursorIndexOfAccurateResult)) {
          _tmpAccurateResult = null;
        } else {
          _tmpAccurateResult = _cursor.getInt(_cursorIndexOfAccurateResult);
        }
        _result.setAccurateResult(_tmpAccurateResult);
        final Integer _tmpRealResult;
        if (_cursor.isNull(_cursorIndexOfRealResult)) {
          _tmpRealResult = null;
        } else {
          _tmpRealResult = _cursor.getInt(_cursorIndexOfRealResult);
        }
        _result.setRealResult(_tmpRealResult);
        final Integer _tmpRapidEstimatedResult;
        if (_cursor.isNull(_cursorIndexOfRapidEstimatedResult)) {
          _tmpRapidEstimatedResult = null;
        } else {
          _tmpRapidEstimatedResult = _cursor.getInt(_cursorIndexOfRapidEstimatedResult);
        }
        _result.setRapidEstimatedResult(_tmpRapidEstimatedResult);
        final Boolean _tmpUpload;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfUpload)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfUpload);
        }
        _tmpUpload = _tmp == null ? null : _tmp != 0;
        _result.setUpload(_tmpUpload);
        final byte[] _tmpOriginalResult;
        _tmpOriginalResult = _cursor.getBlob(_cursorIndexOfOriginalResult);
        _result.setOriginalResult(_tmpOriginalResult);
        final Integer _tmpSampleIntervalMs;
        if (_cursor.isNull(_cursorIndexOfSampleIntervalMs)) {
          _tmpSampleIntervalMs = null;
        } else {
          _tmpSampleIntervalMs = _cursor.getInt(_cursorIndexOfSampleIntervalMs);
        }
        _result.setSampleIntervalMs(_tmpSampleIntervalMs);
        final Integer _tmpFlag;
        if (_cursor.isNull(_cursorIndexOfFlag)) {
          _tmpFlag = null;
        } else {
          _tmpFlag = _cursor.getInt(_cursorIndexOfFlag);
        }
        _result.setFlag(_tmpFlag);
        final Integer _tmpTimeZone;
        if (_cursor.isNull(_cursorIndexOfTimeZone)) {
          _tmpTimeZone = null;
        } else {
          _tmpTimeZone = _cursor.getInt(_cursorIndexOfTimeZone);
        }
        _result.setTimeZone(_tmpTimeZone);
        final Integer _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getInt(_cursorIndexOfCreateTime);
        }
        _result.setCreateTime(_tmpCreateTime);
        final Integer _tmpAppFlag;
        if (_cursor.isNull(_cursorIndexOfAppFlag)) {
          _tmpAppFlag = null;
        } else {
          _tmpAppFlag = _cursor.getInt(_cursorIndexOfAppFlag);
        }
        _result.setAppFlag(_tmpAppFlag);
        final String _tmpTipsZh;
        _tmpTipsZh = _cursor.getString(_cursorIndexOfTipsZh);
        _result.setTipsZh(_tmpTipsZh);
        final String _tmpTipsEn;
        _tmpTipsEn = _cursor.getString(_cursorIndexOfTipsEn);
        _result.setTipsEn(_tmpTipsEn);
        final String _tmpTipsTr;
        _tmpTipsTr = _cursor.getString(_cursorIndexOfTipsTr);
        _result.setTipsTr(_tmpTipsTr);
        final Integer _tmpUnit;
        if (_cursor.isNull(_cursorIndexOfUnit)) {
          _tmpUnit = null;
        } else {
          _tmpUnit = _cursor.getInt(_cursorIndexOfUnit);
        }
        _result.setUnit(_tmpUnit);
        final Integer _tmpDisplayTime;
        if (_cursor.isNull(_cursorIndexOfDisplayTime)) {
          _tmpDisplayTime = null;
        } else {
          _tmpDisplayTime = _cursor.getInt(_cursorIndexOfDisplayTime);
        }
        _result.setDisplayTime(_tmpDisplayTime);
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
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same as the two-argument getLast, but across every user and family member, so the row returned
   * can belong to anyone in the table.
   */
  @Override
  public TemperatureModel getLast(int timestamp) {
    final String _sql = "select * from basalbodytemperaturemodel where timestamp <= ? order by timestamp desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, timestamp);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTemperatureId = _cursor.getColumnIndexOrThrow("temperatureId");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfFamilyMemberId = _cursor.getColumnIndexOrThrow("familyMemberId");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfSpecialDayStatus = _cursor.getColumnIndexOrThrow("specialDayStatus");
      final int _cursorIndexOfEstimatedResult = _cursor.getColumnIndexOrThrow("estimatedResult");
      final int _cursorIndexOfAccurateResult = _cursor.getColumnIndexOrThrow("accurateResult");
      final int _cursorIndexOfRealResult = _cursor.getColumnIndexOrThrow("realResult");
      final int _cursorIndexOfRapidEstimatedResult = _cursor.getColumnIndexOrThrow("rapidEstimatedResult");
      final int _cursorIndexOfUpload = _cursor.getColumnIndexOrThrow("isUpload");
      final int _cursorIndexOfOriginalResult = _cursor.getColumnIndexOrThrow("originalResult");
      final int _cursorIndexOfSampleIntervalMs = _cursor.getColumnIndexOrThrow("sampleIntervalMs");
      final int _cursorIndexOfFlag = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("timeZone");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("insertTime");
      final int _cursorIndexOfAppFlag = _cursor.getColumnIndexOrThrow("appFlag");
      final int _cursorIndexOfTipsZh = _cursor.getColumnIndexOrThrow("tipsZh");
      final int _cursorIndexOfTipsEn = _cursor.getColumnIndexOrThrow("tipsEn");
      final int _cursorIndexOfTipsTr = _cursor.getColumnIndexOrThrow("tipsTr");
      final int _cursorIndexOfUnit = _cursor.getColumnIndexOrThrow("unit");
      final int _cursorIndexOfDisplayTime = _cursor.getColumnIndexOrThrow("displayTime");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final TemperatureModel _result;
      // When no row has a timestamp at or before the argument, for example when it precedes every
      // stored reading, moveToFirst fails and null is returned.
      if(_cursor.moveToFirst()) {
        _result = new TemperatureModel();
        final Integer _tmpTemperatureId;
        if (_cursor.isNull(_cursorIndexOfTemperatureId)) {
          _tmpTemperatureId = null;
        } else {
          _tmpTemperatureId = _cursor.getInt(_cursorIndexOfTemperatureId);
        }
        _result.setTemperatureId(_tmpTemperatureId);
        final Integer _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        }
        _result.setUserId(_tmpUserId);
        final Integer _tmpFamilyMemberId;
        if (_cursor.isNull(_cursorIndexOfFamilyMemberId)) {
          _tmpFamilyMemberId = null;
        } else {
          _tmpFamilyMemberId = _cursor.getInt(_cursorIndexOfFamilyMemberId);
        }
        _result.setFamilyMemberId(_tmpFamilyMemberId);
        final Integer _tmpTimestamp;
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmpTimestamp = null;
        } else {
          _tmpTimestamp = _cursor.getInt(_cursorIndexOfTimestamp);
        }
        _result.setTimestamp(_tmpTimestamp);
        final Integer _tmpSpecialDayStatus;
        if (_cursor.isNull(_cursorIndexOfSpecialDayStatus)) {
          _tmpSpecialDayStatus = null;
        } else {
          _tmpSpecialDayStatus = _cursor.getInt(_cursorIndexOfSpecialDayStatus);
        }
        _result.setSpecialDayStatus(_tmpSpecialDayStatus);
        final Integer _tmpEstimatedResult;
        if (_cursor.isNull(_cursorIndexOfEstimatedResult)) {
          _tmpEstimatedResult = null;
        } else {
          _tmpEstimatedResult = _cursor.getInt(_cursorIndexOfEstimatedResult);
        }
        _result.setEstimatedResult(_tmpEstimatedResult);
        final Integer _tmpAccurateResult;
        if (_cursor.isNull(_cursorIndexOfAccurateResult)) {
          _tmpAccurateResult = null;
        } else {
          _tmpAccurateResult = _cursor.getInt(_cursorIndexOfAccurateResult);
        }
        _result.setAccurateResult(_tmpAccurateResult);
        final Integer _tmpRealResult;
        if (_cursor.isNull(_cursorIndexOfRealResult)) {
          _tmpRealResult = null;
        } else {
          _tmpRealResult = _cursor.getInt(_cursorIndexOfRealResult);
        }
        _result.setRealResult(_tmpRealResult);
        final Integer _tmpRapidEstimatedResult;
        if (_cursor.isNull(_cursorIndexOfRapidEstimatedResult)) {
          _tmpRapidEstimatedResult = null;
        } else {
          _tmpRapidEstimatedResult = _cursor.getInt(_cursorIndexOfRapidEstimatedResult);
        }
        _result.setRapidEstimatedResult(_tmpRapidEstimatedResult);
        final Boolean _tmpUpload;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfUpload)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfUpload);
        }
        _tmpUpload = _tmp == null ? null : _tmp != 0;
        _result.setUpload(_tmpUpload);
        final byte[] _tmpOriginalResult;
        _tmpOriginalResult = _cursor.getBlob(_cursorIndexOfOriginalResult);
        _result.setOriginalResult(_tmpOriginalResult);
        final Integer _tmpSampleIntervalMs;
        if (_cursor.isNull(_cursorIndexOfSampleIntervalMs)) {
          _tmpSampleIntervalMs = null;
        } else {
          _tmpSampleIntervalMs = _cursor.getInt(_cursorIndexOfSampleIntervalMs);
        }
        _result.setSampleIntervalMs(_tmpSampleIntervalMs);
        final Integer _tmpFlag;
        if (_cursor.isNull(_cursorIndexOfFlag)) {
          _tmpFlag = null;
        } else {
          _tmpFlag = _cursor.getInt(_cursorIndexOfFlag);
        }
        _result.setFlag(_tmpFlag);
        final Integer _tmpTimeZone;
        if (_cursor.isNull(_cursorIndexOfTimeZone)) {
          _tmpTimeZone = null;
        } else {
          _tmpTimeZone = _cursor.getInt(_cursorIndexOfTimeZone);
        }
        _result.setTimeZone(_tmpTimeZone);
        final Integer _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getInt(_cursorIndexOfCreateTime);
        }
        _result.setCreateTime(_tmpCreateTime);
        final Integer _tmpAppFlag;
        if (_cursor.isNull(_cursorIndexOfAppFlag)) {
          _tmpAppFlag = null;
        } else {
          _tmpAppFlag = _cursor.getInt(_cursorIndexOfAppFlag);
        }
        _result.setAppFlag(_tmpAppFlag);
        final String _tmpTipsZh;
        _tmpTipsZh = _cursor.getString(_cursorIndexOfTipsZh);
        _result.setTipsZh(_tmpTipsZh);
        final String _tmpTipsEn;
        _tmpTipsEn = _cursor.getString(_cursorIndexOfTipsEn);
        _result.setTipsEn(_tmpTipsEn);
        final String _tmpTipsTr;
        _tmpTipsTr = _cursor.getString(_cursorIndexOfTipsTr);
        _result.setTipsTr(_tmpTipsTr);
        final Integer _tmpUnit;
        if (_cursor.isNull(_cursorIndexOfUnit)) {
          _tmpUnit = null;
        } else {
          _tmpUnit = _cursor.getInt(_cursorIndexOfUnit);
        }
        _result.setUnit(_tmpUnit);
        final Integer _tmpDisplayTime;
        if (_cursor.isNull(_cursorIndexOfDisplayTime)) {
          _tmpDisplayTime = null;
        } else {
          _tmpDisplayTime = _cursor.getInt(_cursorIndexOfDisplayTime);
        }
        _result.setDisplayTime(_tmpDisplayTime);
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
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts distinct calendar days, not rows, among the member's rows still marked isUpload 0.
   */
  @Override
  public int getUnUploadedDays(int familyMemberId) {
    // date(timestamp, 'unixepoch') treats timestamp as seconds since 1970 and turns it into a UTC
    // date string. Readings at 0 and 86399 fall on one day and 86400 starts the next, so those
    // three rows count as 2. A NULL timestamp gives a NULL date, which count(distinct ...)
    // ignores, and the device's local time zone is not applied.
    final String _sql = "select count(distinct(date(timestamp, 'unixepoch'))) from BasalBodyTemperatureModel where familyMemberId = ? and isUpload = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, familyMemberId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // The aggregate returns one row, so a member with no pending readings gets 0 from the
        // count itself.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts all rows for a user, whatever their status, upload state or family member.
   */
  @Override
  public int getTemperatureCount(int userId) {
    final String _sql = "select count(*) from basalbodytemperaturemodel where userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts a user's rows that have neither mask fully set. A row is excluded when it carries every
   * bit of statusManual or every bit of statusDelete. With statusManual 1 and statusDelete 2,
   * statuses 0 and 4 are counted, and statuses 1, 2 and 3 are not.
   */
  @Override
  public int getCountDeleteManual(int userId, int statusManual, int statusDelete) {
    // As with =, & binds tighter than != in SQLite, so each test reads (status & mask) != mask. A
    // NULL status makes both comparisons NULL, so such rows are never counted.
    final String _sql = "select count(*) from basalbodytemperaturemodel where userId = ? and status&? != ? and status&? != ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    // Each mask is bound twice: placeholders 2 and 3 take statusManual, and 4 and 5 take
    // statusDelete, one value for each side of its comparison.
    _statement.bindLong(_argIndex, statusManual);
    _argIndex = 3;
    _statement.bindLong(_argIndex, statusManual);
    _argIndex = 4;
    _statement.bindLong(_argIndex, statusDelete);
    _argIndex = 5;
    _statement.bindLong(_argIndex, statusDelete);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts a user's rows that lack at least one bit of statusDelete. With statusDelete 2, statuses
   * 0 and 1 are counted and 2 and 3 are not. A statusDelete of 0 excludes every non-NULL row,
   * since status & 0 is 0, which always equals the mask.
   */
  @Override
  public int getCountDelete(int userId, int statusDelete) {
    final String _sql = "select count(*) from basalbodytemperaturemodel where userId = ? and status&? != ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, statusDelete);
    _argIndex = 3;
    // Both mask placeholders get statusDelete, so the acquire count of 3 is the user id plus the
    // mask twice.
    _statement.bindLong(_argIndex, statusDelete);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the first row for the member at exactly the timestamp today whose status has every bit
   * of the third argument set, or null. It fetches a row, not a number.
   */
  @Override
  public TemperatureModel getCountManualToday(int familyMemberId, int today, int statusDelete) {
    final String _sql = "select * from basalbodytemperaturemodel where familyMemberId = ? and status&? = ? and timestamp = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, familyMemberId);
    _argIndex = 2;
    // The argument named statusDelete fills both mask placeholders, 2 and 3, so the filter keeps
    // rows where (status & statusDelete) equals statusDelete.
    _statement.bindLong(_argIndex, statusDelete);
    _argIndex = 3;
    _statement.bindLong(_argIndex, statusDelete);
    _argIndex = 4;
    // today is compared with =, so only a reading stored at exactly that timestamp qualifies. The
    // day's other readings are not found.
    _statement.bindLong(_argIndex, today);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTemperatureId = _cursor.getColumnIndexOrThrow("temperatureId");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfFamilyMemberId = _cursor.getColumnIndexOrThrow("familyMemberId");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfSpecialDayStatus = _cursor.getColumnIndexOrThrow("specialDayStatus");
      final int _cursorIndexOfEstimatedResult = _cursor.getColumnIndexOrThrow("estimatedResult");
      final int _cursorIndexOfAccurateResult = _cursor.getColumnIndexOrThrow("accurateResult");
      final int _cursorIndexOfRealResult = _cursor.getColumnIndexOrThrow("realResult");
      final int _cursorIndexOfRapidEstimatedResult = _cursor.getColumnIndexOrThrow("rapidEstimatedResult");
      final int _cursorIndexOfUpload = _cursor.getColumnIndexOrThrow("isUpload");
      final int _cursorIndexOfOriginalResult = _cursor.getColumnIndexOrThrow("originalResult");
      final int _cursorIndexOfSampleIntervalMs = _cursor.getColumnIndexOrThrow("sampleIntervalMs");
      final int _cursorIndexOfFlag = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("timeZone");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("insertTime");
      final int _cursorIndexOfAppFlag = _cursor.getColumnIndexOrThrow("appFlag");
      final int _cursorIndexOfTipsZh = _cursor.getColumnIndexOrThrow("tipsZh");
      final int _cursorIndexOfTipsEn = _cursor.getColumnIndexOrThrow("tipsEn");
      final int _cursorIndexOfTipsTr = _cursor.getColumnIndexOrThrow("tipsTr");
      final int _cursorIndexOfUnit = _cursor.getColumnIndexOrThrow("unit");
      final int _cursorIndexOfDisplayTime = _cursor.getColumnIndexOrThrow("displayTime");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final TemperatureModel _result;
      // With several readings at that exact timestamp carrying the bits, limit 1 without order by
      // lets SQLite choose which one is copied.
      if(_cursor.moveToFirst()) {
        _result = new TemperatureModel();
        final Integer _tmpTemperatureId;
        if (_cursor.isNull(_cursorIndexOfTemperatureId)) {
          _tmpTemperatureId = null;
        } else {
          _tmpTemperatureId = _cursor.getInt(_cursorIndexOfTemperatureId);
        }
        _result.setTemperatureId(_tmpTemperatureId);
        final Integer _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        }
        _result.setUserId(_tmpUserId);
        final Integer _tmpFamilyMemberId;
        if (_cursor.isNull(_cursorIndexOfFamilyMemberId)) {
          _tmpFamilyMemberId = null;
        } else {
          _tmpFamilyMemberId = _cursor.getInt(_cursorIndexOfFamilyMemberId);
        }
        _result.setFamilyMemberId(_tmpFamilyMemberId);
        final Integer _tmpTimestamp;
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmpTimestamp = null;
        } else {
          _tmpTimestamp = _cursor.getInt(_cursorIndexOfTimestamp);
        }
        _result.setTimestamp(_tmpTimestamp);
        final Integer _tmpSpecialDayStatus;
        if (_cursor.isNull(_cursorIndexOfSpecialDayStatus)) {
          _tmpSpecialDayStatus = null;
        } else {
          _tmpSpecialDayStatus = _cursor.getInt(_cursorIndexOfSpecialDayStatus);
        }
        _result.setSpecialDayStatus(_tmpSpecialDayStatus);
        final Integer _tmpEstimatedResult;
        if (_cursor.isNull(_cursorIndexOfEstimatedResult)) {
          _tmpEstimatedResult = null;
        } else {
          _tmpEstimatedResult = _cursor.getInt(_cursorIndexOfEstimatedResult);
        }
        _result.setEstimatedResult(_tmpEstimatedResult);
        final Integer _tmpAccurateResult;
        if (_cursor.isNull(_cursorIndexOfAccurateResult)) {
          _tmpAccurateResult = null;
        } else {
          _tmpAccurateResult = _cursor.getInt(_cursorIndexOfAccurateResult);
        }
        _result.setAccurateResult(_tmpAccurateResult);
        final Integer _tmpRealResult;
        if (_cursor.isNull(_cursorIndexOfRealResult)) {
          _tmpRealResult = null;
        } else {
          _tmpRealResult = _cursor.getInt(_cursorIndexOfRealResult);
        }
        _result.setRealResult(_tmpRealResult);
        final Integer _tmpRapidEstimatedResult;
        if (_cursor.isNull(_cursorIndexOfRapidEstimatedResult)) {
          _tmpRapidEstimatedResult = null;
        } else {
          _tmpRapidEstimatedResult = _cursor.getInt(_cursorIndexOfRapidEstimatedResult);
        }
        _result.setRapidEstimatedResult(_tmpRapidEstimatedResult);
        final Boolean _tmpUpload;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfUpload)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfUpload);
        }
        _tmpUpload = _tmp == null ? null : _tmp != 0;
        _result.setUpload(_tmpUpload);
        final byte[] _tmpOriginalResult;
        _tmpOriginalResult = _cursor.getBlob(_cursorIndexOfOriginalResult);
        _result.setOriginalResult(_tmpOriginalResult);
        final Integer _tmpSampleIntervalMs;
        if (_cursor.isNull(_cursorIndexOfSampleIntervalMs)) {
          _tmpSampleIntervalMs = null;
        } else {
          _tmpSampleIntervalMs = _cursor.getInt(_cursorIndexOfSampleIntervalMs);
        }
        _result.setSampleIntervalMs(_tmpSampleIntervalMs);
        final Integer _tmpFlag;
        if (_cursor.isNull(_cursorIndexOfFlag)) {
          _tmpFlag = null;
        } else {
          _tmpFlag = _cursor.getInt(_cursorIndexOfFlag);
        }
        _result.setFlag(_tmpFlag);
        final Integer _tmpTimeZone;
        if (_cursor.isNull(_cursorIndexOfTimeZone)) {
          _tmpTimeZone = null;
        } else {
          _tmpTimeZone = _cursor.getInt(_cursorIndexOfTimeZone);
        }
        _result.setTimeZone(_tmpTimeZone);
        final Integer _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getInt(_cursorIndexOfCreateTime);
        }
        _result.setCreateTime(_tmpCreateTime);
        final Integer _tmpAppFlag;
        if (_cursor.isNull(_cursorIndexOfAppFlag)) {
          _tmpAppFlag = null;
        } else {
          _tmpAppFlag = _cursor.getInt(_cursorIndexOfAppFlag);
        }
        _result.setAppFlag(_tmpAppFlag);
        final String _tmpTipsZh;
        _tmpTipsZh = _cursor.getString(_cursorIndexOfTipsZh);
        _result.setTipsZh(_tmpTipsZh);
        final String _tmpTipsEn;
        _tmpTipsEn = _cursor.getString(_cursorIndexOfTipsEn);
        _result.setTipsEn(_tmpTipsEn);
        final String _tmpTipsTr;
        _tmpTipsTr = _cursor.getString(_cursorIndexOfTipsTr);
        _result.setTipsTr(_tmpTipsTr);
        final Integer _tmpUnit;
        if (_cursor.isNull(_cursorIndexOfUnit)) {
          _tmpUnit = null;
        } else {
          _tmpUnit = _cursor.getInt(_cursorIndexOfUnit);
        }
        _result.setUnit(_tmpUnit);
        final Integer _tmpDisplayTime;
        if (_cursor.isNull(_cursorIndexOfDisplayTime)) {
          _tmpDisplayTime = null;
        } else {
          _tmpDisplayTime = _cursor.getInt(_cursorIndexOfDisplayTime);
        }
        _result.setDisplayTime(_tmpDisplayTime);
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
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the member's latest reading within the window (startTime, endTime] whose status shares
   * no bit with the mask, or null. The bounds are the reverse of findNormal's: with 100 and 200, a
   * reading at 100 is excluded and one at 200 is included.
   */
  @Override
  public TemperatureModel getTodayLastTemperature(int familyId, int startTime, int endTime,
      int status) {
    final String _sql = "select * from basalbodytemperaturemodel where familyMemberId = ? and timestamp > ? and timestamp <= ? and (status&?)=0 order by timestamp DESC limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, familyId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endTime);
    _argIndex = 4;
    // The mask is bound once. (status&?)=0 rejects any row that shares a bit with it, so a mask of
    // 0 accepts every non-NULL status.
    _statement.bindLong(_argIndex, status);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTemperatureId = _cursor.getColumnIndexOrThrow("temperatureId");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfFamilyMemberId = _cursor.getColumnIndexOrThrow("familyMemberId");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfSpecialDayStatus = _cursor.getColumnIndexOrThrow("specialDayStatus");
      final int _cursorIndexOfEstimatedResult = _cursor.getColumnIndexOrThrow("estimatedResult");
      final int _cursorIndexOfAccurateResult = _cursor.getColumnIndexOrThrow("accurateResult");
      final int _cursorIndexOfRealResult = _cursor.getColumnIndexOrThrow("realResult");
      final int _cursorIndexOfRapidEstimatedResult = _cursor.getColumnIndexOrThrow("rapidEstimatedResult");
      final int _cursorIndexOfUpload = _cursor.getColumnIndexOrThrow("isUpload");
      final int _cursorIndexOfOriginalResult = _cursor.getColumnIndexOrThrow("originalResult");
      final int _cursorIndexOfSampleIntervalMs = _cursor.getColumnIndexOrThrow("sampleIntervalMs");
      final int _cursorIndexOfFlag = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("timeZone");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("insertTime");
      final int _cursorIndexOfAppFlag = _cursor.getColumnIndexOrThrow("appFlag");
      final int _cursorIndexOfTipsZh = _cursor.getColumnIndexOrThrow("tipsZh");
      final int _cursorIndexOfTipsEn = _cursor.getColumnIndexOrThrow("tipsEn");
      final int _cursorIndexOfTipsTr = _cursor.getColumnIndexOrThrow("tipsTr");
      final int _cursorIndexOfUnit = _cursor.getColumnIndexOrThrow("unit");
      final int _cursorIndexOfDisplayTime = _cursor.getColumnIndexOrThrow("displayTime");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final TemperatureModel _result;
      // DESC with limit 1 makes the first row the newest qualifying reading in the window.
      if(_cursor.moveToFirst()) {
        _result = new TemperatureModel();
        final Integer _tmpTemperatureId;
        if (_cursor.isNull(_cursorIndexOfTemperatureId)) {
          _tmpTemperatureId = null;
        } else {
          _tmpTemperatureId = _cursor.getInt(_cursorIndexOfTemperatureId);
        }
        _result.setTemperatureId(_tmpTemperatureId);
        final Integer _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        }
        _result.setUserId(_tmpUserId);
        final Integer _tmpFamilyMemberId;
        if (_cursor.isNull(_cursorIndexOfFamilyMemberId)) {
          _tmpFamilyMemberId = null;
        } else {
          _tmpFamilyMemberId = _cursor.getInt(_cursorIndexOfFamilyMemberId);
        }
        _result.setFamilyMemberId(_tmpFamilyMemberId);
        final Integer _tmpTimestamp;
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmpTimestamp = null;
        } else {
          _tmpTimestamp = _cursor.getInt(_cursorIndexOfTimestamp);
        }
        _result.setTimestamp(_tmpTimestamp);
        final Integer _tmpSpecialDayStatus;
        if (_cursor.isNull(_cursorIndexOfSpecialDayStatus)) {
          _tmpSpecialDayStatus = null;
        } else {
          _tmpSpecialDayStatus = _cursor.getInt(_cursorIndexOfSpecialDayStatus);
        }
        _result.setSpecialDayStatus(_tmpSpecialDayStatus);
        final Integer _tmpEstimatedResult;
        if (_cursor.isNull(_cursorIndexOfEstimatedResult)) {
          _tmpEstimatedResult = null;
        } else {
          _tmpEstimatedResult = _cursor.getInt(_cursorIndexOfEstimatedResult);
        }
        _result.setEstimatedResult(_tmpEstimatedResult);
        final Integer _tmpAccurateResult;
        if (_cursor.isNull(_cursorIndexOfAccurateResult)) {
          _tmpAccurateResult = null;
        } else {
          _tmpAccurateResult = _cursor.getInt(_cursorIndexOfAccurateResult);
        }
        _result.setAccurateResult(_tmpAccurateResult);
        final Integer _tmpRealResult;
        if (_cursor.isNull(_cursorIndexOfRealResult)) {
          _tmpRealResult = null;
        } else {
          _tmpRealResult = _cursor.getInt(_cursorIndexOfRealResult);
        }
        _result.setRealResult(_tmpRealResult);
        final Integer _tmpRapidEstimatedResult;
        if (_cursor.isNull(_cursorIndexOfRapidEstimatedResult)) {
          _tmpRapidEstimatedResult = null;
        } else {
          _tmpRapidEstimatedResult = _cursor.getInt(_cursorIndexOfRapidEstimatedResult);
        }
        _result.setRapidEstimatedResult(_tmpRapidEstimatedResult);
        final Boolean _tmpUpload;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfUpload)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfUpload);
        }
        _tmpUpload = _tmp == null ? null : _tmp != 0;
        _result.setUpload(_tmpUpload);
        final byte[] _tmpOriginalResult;
        _tmpOriginalResult = _cursor.getBlob(_cursorIndexOfOriginalResult);
        _result.setOriginalResult(_tmpOriginalResult);
        final Integer _tmpSampleIntervalMs;
        if (_cursor.isNull(_cursorIndexOfSampleIntervalMs)) {
          _tmpSampleIntervalMs = null;
        } else {
          _tmpSampleIntervalMs = _cursor.getInt(_cursorIndexOfSampleIntervalMs);
        }
        _result.setSampleIntervalMs(_tmpSampleIntervalMs);
        final Integer _tmpFlag;
        if (_cursor.isNull(_cursorIndexOfFlag)) {
          _tmpFlag = null;
        } else {
          _tmpFlag = _cursor.getInt(_cursorIndexOfFlag);
        }
        _result.setFlag(_tmpFlag);
        final Integer _tmpTimeZone;
        if (_cursor.isNull(_cursorIndexOfTimeZone)) {
          _tmpTimeZone = null;
        } else {
          _tmpTimeZone = _cursor.getInt(_cursorIndexOfTimeZone);
        }
        _result.setTimeZone(_tmpTimeZone);
        final Integer _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getInt(_cursorIndexOfCreateTime);
        }
        _result.setCreateTime(_tmpCreateTime);
        final Integer _tmpAppFlag;
        if (_cursor.isNull(_cursorIndexOfAppFlag)) {
          _tmpAppFlag = null;
        } else {
          _tmpAppFlag = _cursor.getInt(_cursorIndexOfAppFlag);
        }
        _result.setAppFlag(_tmpAppFlag);
        final String _tmpTipsZh;
        _tmpTipsZh = _cursor.getString(_cursorIndexOfTipsZh);
        _result.setTipsZh(_tmpTipsZh);
        final String _tmpTipsEn;
        _tmpTipsEn = _cursor.getString(_cursorIndexOfTipsEn);
        _result.setTipsEn(_tmpTipsEn);
        final String _tmpTipsTr;
        _tmpTipsTr = _cursor.getString(_cursorIndexOfTipsTr);
        _result.setTipsTr(_tmpTipsTr);
        final Integer _tmpUnit;
        if (_cursor.isNull(_cursorIndexOfUnit)) {
          _tmpUnit = null;
        } else {
          _tmpUnit = _cursor.getInt(_cursorIndexOfUnit);
        }
        _result.setUnit(_tmpUnit);
        final Integer _tmpDisplayTime;
        if (_cursor.isNull(_cursorIndexOfDisplayTime)) {
          _tmpDisplayTime = null;
        } else {
          _tmpDisplayTime = _cursor.getInt(_cursorIndexOfDisplayTime);
        }
        _result.setDisplayTime(_tmpDisplayTime);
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
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists one member's rows in [startTime, endTime), oldest first, with no status filter.
   * findNormal over the same window returns a subset of these rows, dropping those whose status
   * shares a bit with its mask.
   */
  @Override
  public List<TemperatureModel> getAllByTimestamp(int startTime, int endTime, int familyId) {
    // The placeholders here are ordered start, end, member, while getDayTemperatureByStatus puts
    // the member first. Passing the arguments in the other method's order would filter on the
    // wrong columns without any error.
    final String _sql = "select * from basalbodytemperaturemodel where timestamp >= ? and timestamp < ? and familyMemberId = ? order by timestamp asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, familyId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTemperatureId = _cursor.getColumnIndexOrThrow("temperatureId");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfFamilyMemberId = _cursor.getColumnIndexOrThrow("familyMemberId");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfSpecialDayStatus = _cursor.getColumnIndexOrThrow("specialDayStatus");
      final int _cursorIndexOfEstimatedResult = _cursor.getColumnIndexOrThrow("estimatedResult");
      final int _cursorIndexOfAccurateResult = _cursor.getColumnIndexOrThrow("accurateResult");
      final int _cursorIndexOfRealResult = _cursor.getColumnIndexOrThrow("realResult");
      final int _cursorIndexOfRapidEstimatedResult = _cursor.getColumnIndexOrThrow("rapidEstimatedResult");
      final int _cursorIndexOfUpload = _cursor.getColumnIndexOrThrow("isUpload");
      final int _cursorIndexOfOriginalResult = _cursor.getColumnIndexOrThrow("originalResult");
      final int _cursorIndexOfSampleIntervalMs = _cursor.getColumnIndexOrThrow("sampleIntervalMs");
      final int _cursorIndexOfFlag = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("timeZone");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("insertTime");
      final int _cursorIndexOfAppFlag = _cursor.getColumnIndexOrThrow("appFlag");
      final int _cursorIndexOfTipsZh = _cursor.getColumnIndexOrThrow("tipsZh");
      final int _cursorIndexOfTipsEn = _cursor.getColumnIndexOrThrow("tipsEn");
      final int _cursorIndexOfTipsTr = _cursor.getColumnIndexOrThrow("tipsTr");
      final int _cursorIndexOfUnit = _cursor.getColumnIndexOrThrow("unit");
      final int _cursorIndexOfDisplayTime = _cursor.getColumnIndexOrThrow("displayTime");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      // Sized from the cursor's count; an empty window returns an empty list.
      final List<TemperatureModel> _result = new ArrayList<TemperatureModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TemperatureModel _item;
        _item = new TemperatureModel();
        final Integer _tmpTemperatureId;
        if (_cursor.isNull(_cursorIndexOfTemperatureId)) {
          _tmpTemperatureId = null;
        } else {
          _tmpTemperatureId = _cursor.getInt(_cursorIndexOfTemperatureId);
        }
        _item.setTemperatureId(_tmpTemperatureId);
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
        final Integer _tmpSpecialDayStatus;
        if (_cursor.isNull(_cursorIndexOfSpecialDayStatus)) {
          _tmpSpecialDayStatus = null;
        } else {
          _tmpSpecialDayStatus = _cursor.getInt(_cursorIndexOfSpecialDayStatus);
        }
        _item.setSpecialDayStatus(_tmpSpecialDayStatus);
        final Integer _tmpEstimatedResult;
        if (_cursor.isNull(_cursorIndexOfEstimatedResult)) {
          _tmpEstimatedResult = null;
        } else {
          _tmpEstimatedResult = _cursor.getInt(_cursorIndexOfEstimatedResult);
        }
        _item.setEstimatedResult(_tmpEstimatedResult);
        final Integer _tmpAccurateResult;
        if (_cursor.isNull(_cursorIndexOfAccurateResult)) {
          _tmpAccurateResult = null;
        } else {
          _tmpAccurateResult = _cursor.getInt(_cursorIndexOfAccurateResult);
        }
        _item.setAccurateResult(_tmpAccurateResult);
        final Integer _tmpRealResult;
        if (_cursor.isNull(_cursorIndexOfRealResult)) {
          _tmpRealResult = null;
        } else {
          _tmpRealResult = _cursor.getInt(_cursorIndexOfRealResult);
        }
        _item.setRealResult(_tmpRealResult);
        final Integer _tmpRapidEstimatedResult;
        if (_cursor.isNull(_cursorIndexOfRapidEstimatedResult)) {
          _tmpRapidEstimatedResult = null;
        } else {
          _tmpRapidEstimatedResult = _cursor.getInt(_cursorIndexOfRapidEstimatedResult);
        }
        _item.setRapidEstimatedResult(_tmpRapidEstimatedResult);
        final Boolean _tmpUpload;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfUpload)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfUpload);
        }
        _tmpUpload = _tmp == null ? null : _tmp != 0;
        _item.setUpload(_tmpUpload);
        final byte[] _tmpOriginalResult;
        _tmpOriginalResult = _cursor.getBlob(_cursorIndexOfOriginalResult);
        _item.setOriginalResult(_tmpOriginalResult);
        final Integer _tmpSampleIntervalMs;
        if (_cursor.isNull(_cursorIndexOfSampleIntervalMs)) {
          _tmpSampleIntervalMs = null;
        } else {
          _tmpSampleIntervalMs = _cursor.getInt(_cursorIndexOfSampleIntervalMs);
        }
        _item.setSampleIntervalMs(_tmpSampleIntervalMs);
        final Integer _tmpFlag;
        if (_cursor.isNull(_cursorIndexOfFlag)) {
          _tmpFlag = null;
        } else {
          _tmpFlag = _cursor.getInt(_cursorIndexOfFlag);
        }
        _item.setFlag(_tmpFlag);
        final Integer _tmpTimeZone;
        if (_cursor.isNull(_cursorIndexOfTimeZone)) {
          _tmpTimeZone = null;
        } else {
          _tmpTimeZone = _cursor.getInt(_cursorIndexOfTimeZone);
        }
        _item.setTimeZone(_tmpTimeZone);
        final Integer _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getInt(_cursorIndexOfCreateTime);
        }
        _item.setCreateTime(_tmpCreateTime);
        final Integer _tmpAppFlag;
        if (_cursor.isNull(_cursorIndexOfAppFlag)) {
          _tmpAppFlag = null;
        } else {
          _tmpAppFlag = _cursor.getInt(_cursorIndexOfAppFlag);
        }
        _item.setAppFlag(_tmpAppFlag);
        final String _tmpTipsZh;
        _tmpTipsZh = _cursor.getString(_cursorIndexOfTipsZh);
        _item.setTipsZh(_tmpTipsZh);
        final String _tmpTipsEn;
        _tmpTipsEn = _cursor.getString(_cursorIndexOfTipsEn);
        _item.setTipsEn(_tmpTipsEn);
        final String _tmpTipsTr;
        _tmpTipsTr = _cursor.getString(_cursorIndexOfTipsTr);
        _item.setTipsTr(_tmpTipsTr);
        final Integer _tmpUnit;
        if (_cursor.isNull(_cursorIndexOfUnit)) {
          _tmpUnit = null;
        } else {
          _tmpUnit = _cursor.getInt(_cursorIndexOfUnit);
        }
        _item.setUnit(_tmpUnit);
        final Integer _tmpDisplayTime;
        if (_cursor.isNull(_cursorIndexOfDisplayTime)) {
          _tmpDisplayTime = null;
        } else {
          _tmpDisplayTime = _cursor.getInt(_cursorIndexOfDisplayTime);
        }
        _item.setDisplayTime(_tmpDisplayTime);
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        // Rows are appended in cursor order, so the returned list is sorted by ascending
        // timestamp, as the SQL requests.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
