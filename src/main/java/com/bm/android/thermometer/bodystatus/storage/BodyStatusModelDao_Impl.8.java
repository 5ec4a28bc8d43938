package com.bm.android.thermometer.bodystatus.storage;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads rows of the bodystatus table for BodyStatusModelDao. Methods that build BodyStatusModel
 * objects map columns by name, and the aggregate methods return one int.
 */
public class BodyStatusModelDao_Impl implements BodyStatusModelDao {
  /**
   * Every query in this class runs through this database.
   */
  private final RoomDatabase __db;

  /**
   * Returns the newest row whose timestamp is at or before the given one, for any family member
   * and any type. Returns null when no row qualifies. Rows sharing the top timestamp come back in
   * no set order.
   */
  @Override
  public BodyStatusModel getLastBodyStatus(final int timestamp) {
    // Any Throwable from the query or the mapping is passed to rethrow$, and whatever that returns
    // is thrown.
    try {
      final String _sql = "select * from bodystatus where timestamp <= ? order by timestamp desc limit 1";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      // Bind indexes start at 1, matching the single ? in the SQL.
      _statement.bindLong(_argIndex, timestamp);
      final Cursor _cursor = __db.query(_statement);
      try {
        // Each lookup throws IllegalArgumentException if the column is missing, so renaming a
        // column in the table breaks this method before any row is read.
        final int _cursorIndexOfFamilyMemberId = _cursor.getColumnIndexOrThrow("familyMemberId");
        final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
        final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
        final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
        final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
        final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
        final int _cursorIndexOfDetail = _cursor.getColumnIndexOrThrow("detail");
        // The column is named insertTime but feeds createTime. Keep the two names paired when
        // editing either side.
        final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("insertTime");
        final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("timeZone");
        // The isUpload column feeds the upload property.
        final int _cursorIndexOfUpload = _cursor.getColumnIndexOrThrow("isUpload");
        final int _cursorIndexOfAppFlag = _cursor.getColumnIndexOrThrow("appFlag");
        final int _cursorIndexOfTipsZh = _cursor.getColumnIndexOrThrow("tipsZh");
        final int _cursorIndexOfTipsEn = _cursor.getColumnIndexOrThrow("tipsEn");
        final int _cursorIndexOfTipsTr = _cursor.getColumnIndexOrThrow("tipsTr");
        final int _cursorIndexOfFlag = _cursor.getColumnIndexOrThrow("flag");
        final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
        final BodyStatusModel _result;
        if(_cursor.moveToFirst()) {
          _result = new BodyStatusModel();
          if (_cursor.isNull(_cursorIndexOfFamilyMemberId)) {
            _result.setFamilyMemberId(null);
          } else {
            _result.setFamilyMemberId(_cursor.getInt(_cursorIndexOfFamilyMemberId));
          }
          if (_cursor.isNull(_cursorIndexOfUserId)) {
            _result.setUserId(null);
          } else {
            _result.setUserId(_cursor.getInt(_cursorIndexOfUserId));
          }
          if (_cursor.isNull(_cursorIndexOfTimestamp)) {
            _result.setTimestamp(null);
          } else {
            _result.setTimestamp(_cursor.getInt(_cursorIndexOfTimestamp));
          }
          if (_cursor.isNull(_cursorIndexOfType)) {
            _result.setType(null);
          } else {
            _result.setType(_cursor.getInt(_cursorIndexOfType));
          }
          if (_cursor.isNull(_cursorIndexOfValue)) {
            _result.setValue(null);
          } else {
            _result.setValue(_cursor.getInt(_cursorIndexOfValue));
          }
          // The string columns have no isNull check, so the value goes to the setter directly.
          _result.setDescription(_cursor.getString(_cursorIndexOfDescription));
          _result.setDetail(_cursor.getString(_cursorIndexOfDetail));
          if (_cursor.isNull(_cursorIndexOfCreateTime)) {
            _result.setCreateTime(null);
          } else {
            _result.setCreateTime(_cursor.getInt(_cursorIndexOfCreateTime));
          }
          if (_cursor.isNull(_cursorIndexOfTimeZone)) {
            _result.setTimeZone(null);
          } else {
            _result.setTimeZone(_cursor.getInt(_cursorIndexOfTimeZone));
          }
          final Integer _tmp;
          if (_cursor.isNull(_cursorIndexOfUpload)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfUpload);
          }
          // NULL stays null and every nonzero value reads as true. For example, a stored 2 becomes
          // true and a stored 0 becomes false.
          _result.setUpload(_tmp == null ? null : _tmp != 0);
          if (_cursor.isNull(_cursorIndexOfAppFlag)) {
            _result.setAppFlag(null);
          } else {
            _result.setAppFlag(_cursor.getInt(_cursorIndexOfAppFlag));
          }
          _result.setTipsZh(_cursor.getString(_cursorIndexOfTipsZh));
          _result.setTipsEn(_cursor.getString(_cursorIndexOfTipsEn));
          _result.setTipsTr(_cursor.getString(_cursorIndexOfTipsTr));
          if (_cursor.isNull(_cursorIndexOfFlag)) {
            _result.setFlag(null);
          } else {
            _result.setFlag(_cursor.getInt(_cursorIndexOfFlag));
          }
          if (_cursor.isNull(_cursorIndexOfId)) {
            _result.setId(null);
          } else {
            _result.setId(_cursor.getInt(_cursorIndexOfId));
          }
        } else {
          _result = null;
        }
        return _result;
      } finally {
        // The cursor is closed before its statement is released, and both happen even when mapping
        // throws. The statement must not be used after release.
        _cursor.close();
        _statement.release();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  /**
   * Counts the distinct calendar days that still hold rows with isUpload = 0 for this family
   * member. Rows whose isUpload is NULL are not counted.
   */
  @Override
  public int getUnUploadedDays(final int familyMemberId) {
    // date(..., 'unixepoch') reads timestamp as seconds since the epoch and takes the UTC day. For
    // example, 86399 and 86400 land on two different days, while 3600 and 7200 share one. A NULL
    // timestamp gives a NULL date, which count(distinct) skips.
    final String _sql = "select count(distinct(date(timestamp, 'unixepoch'))) from bodystatus where familyMemberId = ? and isUpload = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, familyMemberId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // An aggregate without GROUP BY always yields one row, so the else branch is defensive.
      if (_cursor.moveToFirst()) {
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
   * Lists rows of the given type whose detail contains "custom", newest insertTime first. Returns
   * an empty list, not null, when nothing matches.
   */
  @Override
  public List<BodyStatusModel> getAllBodyStatusModelWithCustomTag(final int type) {
    try {
      // SQLite LIKE ignores ASCII case by default, so "Custom" or "CUSTOM" in detail also match.
      final String _sql = "select * from bodystatus where type = ? AND detail is NOT NULL AND detail like '%custom%' order by insertTime desc";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, type);
      final Cursor _cursor = __db.query(_statement);
      try {
        final int _cursorIndexOfFamilyMemberId = _cursor.getColumnIndexOrThrow("familyMemberId");
        final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
        final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
        final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
        final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
        final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
        final int _cursorIndexOfDetail = _cursor.getColumnIndexOrThrow("detail");
        final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("insertTime");
        final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("timeZone");
        final int _cursorIndexOfUpload = _cursor.getColumnIndexOrThrow("isUpload");
        final int _cursorIndexOfAppFlag = _cursor.getColumnIndexOrThrow("appFlag");
        final int _cursorIndexOfTipsZh = _cursor.getColumnIndexOrThrow("tipsZh");
        final int _cursorIndexOfTipsEn = _cursor.getColumnIndexOrThrow("tipsEn");
        final int _cursorIndexOfTipsTr = _cursor.getColumnIndexOrThrow("tipsTr");
        final int _cursorIndexOfFlag = _cursor.getColumnIndexOrThrow("flag");
        final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
        // The list is sized from the row count up front. moveToNext starts before the first row,
        // so every row is visited once.
        final List<BodyStatusModel> _result = new ArrayList<BodyStatusModel>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final BodyStatusModel _item;
          _item = new BodyStatusModel();
          final Integer _tmpFamilyMemberId;
          if (_cursor.isNull(_cursorIndexOfFamilyMemberId)) {
            _tmpFamilyMemberId = null;
          } else {
            _tmpFamilyMemberId = _cursor.getInt(_cursorIndexOfFamilyMemberId);
          }
          _item.setFamilyMemberId(_tmpFamilyMemberId);
          final Integer _tmpUserId;
          if (_cursor.isNull(_cursorIndexOfUserId)) {
            _tmpUserId = null;
          } else {
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
          }
          _item.setUserId(_tmpUserId);
          final Integer _tmpTimestamp;
          if (_cursor.isNull(_cursorIndexOfTimestamp)) {
            _tmpTimestamp = null;
          } else {
            _tmpTimestamp = _cursor.getInt(_cursorIndexOfTimestamp);
          }
          _item.setTimestamp(_tmpTimestamp);
          final Integer _tmpType;
          if (_cursor.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _cursor.getInt(_cursorIndexOfType);
          }
          _item.setType(_tmpType);
          final Integer _tmpValue;
          if (_cursor.isNull(_cursorIndexOfValue)) {
            _tmpValue = null;
          } else {
            _tmpValue = _cursor.getInt(_cursorIndexOfValue);
          }
          _item.setValue(_tmpValue);
          _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
          _item.setDetail(_cursor.getString(_cursorIndexOfDetail));
          final Integer _tmpCreateTime;
          if (_cursor.isNull(_cursorIndexOfCreateTime)) {
            _tmpCreateTime = null;
          } else {
            _tmpCreateTime = _cursor.getInt(_cursorIndexOfCreateTime);
          }
          _item.setCreateTime(_tmpCreateTime);
          final Integer _tmpTimeZone;
          if (_cursor.isNull(_cursorIndexOfTimeZone)) {
            _tmpTimeZone = null;
          } else {
            _tmpTimeZone = _cursor.getInt(_cursorIndexOfTimeZone);
          }
          _item.setTimeZone(_tmpTimeZone);
          final Integer _tmp;
          if (_cursor.isNull(_cursorIndexOfUpload)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfUpload);
          }
          // Same conversion as elsewhere: NULL stays null and any nonzero value is true.
          _item.setUpload(_tmp == null ? null : _tmp != 0);
          final Integer _tmpAppFlag;
          if (_cursor.isNull(_cursorIndexOfAppFlag)) {
            _tmpAppFlag = null;
          } else {
            _tmpAppFlag = _cursor.getInt(_cursorIndexOfAppFlag);
          }
          _item.setAppFlag(_tmpAppFlag);
          _item.setTipsZh(_cursor.getString(_cursorIndexOfTipsZh));
          _item.setTipsEn(_cursor.getString(_cursorIndexOfTipsEn));
          _item.setTipsTr(_cursor.getString(_cursorIndexOfTipsTr));
          final Integer _tmpFlag;
          if (_cursor.isNull(_cursorIndexOfFlag)) {
            _tmpFlag = null;
          } else {
            _tmpFlag = _cursor.getInt(_cursorIndexOfFlag);
          }
          _item.setFlag(_tmpFlag);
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
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  /**
   * Latest timestamp for this family member, across all types.
   */
  @Override
  public int getMaxBodyStatusTimestamp(final int familyMemberId) {
    final String _sql = "select max(timestamp) from bodystatus where familyMemberId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, familyMemberId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // With no matching rows, max() still returns one row holding NULL. moveToFirst succeeds, so
      // the 0 fallback below does not cover that case. The result then depends on what getInt
      // returns for NULL.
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
   * Earliest timestamp for this family member, across all types. An empty match behaves as in
   * getMaxBodyStatusTimestamp.
   */
  @Override
  public int getMinBodyStatusTimestamp(final int familyMemberId) {
    final String _sql = "select min(timestamp) from bodystatus where familyMemberId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, familyMemberId);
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
   * Earliest timestamp for this family member among rows whose type equals ovulationType. The
   * query accepts any type value, not only one kind.
   */
  @Override
  public int getMinOvulationTestTimestamp(final int familyMemberId, final int ovulationType) {
    final String _sql = "select min(timestamp) from bodystatus where familyMemberId = ? and type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, familyMemberId);
    // The second ? takes the type. The order of the binds must match the order of the placeholders
    // in the SQL.
    _argIndex = 2;
    _statement.bindLong(_argIndex, ovulationType);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // As with the other aggregates, no matching rows gives one NULL row rather than an empty
      // cursor.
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
   * Newest row for this family member and type, ordered by timestamp rather than insertTime.
   * Returns null when none exist.
   */
  @Override
  public BodyStatusModel getLastBodyStatus(final int familyMemberId, final int type) {
    try {
      final String _sql = "select * from bodystatus where familyMemberId = ? and type = ? order by timestamp desc limit 1";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, familyMemberId);
      _argIndex = 2;
      _statement.bindLong(_argIndex, type);
      final Cursor _cursor = __db.query(_statement);
      try {
        final int _cursorIndexOfFamilyMemberId = _cursor.getColumnIndexOrThrow("familyMemberId");
        final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
        final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
        final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
        final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
        final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
        final int _cursorIndexOfDetail = _cursor.getColumnIndexOrThrow("detail");
        final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("insertTime");
        final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("timeZone");
        final int _cursorIndexOfUpload = _cursor.getColumnIndexOrThrow("isUpload");
        final int _cursorIndexOfAppFlag = _cursor.getColumnIndexOrThrow("appFlag");
        final int _cursorIndexOfTipsZh = _cursor.getColumnIndexOrThrow("tipsZh");
        final int _cursorIndexOfTipsEn = _cursor.getColumnIndexOrThrow("tipsEn");
        final int _cursorIndexOfTipsTr = _cursor.getColumnIndexOrThrow("tipsTr");
        final int _cursorIndexOfFlag = _cursor.getColumnIndexOrThrow("flag");
        final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
        final BodyStatusModel _result;
        if(_cursor.moveToFirst()) {
          _result = new BodyStatusModel();
          if (_cursor.isNull(_cursorIndexOfFamilyMemberId)) {
            _result.setFamilyMemberId(null);
          } else {
            _result.setFamilyMemberId(_cursor.getInt(_cursorIndexOfFamilyMemberId));
          }
          if (_cursor.isNull(_cursorIndexOfUserId)) {
            _result.setUserId(null);
          } else {
            _result.setUserId(_cursor.getInt(_cursorIndexOfUserId));
          }
          if (_cursor.isNull(_cursorIndexOfTimestamp)) {
            _result.setTimestamp(null);
          } else {
            _result.setTimestamp(_cursor.getInt(_cursorIndexOfTimestamp));
          }
          if (_cursor.isNull(_cursorIndexOfType)) {
            _result.setType(null);
          } else {
            _result.setType(_cursor.getInt(_cursorIndexOfType));
          }
          if (_cursor.isNull(_cursorIndexOfValue)) {
            _result.setValue(null);
          } else {
            _result.setValue(_cursor.getInt(_cursorIndexOfValue));
          }
          _result.setDescription(_cursor.getString(_cursorIndexOfDescription));
          _result.setDetail(_cursor.getString(_cursorIndexOfDetail));
          if (_cursor.isNull(_cursorIndexOfCreateTime)) {
            _result.setCreateTime(null);
          } else {
            _result.setCreateTime(_cursor.getInt(_cursorIndexOfCreateTime));
          }
          if (_cursor.isNull(_cursorIndexOfTimeZone)) {
            _result.setTimeZone(null);
          } else {
            _result.setTimeZone(_cursor.getInt(_cursorIndexOfTimeZone));
          }
          final Integer _tmp;
          if (_cursor.isNull(_cursorIndexOfUpload)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfUpload);
          }
          // A NULL upload stays null, and any nonzero value becomes true.
          _result.setUpload(_tmp == null ? null : _tmp != 0);
          if (_cursor.isNull(_cursorIndexOfAppFlag)) {
            _result.setAppFlag(null);
          } else {
            _result.setAppFlag(_cursor.getInt(_cursorIndexOfAppFlag));
          }
          _result.setTipsZh(_cursor.getString(_cursorIndexOfTipsZh));
          _result.setTipsEn(_cursor.getString(_cursorIndexOfTipsEn));
          _result.setTipsTr(_cursor.getString(_cursorIndexOfTipsTr));
          if (_cursor.isNull(_cursorIndexOfFlag)) {
            _result.setFlag(null);
          } else {
            _result.setFlag(_cursor.getInt(_cursorIndexOfFlag));
          }
          if (_cursor.isNull(_cursorIndexOfId)) {
            _result.setId(null);
          } else {
            _result.setId(_cursor.getInt(_cursorIndexOfId));
          }
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }
}
