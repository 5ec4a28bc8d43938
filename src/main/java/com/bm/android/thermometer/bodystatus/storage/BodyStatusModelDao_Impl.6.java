package com.bm.android.thermometer.bodystatus.storage;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads rows of the bodystatus table into BodyStatusModel objects. All three queries map the same
 * sixteen columns the same way and return rows newest first by timestamp. A query that matches
 * nothing gives an empty list, never null.
 */
public class BodyStatusModelDao_Impl implements BodyStatusModelDao {
  private final RoomDatabase __db;

  @Override
  public List<BodyStatusModel> getAll(int familyMemberId) {
    final String _sql = "select * from bodystatus where familyMemberId = ? order by timestamp desc";
    // The 1 is the number of "?" placeholders in _sql. It must change whenever placeholders are
    // added or removed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Bind positions are 1-based and follow the order of the placeholders in the SQL.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, familyMemberId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfFamilyMemberId = _cursor.getColumnIndexOrThrow("familyMemberId");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfDetail = _cursor.getColumnIndexOrThrow("detail");
      // The model's createTime property is stored in the column named insertTime. Renaming either
      // side without the other makes getColumnIndexOrThrow fail.
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("insertTime");
      final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("timeZone");
      final int _cursorIndexOfUpload = _cursor.getColumnIndexOrThrow("isUpload");
      final int _cursorIndexOfAppFlag = _cursor.getColumnIndexOrThrow("appFlag");
      final int _cursorIndexOfTipsZh = _cursor.getColumnIndexOrThrow("tipsZh");
      final int _cursorIndexOfTipsEn = _cursor.getColumnIndexOrThrow("tipsEn");
      final int _cursorIndexOfTipsTr = _cursor.getColumnIndexOrThrow("tipsTr");
      final int _cursorIndexOfFlag = _cursor.getColumnIndexOrThrow("flag");
      // The key column is spelled "Id". Each name here must match the result set of "select *", or
      // getColumnIndexOrThrow throws IllegalArgumentException before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      // The list is sized from the row count up front. Zero rows gives an empty list, which is
      // returned as is.
      final List<BodyStatusModel> _result = new ArrayList<BodyStatusModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BodyStatusModel _item;
        _item = new BodyStatusModel();
        final Integer _tmpFamilyMemberId;
        // getInt gives 0 for a NULL column, so the isNull check keeps a missing value as null
        // instead of turning it into 0. The same pattern is used for every Integer column below.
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
          // The timestamp is read as a 32-bit int, so the stored value must fit in the int range.
          // The filter in the ranged query compares against int bounds as well.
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
        final String _tmpDescription;
        // Text columns skip the isNull check because getString already returns null for a NULL
        // column.
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final String _tmpDetail;
        _tmpDetail = _cursor.getString(_cursorIndexOfDetail);
        _item.setDetail(_tmpDetail);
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
        final Boolean _tmpUpload;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfUpload)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfUpload);
        }
        // A NULL column stays null rather than becoming false. Any nonzero value counts as true,
        // so 1 and 2 both give true and only 0 gives false.
        _tmpUpload = _tmp == null ? null : _tmp != 0;
        _item.setUpload(_tmpUpload);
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
    } catch (Throwable undeclared) {
      throw rethrow$(undeclared);
    } finally {
      // The cursor is closed and the statement released on every path, including errors. Neither
      // may be used after this point, and _result holds no reference to the cursor.
      _cursor.close();
      // release is called after close so the statement is not handed back while its cursor is
      // still open.
      _statement.release();
    }
  }

  @Override
  public List<BodyStatusModel> getAll(int startTime, int endTime, int familyMemberId) {
    // Both bounds are inclusive, so a row with timestamp equal to startTime or endTime is
    // returned. If startTime is greater than endTime, no row can match and the list is empty.
    final String _sql = "select * from bodystatus where familyMemberId = ? and timestamp >= ? and timestamp <= ? order by timestamp desc";
    // Three placeholders are bound here: familyMemberId, startTime and endTime.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // The bind order must follow the placeholders in _sql: familyMemberId goes to 1, startTime to
    // 2 and endTime to 3. Swapping the bounds silently changes which rows are returned.
    _statement.bindLong(_argIndex, familyMemberId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endTime);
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
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final String _tmpDetail;
        _tmpDetail = _cursor.getString(_cursorIndexOfDetail);
        _item.setDetail(_tmpDetail);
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
        final Boolean _tmpUpload;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfUpload)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfUpload);
        }
        _tmpUpload = _tmp == null ? null : _tmp != 0;
        _item.setUpload(_tmpUpload);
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
    } catch (Throwable undeclared) {
      throw rethrow$(undeclared);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Rows for one userId, newest first.
   */
  @Override
  public List<BodyStatusModel> getAllByUserId(int userId) {
    // This query filters by userId, not familyMemberId. Apart from that, the mapping is the same
    // as in getAll.
    final String _sql = "select * from bodystatus where userId = ? order by timestamp desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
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
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final String _tmpDetail;
        _tmpDetail = _cursor.getString(_cursorIndexOfDetail);
        _item.setDetail(_tmpDetail);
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
        final Boolean _tmpUpload;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfUpload)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfUpload);
        }
        _tmpUpload = _tmp == null ? null : _tmp != 0;
        _item.setUpload(_tmpUpload);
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
    } catch (Throwable undeclared) {
      throw rethrow$(undeclared);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

}
