package com.bm.android.thermometer.bodystatus.storage;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-backed implementation of BodyStatusModelDao. All three queries read full bodystatus rows
 * for one family member and type, ordered by timestamp descending. The row-to-model mapping is
 * repeated in each method, so a column added to or removed from the table has to be changed in all
 * three copies.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class BodyStatusModelDao_Impl implements BodyStatusModelDao {
    // Every query in this class runs through this database. The cursor each query returns is owned
    // and closed by the method that opened it.
    private final RoomDatabase __db;

    @Override
    public List<BodyStatusModel> getLastWeightValidInTime(final int familyMemberId, final int startTime, final int endTime){
        // The window is half-open: timestamp >= startTime and < endTime. With startTime 100 and
        // endTime 200, rows stamped 100 through 199 match and a row stamped 200 does not. If
        // endTime is not greater than startTime, no row can match and the list is empty.
        final String _sql = "select * from bodystatus where familyMemberId = ? and type = 16384 and timestamp >= ? and timestamp <? order by timestamp desc";
        // The count passed to acquire must equal the number of ? placeholders in _sql. Here that
        // is 3. The statement comes from a shared pool and goes back to it in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        // Bind indexes are 1-based and follow the order of the ? marks: member id, then start,
        // then end. Swapping them would silently filter on the wrong values. Each int argument is
        // widened to long by bindLong.
        _statement.bindLong(_argIndex, familyMemberId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, startTime);
        _argIndex = 3;
        _statement.bindLong(_argIndex, endTime);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Each column is looked up by name from the select * result. If a name is missing,
            // getColumnIndexOrThrow throws, so renaming a column in the table breaks this query at
            // run time, not at compile time. Some column names differ from the field they fill:
            // insertTime fills createTime, isUpload fills upload, and Id is capitalised.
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
            // The list is pre-sized to the cursor's row count so that adding every row never has
            // to grow it.
            final List<BodyStatusModel> _result = new ArrayList<BodyStatusModel>(_cursor.getCount());
            // The cursor starts before the first row. With no matching rows the loop body never
            // runs and an empty list is returned.
            while(_cursor.moveToNext()) {
                final BodyStatusModel _item;
                // Every row becomes a new BodyStatusModel. Rows are never merged or de-duplicated,
                // so two rows with the same timestamp both appear, in the order SQLite returns
                // them.
                _item = new BodyStatusModel();
                final Integer _tmpFamilyMemberId;
                // The isNull check comes before getInt so that a NULL column gives a null Integer
                // rather than a number. Removing it would make a missing value look like a real
                // reading of zero.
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
                // getString returns null for a NULL column, so the String fields need no separate
                // isNull check.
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
                // isUpload is stored as an integer and read back as a three-state Boolean. NULL
                // stays null, 0 becomes false, and any other value is true, so 1 and 2 both become
                // true.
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
            // The cursor is closed before the statement is released, and both happen even when
            // mapping throws. After release the pooled statement may be reused by another query,
            // so it must not be touched again.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<BodyStatusModel> getLastHeightWeightList(final int familyMemberId, final int startTime) {
        // Unlike getLastWeightValidInTime, there is no upper bound here. Every matching row from
        // startTime onward is returned, newest first, so the first element is the latest one.
        final String _sql = "select * from bodystatus where familyMemberId = ? and type = 2097152 and timestamp >= ? order by timestamp desc";
        // Two placeholders, bound in order as member id and then start time.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, familyMemberId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, startTime);
        // The query runs immediately. The returned list is a snapshot and does not change if rows
        // are inserted later.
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
            // The list is sized from the row count, as in the other queries, and is empty rather
            // than null when nothing matches.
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
    public List<BodyStatusModel> getWeightLastest(final int familyMemberId) {
        // There is no time filter at all. Every matching row for the member is loaded, newest
        // first. A caller that only wants the latest reading takes element 0, and must check for
        // an empty list first, since no match gives an empty list rather than null.
        final String _sql = "select * from bodystatus where familyMemberId = ? and type = 16384 order by timestamp desc";
        // Only the member id is bound here. The type is fixed in the SQL text, so no other value
        // can be selected through this method.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, familyMemberId);
        // The cursor is closed and the statement released in the finally block below, including
        // when mapping a row throws.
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

    // Rethrows any throwable unchecked, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
