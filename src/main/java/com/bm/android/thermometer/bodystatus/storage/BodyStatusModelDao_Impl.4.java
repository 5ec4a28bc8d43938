package com.bm.android.thermometer.bodystatus.storage;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO implementation for body status rows.
 * These query methods map cursor rows to BodyStatusModel objects.
 */
public class BodyStatusModelDao_Impl implements BodyStatusModelDao {
    private final RoomDatabase __db;

    @Override
    public List<BodyStatusModel> getAllByType(int type, int familyMemberId, int timestamp) {
        try {
            Throwable cause;
            String _sql = "select * from bodystatus where type = ? and familyMemberId = ? and timestamp < ? order by timestamp desc";
            // The 3 must equal the number of "?" placeholders in _sql. The statement is released
            // on both the return path and the exception path below.
            RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
            int _argIndex = 1;
            // SQLite bind indices start at 1, and the order must follow the placeholders: type,
            // then familyMemberId, then timestamp.
            _statement.bindLong(1, type);
            _argIndex = 1 + 1;
            _statement.bindLong(_argIndex, familyMemberId);
            _argIndex++;
            _statement.bindLong(_argIndex, timestamp);
            Cursor _cursor = this.__db.query(_statement);
            Throwable th;
            try {
                // Columns are looked up by name, so their order in the table does not matter. A
                // renamed or dropped column makes getColumnIndexOrThrow throw
                // IllegalArgumentException before any row is read.
                int _cursorIndexOfFamilyMemberId = _cursor.getColumnIndexOrThrow("familyMemberId");
                int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
                int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
                int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
                int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
                int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
                int _cursorIndexOfDetail = _cursor.getColumnIndexOrThrow("detail");
                // The column names differ from the setters here: insertTime fills createTime, and
                // isUpload below fills upload.
                int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("insertTime");
                int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("timeZone");
                int _cursorIndexOfUpload = _cursor.getColumnIndexOrThrow("isUpload");
                int _cursorIndexOfAppFlag = _cursor.getColumnIndexOrThrow("appFlag");
                int _cursorIndexOfTipsZh = _cursor.getColumnIndexOrThrow("tipsZh");
                int _cursorIndexOfTipsEn = _cursor.getColumnIndexOrThrow("tipsEn");
                int _cursorIndexOfTipsTr = _cursor.getColumnIndexOrThrow("tipsTr");
                int _cursorIndexOfFlag = _cursor.getColumnIndexOrThrow("flag");
                // The column is spelled "Id" with a capital I.
                int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
                // The list is presized to the cursor's row count, so it holds exactly the matched
                // rows.
                List<BodyStatusModel> _result = new ArrayList<>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    Boolean _tmpUpload;
                    BodyStatusModel _item = new BodyStatusModel();
                    // isNull is checked first because getInt returns 0 for a NULL column, which
                    // would make a missing value look the same as a stored 0.
                    Integer _tmpFamilyMemberId = _cursor.isNull(_cursorIndexOfFamilyMemberId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfFamilyMemberId));
                    _item.setFamilyMemberId(_tmpFamilyMemberId);
                    Integer _tmpUserId = _cursor.isNull(_cursorIndexOfUserId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfUserId));
                    _item.setUserId(_tmpUserId);
                    Integer _tmpTimestamp = _cursor.isNull(_cursorIndexOfTimestamp) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfTimestamp));
                    _item.setTimestamp(_tmpTimestamp);
                    Integer _tmpType = _cursor.isNull(_cursorIndexOfType) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfType));
                    _item.setType(_tmpType);
                    Integer _tmpValue = _cursor.isNull(_cursorIndexOfValue) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfValue));
                    _item.setValue(_tmpValue);
                    // getString already returns null for a NULL column, so the string fields need
                    // no isNull check.
                    _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
                    _item.setDetail(_cursor.getString(_cursorIndexOfDetail));
                    Integer _tmpCreateTime = _cursor.isNull(_cursorIndexOfCreateTime) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfCreateTime));
                    _item.setCreateTime(_tmpCreateTime);
                    Integer _tmpTimeZone = _cursor.isNull(_cursorIndexOfTimeZone) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfTimeZone));
                    _item.setTimeZone(_tmpTimeZone);
                    // isUpload is stored as an integer. 0 reads as false, any other value (1, 2,
                    // -1) reads as true, and NULL stays null rather than becoming false.
                    Integer _tmp = _cursor.isNull(_cursorIndexOfUpload) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfUpload));
                    if (_tmp == null) {
                        _tmpUpload = null;
                    } else {
                        _tmpUpload = Boolean.valueOf(_tmp.intValue() != 0);
                    }
                    _item.setUpload(_tmpUpload);
                    Integer _tmpAppFlag = _cursor.isNull(_cursorIndexOfAppFlag) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfAppFlag));
                    _item.setAppFlag(_tmpAppFlag);
                    _item.setTipsZh(_cursor.getString(_cursorIndexOfTipsZh));
                    _item.setTipsEn(_cursor.getString(_cursorIndexOfTipsEn));
                    _item.setTipsTr(_cursor.getString(_cursorIndexOfTipsTr));
                    Integer _tmpFlag = _cursor.isNull(_cursorIndexOfFlag) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfFlag));
                    _item.setFlag(_tmpFlag);
                    Integer _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfId));
                    _item.setId(_tmpId);
                    _result.add(_item);
                }
                // The cursor is closed and the statement released here and in the catch block, so
                // neither is left open whether mapping succeeds or throws.
                _cursor.close();
                _statement.release();
                return _result;
            } catch (Throwable th2) {
                // Cleanup runs, then the original throwable is thrown again unchanged.
                th = th2;
                cause = th;
                _cursor.close();
                _statement.release();
                throw cause;
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public List<BodyStatusModel> getAllByTypeLimitDesc(int type, int familyMemberId, int limit) {
        try {
            Throwable cause;
            String _sql = "select * from bodystatus where type = ? and familyMemberId = ? order by timestamp desc limit ?";
            // Three placeholders: type, familyMemberId and the LIMIT value.
            RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
            int _argIndex = 1;
            _statement.bindLong(1, type);
            _argIndex = 1 + 1;
            _statement.bindLong(_argIndex, familyMemberId);
            _argIndex++;
            // LIMIT is the third placeholder, so the limit is bound last at index 3.
            _statement.bindLong(_argIndex, limit);
            Cursor _cursor = this.__db.query(_statement);
            Throwable th;
            try {
                int _cursorIndexOfFamilyMemberId = _cursor.getColumnIndexOrThrow("familyMemberId");
                int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
                int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
                int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
                int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
                int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
                int _cursorIndexOfDetail = _cursor.getColumnIndexOrThrow("detail");
                int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("insertTime");
                int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("timeZone");
                int _cursorIndexOfUpload = _cursor.getColumnIndexOrThrow("isUpload");
                int _cursorIndexOfAppFlag = _cursor.getColumnIndexOrThrow("appFlag");
                int _cursorIndexOfTipsZh = _cursor.getColumnIndexOrThrow("tipsZh");
                int _cursorIndexOfTipsEn = _cursor.getColumnIndexOrThrow("tipsEn");
                int _cursorIndexOfTipsTr = _cursor.getColumnIndexOrThrow("tipsTr");
                int _cursorIndexOfFlag = _cursor.getColumnIndexOrThrow("flag");
                int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
                // Same column-to-property mapping as getAllByType, including the insertTime,
                // isUpload and "Id" names.
                List<BodyStatusModel> _result = new ArrayList<>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    Boolean _tmpUpload;
                    BodyStatusModel _item = new BodyStatusModel();
                    // isNull is checked before getInt so a NULL stays null instead of reading as
                    // 0.
                    Integer _tmpFamilyMemberId = _cursor.isNull(_cursorIndexOfFamilyMemberId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfFamilyMemberId));
                    _item.setFamilyMemberId(_tmpFamilyMemberId);
                    Integer _tmpUserId = _cursor.isNull(_cursorIndexOfUserId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfUserId));
                    _item.setUserId(_tmpUserId);
                    Integer _tmpTimestamp = _cursor.isNull(_cursorIndexOfTimestamp) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfTimestamp));
                    _item.setTimestamp(_tmpTimestamp);
                    Integer _tmpType = _cursor.isNull(_cursorIndexOfType) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfType));
                    _item.setType(_tmpType);
                    Integer _tmpValue = _cursor.isNull(_cursorIndexOfValue) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfValue));
                    _item.setValue(_tmpValue);
                    _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
                    _item.setDetail(_cursor.getString(_cursorIndexOfDetail));
                    Integer _tmpCreateTime = _cursor.isNull(_cursorIndexOfCreateTime) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfCreateTime));
                    _item.setCreateTime(_tmpCreateTime);
                    Integer _tmpTimeZone = _cursor.isNull(_cursorIndexOfTimeZone) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfTimeZone));
                    _item.setTimeZone(_tmpTimeZone);
                    // A nonzero isUpload reads as true, 0 as false, and NULL as null.
                    Integer _tmp = _cursor.isNull(_cursorIndexOfUpload) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfUpload));
                    if (_tmp == null) {
                        _tmpUpload = null;
                    } else {
                        _tmpUpload = Boolean.valueOf(_tmp.intValue() != 0);
                    }
                    _item.setUpload(_tmpUpload);
                    Integer _tmpAppFlag = _cursor.isNull(_cursorIndexOfAppFlag) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfAppFlag));
                    _item.setAppFlag(_tmpAppFlag);
                    _item.setTipsZh(_cursor.getString(_cursorIndexOfTipsZh));
                    _item.setTipsEn(_cursor.getString(_cursorIndexOfTipsEn));
                    _item.setTipsTr(_cursor.getString(_cursorIndexOfTipsTr));
                    Integer _tmpFlag = _cursor.isNull(_cursorIndexOfFlag) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfFlag));
                    _item.setFlag(_tmpFlag);
                    Integer _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfId));
                    _item.setId(_tmpId);
                    _result.add(_item);
                }
                // Both the cursor and the statement are released on success and on failure.
                _cursor.close();
                _statement.release();
                return _result;
            } catch (Throwable th2) {
                th = th2;
                cause = th;
                _cursor.close();
                _statement.release();
                throw cause;
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public List<BodyStatusModel> getAllByTypeLimit(int type, int familyMemberId, int limit) {
        try {
            Throwable cause;
            String _sql = "select * from bodystatus where type = ? and familyMemberId = ? order by timestamp limit ?";
            // The 3 must match the three placeholders: type, familyMemberId and the LIMIT value.
            RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
            int _argIndex = 1;
            _statement.bindLong(1, type);
            _argIndex = 1 + 1;
            _statement.bindLong(_argIndex, familyMemberId);
            _argIndex++;
            // LIMIT is the third placeholder, so the limit is bound at index 3.
            _statement.bindLong(_argIndex, limit);
            Cursor _cursor = this.__db.query(_statement);
            Throwable th;
            try {
                int _cursorIndexOfFamilyMemberId = _cursor.getColumnIndexOrThrow("familyMemberId");
                int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
                int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
                int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
                int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
                int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
                int _cursorIndexOfDetail = _cursor.getColumnIndexOrThrow("detail");
                int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("insertTime");
                int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("timeZone");
                int _cursorIndexOfUpload = _cursor.getColumnIndexOrThrow("isUpload");
                int _cursorIndexOfAppFlag = _cursor.getColumnIndexOrThrow("appFlag");
                int _cursorIndexOfTipsZh = _cursor.getColumnIndexOrThrow("tipsZh");
                int _cursorIndexOfTipsEn = _cursor.getColumnIndexOrThrow("tipsEn");
                int _cursorIndexOfTipsTr = _cursor.getColumnIndexOrThrow("tipsTr");
                int _cursorIndexOfFlag = _cursor.getColumnIndexOrThrow("flag");
                int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
                // Same mapping as the other queries. Any rename in the bodystatus table has to be
                // made in all three methods.
                List<BodyStatusModel> _result = new ArrayList<>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    Boolean _tmpUpload;
                    BodyStatusModel _item = new BodyStatusModel();
                    // isNull is checked first so a NULL is not turned into 0 by getInt.
                    Integer _tmpFamilyMemberId = _cursor.isNull(_cursorIndexOfFamilyMemberId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfFamilyMemberId));
                    _item.setFamilyMemberId(_tmpFamilyMemberId);
                    Integer _tmpUserId = _cursor.isNull(_cursorIndexOfUserId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfUserId));
                    _item.setUserId(_tmpUserId);
                    Integer _tmpTimestamp = _cursor.isNull(_cursorIndexOfTimestamp) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfTimestamp));
                    _item.setTimestamp(_tmpTimestamp);
                    Integer _tmpType = _cursor.isNull(_cursorIndexOfType) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfType));
                    _item.setType(_tmpType);
                    Integer _tmpValue = _cursor.isNull(_cursorIndexOfValue) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfValue));
                    _item.setValue(_tmpValue);
                    _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
                    _item.setDetail(_cursor.getString(_cursorIndexOfDetail));
                    Integer _tmpCreateTime = _cursor.isNull(_cursorIndexOfCreateTime) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfCreateTime));
                    _item.setCreateTime(_tmpCreateTime);
                    Integer _tmpTimeZone = _cursor.isNull(_cursorIndexOfTimeZone) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfTimeZone));
                    _item.setTimeZone(_tmpTimeZone);
                    // isUpload maps 0 to false, nonzero to true, and NULL to null.
                    Integer _tmp = _cursor.isNull(_cursorIndexOfUpload) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfUpload));
                    if (_tmp == null) {
                        _tmpUpload = null;
                    } else {
                        _tmpUpload = Boolean.valueOf(_tmp.intValue() != 0);
                    }
                    _item.setUpload(_tmpUpload);
                    Integer _tmpAppFlag = _cursor.isNull(_cursorIndexOfAppFlag) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfAppFlag));
                    _item.setAppFlag(_tmpAppFlag);
                    _item.setTipsZh(_cursor.getString(_cursorIndexOfTipsZh));
                    _item.setTipsEn(_cursor.getString(_cursorIndexOfTipsEn));
                    _item.setTipsTr(_cursor.getString(_cursorIndexOfTipsTr));
                    Integer _tmpFlag = _cursor.isNull(_cursorIndexOfFlag) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfFlag));
                    _item.setFlag(_tmpFlag);
                    Integer _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfId));
                    _item.setId(_tmpId);
                    _result.add(_item);
                }
                // Cleanup matches the catch block, so the pooled statement is released exactly
                // once on either path.
                _cursor.close();
                _statement.release();
                return _result;
            } catch (Throwable th2) {
                th = th2;
                cause = th;
                _cursor.close();
                _statement.release();
                throw cause;
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }
}
