/*
 * Stores and reads per-user device activity records in SQLite through Room. Inserts run in a
 * transaction through an insertion adapter built once, and deleteAll reuses one shared prepared
 * statement. Each of the three reads binds its arguments, maps the four columns of each row into a
 * DeviceActiveStatusModel, then closes the cursor and releases the query. The Boolean upload flag
 * is kept as 1 or 0, and nulls pass through in both directions. getList and getFirst return only
 * rows whose upload is 0, oldest activeTime first, while getToday matches an exact activeTime
 * whatever the upload value.
 */
package com.bm.android.thermometer.device.storage;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class DeviceActiveStatusModelDao_Impl implements DeviceActiveStatusModelDao {
  /**
   * Database that every query and transaction here runs on.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused for every insert.
   */
  private final EntityInsertionAdapter __insertionAdapterOfDeviceActiveStatusModel;

  /**
   * Shared prepared delete, acquired and released on each deleteAll call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DeviceActiveStatusModelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDeviceActiveStatusModel = new EntityInsertionAdapter<DeviceActiveStatusModel>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR ABORT makes a conflict on a key or unique column fail with an exception
        // instead of replacing the row; bind fills the four placeholders in this column order.
        return "INSERT OR ABORT INTO `DeviceActiveStatusModel`(`userId`,`activeTime`,`upload`,`Id`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceActiveStatusModel value) {
        // Each nullable field binds SQL NULL when null and its numeric value otherwise.
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getUserId());
        }
        if (value.getActiveTime() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getActiveTime());
        }
        final Integer _tmp;
        if (value.getUpload() == null) {
          _tmp = null;
        } else {
          // true is stored as 1 and false as 0, which the upload = 0 filters in the reads compare
          // against; a null flag stays NULL and so never matches those filters.
          _tmp = value.getUpload() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        if (value.getId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row of one user rather than the whole table.
        final String _query = "DELETE FROM DeviceActiveStatusModel WHERE userId= ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(DeviceActiveStatusModel t) {
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
    // insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDeviceActiveStatusModel.insert(t);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(int u) {
    // Acquired before the transaction and released in finally, so later deleteAll calls can reuse
    // the statement even after a failed delete.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, u);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<DeviceActiveStatusModel> getList(int userId) {
    // SQLite matches table names regardless of case, so this lowercase name reaches
    // DeviceActiveStatusModel; upload = 0 leaves out rows already marked uploaded and rows with a
    // NULL flag.
    final String _sql = "select * from deviceactivestatusmodel where userId = ? and upload = 0 order by activeTime asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfActiveTime = _cursor.getColumnIndexOrThrow("activeTime");
      final int _cursorIndexOfUpload = _cursor.getColumnIndexOrThrow("upload");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      // Sized from the row count; with no matching rows the result is an empty list, never null.
      final List<DeviceActiveStatusModel> _result = new ArrayList<DeviceActiveStatusModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DeviceActiveStatusModel _item;
        _item = new DeviceActiveStatusModel();
        final Integer _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        }
        _item.setUserId(_tmpUserId);
        final Integer _tmpActiveTime;
        if (_cursor.isNull(_cursorIndexOfActiveTime)) {
          _tmpActiveTime = null;
        } else {
          _tmpActiveTime = _cursor.getInt(_cursorIndexOfActiveTime);
        }
        _item.setActiveTime(_tmpActiveTime);
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfUpload)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfUpload);
        }
        final Boolean _tmpUpload;
        if(_tmp == null) {
          _tmpUpload = null;
        } else {
          // Any nonzero stored value reads back as true, e.g. 1 gives true and 0 gives false.
          _tmpUpload = _tmp != 0;
        }
        _item.setUpload(_tmpUpload);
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
      // Closing the cursor and releasing the acquired query happen even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DeviceActiveStatusModel getFirst(int userId) {
    // Same filter and order as getList but limited to one row, so it yields the oldest record not
    // yet uploaded.
    final String _sql = "select * from deviceactivestatusmodel where userId = ? and upload = 0 order by activeTime asc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfActiveTime = _cursor.getColumnIndexOrThrow("activeTime");
      final int _cursorIndexOfUpload = _cursor.getColumnIndexOrThrow("upload");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final DeviceActiveStatusModel _result;
      // moveToFirst is false for an empty result, which leads to the null return below.
      if(_cursor.moveToFirst()) {
        _result = new DeviceActiveStatusModel();
        final Integer _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        }
        _result.setUserId(_tmpUserId);
        final Integer _tmpActiveTime;
        if (_cursor.isNull(_cursorIndexOfActiveTime)) {
          _tmpActiveTime = null;
        } else {
          _tmpActiveTime = _cursor.getInt(_cursorIndexOfActiveTime);
        }
        _result.setActiveTime(_tmpActiveTime);
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfUpload)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfUpload);
        }
        final Boolean _tmpUpload;
        if(_tmp == null) {
          _tmpUpload = null;
        } else {
          _tmpUpload = _tmp != 0;
        }
        _result.setUpload(_tmpUpload);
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

  @Override
  public DeviceActiveStatusModel getToday(int userId, int timestamp) {
    // With activeTime fixed by the equality, limit 1 returns one matching row when several share
    // it, and null when none do; upload is not filtered here.
    final String _sql = "select * from deviceactivestatusmodel where userId = ? and activeTime = ? order by activeTime asc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    // Arguments bind by position: userId to the first placeholder and timestamp to the second.
    _statement.bindLong(_argIndex, timestamp);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfActiveTime = _cursor.getColumnIndexOrThrow("activeTime");
      final int _cursorIndexOfUpload = _cursor.getColumnIndexOrThrow("upload");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final DeviceActiveStatusModel _result;
      // A matching row is mapped column by column exactly as in getFirst.
      if(_cursor.moveToFirst()) {
        _result = new DeviceActiveStatusModel();
        final Integer _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        }
        _result.setUserId(_tmpUserId);
        final Integer _tmpActiveTime;
        if (_cursor.isNull(_cursorIndexOfActiveTime)) {
          _tmpActiveTime = null;
        } else {
          _tmpActiveTime = _cursor.getInt(_cursorIndexOfActiveTime);
        }
        _result.setActiveTime(_tmpActiveTime);
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfUpload)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfUpload);
        }
        final Boolean _tmpUpload;
        if(_tmp == null) {
          _tmpUpload = null;
        } else {
          _tmpUpload = _tmp != 0;
        }
        _result.setUpload(_tmpUpload);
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
      // The cursor and query are released even when mapping throws, matching the other two reads.
      _cursor.close();
      _statement.release();
    }
  }
}
