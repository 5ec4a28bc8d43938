package com.bm.android.thermometer.bodystatus.storage;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: BodyStatusModelDao_Impl
 * @Description: BodyStatusModelDao room 实现类
 */
public class BodyStatusModelDao_Impl implements BodyStatusModelDao {
    /**
     * Database that every query in this class runs against. Each method opens its own cursor on it
     * and closes that cursor before returning.
     */
    private final RoomDatabase __db;

    /**
     * Returns the rows of one type and one family member whose timestamp is strictly before ts,
     * oldest first. If no row matches, the result is an empty list, never null.
     */
    @Override
    public List<BodyStatusModel> getAllByTypeAsc(int type, int familyMemberId, int ts) {
        try {
            // The comparison is strict, so a row whose timestamp equals ts is left out. A row with
            // a NULL timestamp never satisfies "<" in SQL, so it is left out as well.
            final String _sql = "select * from bodystatus where type = ? and familyMemberId = ? and timestamp < ? order by timestamp asc";
            // The argument count given to acquire must equal the number of "?" placeholders in
            // _sql, which is 3 here. If a placeholder is added or removed, this number and the
            // bind calls below must change with it.
            final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
            // Bind indices start at 1 and follow the order of the "?" marks: type, then
            // familyMemberId, then timestamp.
            int _argIndex = 1;
            _statement.bindLong(_argIndex, type);
            _argIndex = 2;
            _statement.bindLong(_argIndex, familyMemberId);
            _argIndex = 3;
            _statement.bindLong(_argIndex, ts);
            final Cursor _cursor = __db.query(_statement);
            try {
                // Each column index is looked up once, before the loop, and reused for every row.
                // getColumnIndexOrThrow fails at once if a column is renamed or dropped from the
                // table.
                final int _cursorIndexOfFamilyMemberId = _cursor.getColumnIndexOrThrow("familyMemberId");
                final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
                final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
                final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
                final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
                final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
                final int _cursorIndexOfDetail = _cursor.getColumnIndexOrThrow("detail");
                // The table column is named insertTime, but it fills the model's createTime. A
                // rename on either side has to keep this mapping in step.
                final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("insertTime");
                final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("timeZone");
                final int _cursorIndexOfIsUpload = _cursor.getColumnIndexOrThrow("isUpload");
                final int _cursorIndexOfAppFlag = _cursor.getColumnIndexOrThrow("appFlag");
                final int _cursorIndexOfTipsZh = _cursor.getColumnIndexOrThrow("tipsZh");
                final int _cursorIndexOfTipsEn = _cursor.getColumnIndexOrThrow("tipsEn");
                final int _cursorIndexOfTipsTr = _cursor.getColumnIndexOrThrow("tipsTr");
                final int _cursorIndexOfFlag = _cursor.getColumnIndexOrThrow("flag");
                final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
                // The list is presized to the row count, so it does not grow while rows are added.
                // With zero rows, the loop body never runs.
                final List<BodyStatusModel> _result = new ArrayList<BodyStatusModel>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final BodyStatusModel _item;
                    _item = new BodyStatusModel();
                    final Integer _tmpFamilyMemberId;
                    // getInt returns a primitive and cannot give null. The isNull check is the
                    // only thing that keeps a NULL column apart from a stored number. The same
                    // pattern repeats for every Integer field below.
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
                    // String columns have no isNull check because getString already yields null
                    // for a NULL column.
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
                    final Boolean _tmpIsUpload;
                    final Integer _tmp;
                    if (_cursor.isNull(_cursorIndexOfIsUpload)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getInt(_cursorIndexOfIsUpload);
                    }
                    // isUpload is stored as an integer and mapped to three states: NULL stays
                    // null, 0 becomes false, and any other value, such as 1 or 2, becomes true.
                    _tmpIsUpload = _tmp == null ? null : _tmp != 0;
                    _item.setUpload(_tmpIsUpload);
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
                // The cursor is closed before the statement is released. The statement must not be
                // touched after release, and this finally block runs on the normal return as well
                // as on any exception.
                _cursor.close();
                _statement.release();
            }
        } catch (Throwable undeclared$) {
            // Any Throwable from the query or the row mapping ends up here, after the finally
            // block has already closed the cursor and released the statement.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Returns the newest row of the given type across all users and family members, or null when
     * that type has no rows.
     */
    @Override
    public BodyStatusModel getByType(int type) {
        try {
            // Nothing filters by familyMemberId or userId, so the row may belong to anyone. If
            // several rows share the highest timestamp, the query does not fix which one comes
            // back.
            final String _sql = "select * from bodystatus where type = ? order by timestamp desc limit 1";
            // One argument is passed to acquire, matching the single "?" in _sql.
            final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
            int _argIndex = 1;
            _statement.bindLong(_argIndex, type);
            final Cursor _cursor = __db.query(_statement);
            try {
                // Same column lookup as in getAllByTypeAsc. The insertTime column again maps to
                // createTime.
                final int _cursorIndexOfFamilyMemberId = _cursor.getColumnIndexOrThrow("familyMemberId");
                final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
                final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
                final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
                final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
                final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
                final int _cursorIndexOfDetail = _cursor.getColumnIndexOrThrow("detail");
                final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("insertTime");
                final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("timeZone");
                final int _cursorIndexOfIsUpload = _cursor.getColumnIndexOrThrow("isUpload");
                final int _cursorIndexOfAppFlag = _cursor.getColumnIndexOrThrow("appFlag");
                final int _cursorIndexOfTipsZh = _cursor.getColumnIndexOrThrow("tipsZh");
                final int _cursorIndexOfTipsEn = _cursor.getColumnIndexOrThrow("tipsEn");
                final int _cursorIndexOfTipsTr = _cursor.getColumnIndexOrThrow("tipsTr");
                final int _cursorIndexOfFlag = _cursor.getColumnIndexOrThrow("flag");
                final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
                final BodyStatusModel _result;
                // moveToFirst returns false on an empty cursor. The method then returns null
                // instead of an empty model, so callers must check for null.
                if (_cursor.moveToFirst()) {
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
                    final Boolean _tmpIsUpload;
                    final Integer _tmp;
                    if (_cursor.isNull(_cursorIndexOfIsUpload)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getInt(_cursorIndexOfIsUpload);
                    }
                    // Same three-state mapping as in getAllByTypeAsc: NULL stays null, 0 becomes
                    // false, and any other value becomes true.
                    _tmpIsUpload = _tmp == null ? null : _tmp != 0;
                    _result.setUpload(_tmpIsUpload);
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
                    // An empty result is reported as null; this is the only place any of these
                    // methods returns null.
                    _result = null;
                }
                return _result;
            } finally {
                // Same close-then-release order as in getAllByTypeAsc, and it applies on both the
                // null and the non-null path.
                _cursor.close();
                _statement.release();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Returns every row of one user whose timeZone differs from the given one, newest first. If
     * nothing matches, the result is an empty list.
     */
    @Override
    public List<BodyStatusModel> getAllByTimezone(int timeZone, int userId) {
        try {
            // In SQL, "timeZone != ?" is not true for a NULL timeZone. Rows with no time zone
            // recorded are therefore not returned, even though they do not match the given zone.
            // The same holds for a row with a NULL userId.
            final String _sql = "select * from bodystatus where timeZone != ? and userId = ? order by timestamp desc";
            // Two arguments are passed to acquire, matching the two "?" marks: timeZone first,
            // then userId.
            final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
            int _argIndex = 1;
            _statement.bindLong(_argIndex, timeZone);
            _argIndex = 2;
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
                final int _cursorIndexOfIsUpload = _cursor.getColumnIndexOrThrow("isUpload");
                final int _cursorIndexOfAppFlag = _cursor.getColumnIndexOrThrow("appFlag");
                final int _cursorIndexOfTipsZh = _cursor.getColumnIndexOrThrow("tipsZh");
                final int _cursorIndexOfTipsEn = _cursor.getColumnIndexOrThrow("tipsEn");
                final int _cursorIndexOfTipsTr = _cursor.getColumnIndexOrThrow("tipsTr");
                final int _cursorIndexOfFlag = _cursor.getColumnIndexOrThrow("flag");
                final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
                // Presized to the row count, as in getAllByTypeAsc.
                final List<BodyStatusModel> _result = new ArrayList<BodyStatusModel>(_cursor.getCount());
                while (_cursor.moveToNext()) {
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
                    final Boolean _tmpIsUpload;
                    final Integer _tmp;
                    if (_cursor.isNull(_cursorIndexOfIsUpload)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getInt(_cursorIndexOfIsUpload);
                    }
                    // Same three-state mapping for isUpload: NULL stays null, 0 becomes false, and
                    // anything else becomes true.
                    _tmpIsUpload = _tmp == null ? null : _tmp != 0;
                    _item.setUpload(_tmpIsUpload);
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
                // Same close-then-release order as in the other two queries.
                _cursor.close();
                _statement.release();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }
}
