package com.bm.android.thermometer.bodystatus.storage;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements BodyStatusModelDao by running SQL on the bodystatus table through __db. Each query
 * maps every listed column of each row into a new BodyStatusModel.
 */
public class BodyStatusModelDao_Impl implements BodyStatusModelDao {
  private final RoomDatabase __db;

  @Override
  public List<BodyStatusModel> getAllNeedUpload() {
    // Rows whose isUpload is NULL are not returned, because NULL = 0 is not true in SQL. Only rows
    // stored with exactly 0 count as pending. The newest insertTime comes first.
    final String _sql = "SELECT * from bodystatus where isUpload = 0 order by insertTime DESC";
    // The statement comes from RoomSQLiteQuery.acquire with zero bind arguments. The finally block
    // must release it once the query is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are resolved once, before the loop. getColumnIndexOrThrow throws
      // IllegalArgumentException if any named column is missing, so a schema rename fails the
      // whole query rather than yielding partial objects.
      final int _cursorIndexOfFamilyMemberId = _cursor.getColumnIndexOrThrow("familyMemberId");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfDetail = _cursor.getColumnIndexOrThrow("detail");
      // The insertTime column is mapped onto the createTime property. Renaming either side breaks
      // this pairing.
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("insertTime");
      final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("timeZone");
      final int _cursorIndexOfUpload = _cursor.getColumnIndexOrThrow("isUpload");
      final int _cursorIndexOfAppFlag = _cursor.getColumnIndexOrThrow("appFlag");
      final int _cursorIndexOfTipsZh = _cursor.getColumnIndexOrThrow("tipsZh");
      final int _cursorIndexOfTipsEn = _cursor.getColumnIndexOrThrow("tipsEn");
      final int _cursorIndexOfTipsTr = _cursor.getColumnIndexOrThrow("tipsTr");
      final int _cursorIndexOfFlag = _cursor.getColumnIndexOrThrow("flag");
      // The key column is spelled "Id" with a capital I, and the lookup uses exactly that
      // spelling.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      // The list is presized from the cursor's row count. An empty result gives an empty list,
      // never null.
      final List<BodyStatusModel> _result = new ArrayList<BodyStatusModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BodyStatusModel _item;
        // A fresh model is built for each row, so no list entry shares state with another.
        _item = new BodyStatusModel();
        final Integer _tmpFamilyMemberId;
        // The isNull check is needed because getInt has no way to return NULL. Without it, an
        // absent familyMemberId would be indistinguishable from a real 0.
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
          // Timestamps are read as 32-bit ints, so a stored value outside the int range does not
          // come back intact.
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
        // String columns skip the null check because getString already returns null for a NULL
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
        // Any nonzero stored value maps to true, so 1 and 2 both read as true. A NULL column stays
        // null rather than becoming false.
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
    } finally {
      // The cursor is closed before the statement is released, on every exit path, including
      // exceptions thrown while mapping. The statement must not be used after release.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BodyStatusModel> getAll(int timestamp, int familyMemberId) {
    // There is no ORDER BY, so the row order is whatever SQLite returns. The timestamp must match
    // exactly, not fall within a range.
    final String _sql = "select * from bodystatus where timestamp = ? and familyMemberId = ?";
    // The second argument to acquire must equal the number of ? placeholders in the SQL, here 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Bind positions are 1-based and follow the placeholder order: position 1 is timestamp,
    // position 2 is familyMemberId. The int arguments are widened to long for binding.
    _statement.bindLong(_argIndex, timestamp);
    _argIndex = 2;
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
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BodyStatusModel> getAllByType(int type, int familyMemberId) {
    // Matches one type for one family member, with the largest timestamp first.
    final String _sql = "select * from bodystatus where type = ? and familyMemberId = ? order by timestamp desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Position 1 binds type and position 2 binds familyMemberId. Swapping them would silently
    // query the wrong rows.
    _statement.bindLong(_argIndex, type);
    _argIndex = 2;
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
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
