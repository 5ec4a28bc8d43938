package com.bm.android.thermometer.bodystatus.storage;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class BodyStatusModelDao_Impl implements BodyStatusModelDao {
  private final RoomDatabase __db;

  @Override
  public List<BodyStatusModel> getAllByFamilyId(final int familyMemberId) {
    try {
      // Rows come newest first, by timestamp.
      final String _sql = "select * from bodystatus where familyMemberId = ? order by timestamp desc";
      // The second argument to acquire is the number of ? placeholders, and it must equal the
      // highest bind index used.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      // The int is widened to long for binding, so negative ids are kept as they are.
      _statement.bindLong(_argIndex, familyMemberId);
      final Cursor _cursor = __db.query(_statement);
      try {
        // Column positions are looked up once, before the loop, and reused for every row. Since
        // the query is select *, a column missing from the table makes getColumnIndexOrThrow throw
        // before any row is read.
        final int _cursorIndexOfFamilyMemberId = _cursor.getColumnIndexOrThrow("familyMemberId");
        final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
        final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
        final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
        final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
        final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
        final int _cursorIndexOfDetail = _cursor.getColumnIndexOrThrow("detail");
        // The column is named insertTime in the table, but it fills the model's createTime.
        // Renaming either side means changing every query here.
        final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("insertTime");
        final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("timeZone");
        // The isUpload column is stored as an integer and becomes the Boolean upload flag below.
        final int _cursorIndexOfUpload = _cursor.getColumnIndexOrThrow("isUpload");
        final int _cursorIndexOfAppFlag = _cursor.getColumnIndexOrThrow("appFlag");
        final int _cursorIndexOfTipsZh = _cursor.getColumnIndexOrThrow("tipsZh");
        final int _cursorIndexOfTipsEn = _cursor.getColumnIndexOrThrow("tipsEn");
        final int _cursorIndexOfTipsTr = _cursor.getColumnIndexOrThrow("tipsTr");
        final int _cursorIndexOfFlag = _cursor.getColumnIndexOrThrow("flag");
        // The key column is spelled "Id" with a capital I. The lookup must match the table's name
        // for it.
        final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
        // The list is sized from the row count. No matching rows gives an empty list, never null.
        final List<BodyStatusModel> _result = new ArrayList<BodyStatusModel>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final BodyStatusModel _item;
          _item = new BodyStatusModel();
          final Integer _tmpFamilyMemberId;
          // Each numeric column is tested for NULL before getInt, so a missing value reaches the
          // model as null instead of 0.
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
          // Text columns are read without an isNull check, so a NULL column is passed through as
          // whatever getString returns for it.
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
          final Integer _tmp;
          if (_cursor.isNull(_cursorIndexOfUpload)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfUpload);
          }
          // A NULL isUpload stays null rather than becoming false. Any non-zero value reads as
          // true, so 1 and 2 both give true.
          final Boolean _tmpUpload;
          if (_tmp == null) {
            _tmpUpload = null;
          } else {
            _tmpUpload = _tmp != 0;
          }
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
      } finally {
        _cursor.close();
        _statement.release();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  @Override
  public List<BodyStatusModel> getAll(final int type, final int startTime, final int endTime,
      final int familyMemberId) {
    try {
      // Placeholders appear as type, familyMemberId, start, end, which is not the parameter order,
      // so each index below follows the SQL. Both bounds are inclusive: start 100 and end 200
      // match timestamps 100 and 200. If start is greater than end, the result is an empty list.
      final String _sql = "select * from bodystatus where type = ? and familyMemberId = ? and timestamp >= ? and timestamp <= ? order by timestamp desc";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, type);
      _argIndex = 2;
      _statement.bindLong(_argIndex, familyMemberId);
      _argIndex = 3;
      _statement.bindLong(_argIndex, startTime);
      _argIndex = 4;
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
          final Integer _tmp;
          if (_cursor.isNull(_cursorIndexOfUpload)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfUpload);
          }
          final Boolean _tmpUpload;
          if (_tmp == null) {
            _tmpUpload = null;
          } else {
            _tmpUpload = _tmp != 0;
          }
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
      } finally {
        _cursor.close();
        _statement.release();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  @Override
  public int count(final int timestamp) {
    final String _sql = "select count(*) from bodystatus where timestamp = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, timestamp);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // count(*) always yields one row, so the 0 branch only covers a cursor with no row at all.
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

  @Override
  public BodyStatusModel getLastBodyStatus(final int familyMemberId, final int type,
      final int startTime) {
    try {
      // Placeholder order is familyMemberId, then the timestamp upper bound, then type. The bound
      // is the startTime argument, so this finds the latest row at or before that time.
      // length(detail) > 0 skips rows whose detail is empty, and also rows where it is NULL,
      // because length(NULL) is NULL and fails the comparison.
      final String _sql = "select * from bodystatus where familyMemberId = ? and timestamp <= ? and type = ? and length(detail) > 0 order by timestamp desc limit 1";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
      // Indexes 1 to 3 follow the SQL placeholder order, not the parameter order, so type is bound
      // last.
      int _argIndex = 1;
      _statement.bindLong(_argIndex, familyMemberId);
      _argIndex = 2;
      _statement.bindLong(_argIndex, startTime);
      _argIndex = 3;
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
        // Only the first row is mapped. limit 1 already guarantees at most one.
        final BodyStatusModel _result;
        if(_cursor.moveToFirst()) {
          _result = new BodyStatusModel();
          final Integer _tmpFamilyMemberId;
          if (_cursor.isNull(_cursorIndexOfFamilyMemberId)) {
            _tmpFamilyMemberId = null;
          } else {
            _tmpFamilyMemberId = _cursor.getInt(_cursorIndexOfFamilyMemberId);
          }
          _result.setFamilyMemberId(_tmpFamilyMemberId);
          final Integer _tmpUserId;
          if (_cursor.isNull(_cursorIndexOfUserId)) {
            _tmpUserId = null;
          } else {
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
          }
          _result.setUserId(_tmpUserId);
          final Integer _tmpTimestamp;
          if (_cursor.isNull(_cursorIndexOfTimestamp)) {
            _tmpTimestamp = null;
          } else {
            _tmpTimestamp = _cursor.getInt(_cursorIndexOfTimestamp);
          }
          _result.setTimestamp(_tmpTimestamp);
          final Integer _tmpType;
          if (_cursor.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _cursor.getInt(_cursorIndexOfType);
          }
          _result.setType(_tmpType);
          final Integer _tmpValue;
          if (_cursor.isNull(_cursorIndexOfValue)) {
            _tmpValue = null;
          } else {
            _tmpValue = _cursor.getInt(_cursorIndexOfValue);
          }
          _result.setValue(_tmpValue);
          final String _tmpDescription;
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          _result.setDescription(_tmpDescription);
          final String _tmpDetail;
          _tmpDetail = _cursor.getString(_cursorIndexOfDetail);
          _result.setDetail(_tmpDetail);
          final Integer _tmpCreateTime;
          if (_cursor.isNull(_cursorIndexOfCreateTime)) {
            _tmpCreateTime = null;
          } else {
            _tmpCreateTime = _cursor.getInt(_cursorIndexOfCreateTime);
          }
          _result.setCreateTime(_tmpCreateTime);
          final Integer _tmpTimeZone;
          if (_cursor.isNull(_cursorIndexOfTimeZone)) {
            _tmpTimeZone = null;
          } else {
            _tmpTimeZone = _cursor.getInt(_cursorIndexOfTimeZone);
          }
          _result.setTimeZone(_tmpTimeZone);
          final Integer _tmp;
          if (_cursor.isNull(_cursorIndexOfUpload)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfUpload);
          }
          final Boolean _tmpUpload;
          if (_tmp == null) {
            _tmpUpload = null;
          } else {
            _tmpUpload = _tmp != 0;
          }
          _result.setUpload(_tmpUpload);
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
          final Integer _tmpFlag;
          if (_cursor.isNull(_cursorIndexOfFlag)) {
            _tmpFlag = null;
          } else {
            _tmpFlag = _cursor.getInt(_cursorIndexOfFlag);
          }
          _result.setFlag(_tmpFlag);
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
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

}
