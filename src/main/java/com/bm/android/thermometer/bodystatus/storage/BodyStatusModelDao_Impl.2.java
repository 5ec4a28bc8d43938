package com.bm.android.thermometer.bodystatus.storage;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

/**
 * Reads rows of the bodystatus table into BodyStatusModel objects. Every query here asks for at
 * most one row and returns null when nothing matches, so callers must handle a null result.
 */
public class BodyStatusModelDao_Impl implements BodyStatusModelDao {
  /**
   * All queries run through this database. The statements acquired from RoomSQLiteQuery are pooled
   * objects, so each method hands its statement back in a finally block rather than keeping it.
   */
  private final RoomDatabase __db;

  @Override
  public BodyStatusModel get(int startTimeStamp, int type, int familyMemberId) {
    try {
      // The match on timestamp is exact, so a caller must pass the stored value itself, not a time
      // inside some range. Without an order by clause, SQLite does not fix which row limit 1 keeps
      // when several rows share timestamp, type and familyMemberId.
      final String _sql = "select * from bodystatus where timestamp = ? and type = ? and familyMemberId = ? limit 1";
      // The argument count must equal the number of placeholders in the SQL, here 3. The bind
      // indexes below are 1-based, so index 1 is the first question mark.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, startTimeStamp);
      _argIndex = 2;
      _statement.bindLong(_argIndex, type);
      _argIndex = 3;
      _statement.bindLong(_argIndex, familyMemberId);
      final Cursor _cursor = __db.query(_statement);
      try {
        // getColumnIndexOrThrow throws IllegalArgumentException if the column is missing. Renaming
        // or dropping any of these columns fails every query in this class before a row is read,
        // even when the table is empty.
        final int _cursorIndexOfFamilyMemberId = _cursor.getColumnIndexOrThrow("familyMemberId");
        final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
        final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
        final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
        final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
        final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
        final int _cursorIndexOfDetail = _cursor.getColumnIndexOrThrow("detail");
        // The column is insertTime but the model field is createTime. Keep the two names paired if
        // either one changes.
        final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("insertTime");
        final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("timeZone");
        final int _cursorIndexOfIsUpload = _cursor.getColumnIndexOrThrow("isUpload");
        final int _cursorIndexOfAppFlag = _cursor.getColumnIndexOrThrow("appFlag");
        final int _cursorIndexOfTipsZh = _cursor.getColumnIndexOrThrow("tipsZh");
        final int _cursorIndexOfTipsEn = _cursor.getColumnIndexOrThrow("tipsEn");
        final int _cursorIndexOfTipsTr = _cursor.getColumnIndexOrThrow("tipsTr");
        final int _cursorIndexOfFlag = _cursor.getColumnIndexOrThrow("flag");
        // The column name is spelled with a capital I. The SQLite column lookup on Android does
        // not ignore case, so "id" would not be found.
        final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
        final BodyStatusModel _result;
        // moveToFirst returns false on an empty result. In that case the method returns null
        // rather than an empty model.
        if(_cursor.moveToFirst()) {
          _result = new BodyStatusModel();
          final Integer _tmpFamilyMemberId;
          // getInt on an SQL NULL gives 0, so the isNull check is what keeps a missing value apart
          // from a real 0. The same check repeats for every Integer column below.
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
            // getInt reads a 32-bit value. A timestamp stored with more than 32 bits would come
            // back truncated, not as an error.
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
          // getString already returns null for an SQL NULL, so the String columns need no isNull
          // check.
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
          // isUpload is stored as an integer and read in two steps. NULL stays null, 0 becomes
          // false, and any other number becomes true. For example, 2 becomes true.
          final Boolean _tmpIsUpload;
          final Integer _tmp;
          if (_cursor.isNull(_cursorIndexOfIsUpload)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfIsUpload);
          }
          if (_tmp == null) {
            _tmpIsUpload = null;
          } else {
            _tmpIsUpload = _tmp != 0;
          }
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

  @Override
  public BodyStatusModel getLastingTrue(int type, int familyMemberId) {
    try {
      // The LIKE pattern searches detail as plain text. It only matches when the stored JSON has
      // exactly "isLasting":true with no space after the colon. A value written as "isLasting":
      // true is not found. SQLite LIKE ignores ASCII case by default, so TRUE also matches. With
      // order by timestamp desc, the newest matching row is returned.
      final String _sql = "select * from bodystatus where type = ? and familyMemberId = ? and detail like '%\"isLasting\":true%' order by timestamp desc limit 1";
      // Two placeholders, type and familyMemberId. The text in the LIKE pattern is a literal, not
      // a bound argument.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, type);
      _argIndex = 2;
      _statement.bindLong(_argIndex, familyMemberId);
      final Cursor _cursor = __db.query(_statement);
      try {
        // The column mapping below is the same as in get. Keep all four methods in step when the
        // table changes.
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
        // No matching row gives null. That includes the case where detail is NULL, because LIKE on
        // NULL never matches.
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
          final Boolean _tmpIsUpload;
          final Integer _tmp;
          if (_cursor.isNull(_cursorIndexOfIsUpload)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfIsUpload);
          }
          if (_tmp == null) {
            _tmpIsUpload = null;
          } else {
            _tmpIsUpload = _tmp != 0;
          }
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

  @Override
  public BodyStatusModel getInProgressTrue(int type, int familyMemberId) {
    try {
      // This query uses the same plain-text matching as getLastingTrue, but for the key
      // isInProgress. Only the exact spelling "isInProgress":true with no space matches. The
      // newest row by timestamp wins.
      final String _sql = "select * from bodystatus where type = ? and familyMemberId = ? and detail like '%\"isInProgress\":true%' order by timestamp desc limit 1";
      // Two placeholders, type and familyMemberId, bound in that order.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
      int _argIndex = 1;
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
        final int _cursorIndexOfIsUpload = _cursor.getColumnIndexOrThrow("isUpload");
        final int _cursorIndexOfAppFlag = _cursor.getColumnIndexOrThrow("appFlag");
        final int _cursorIndexOfTipsZh = _cursor.getColumnIndexOrThrow("tipsZh");
        final int _cursorIndexOfTipsEn = _cursor.getColumnIndexOrThrow("tipsEn");
        final int _cursorIndexOfTipsTr = _cursor.getColumnIndexOrThrow("tipsTr");
        final int _cursorIndexOfFlag = _cursor.getColumnIndexOrThrow("flag");
        final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
        final BodyStatusModel _result;
        // Returns null when no row for this type and member has the flag set in detail.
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
          final Boolean _tmpIsUpload;
          final Integer _tmp;
          if (_cursor.isNull(_cursorIndexOfIsUpload)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfIsUpload);
          }
          if (_tmp == null) {
            _tmpIsUpload = null;
          } else {
            // Any nonzero isUpload reads as true, the same as in the other methods.
            _tmpIsUpload = _tmp != 0;
          }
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

  @Override
  public BodyStatusModel getNeedUpload() {
    try {
      // Rows whose isUpload is NULL are never returned, because NULL = 0 is not true in SQL. Only
      // rows stored with exactly 0 count. The newest insertTime comes first. Rows with a NULL
      // insertTime sort last under DESC in SQLite.
      final String _sql = "select * from bodystatus where isUpload = 0 order by insertTime DESC limit 1";
      // The query has no placeholders, so the argument count is 0 and nothing is bound.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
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
        final BodyStatusModel _result;
        // Returns null once no row has isUpload equal to 0.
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
          final Boolean _tmpIsUpload;
          final Integer _tmp;
          if (_cursor.isNull(_cursorIndexOfIsUpload)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfIsUpload);
          }
          if (_tmp == null) {
            _tmpIsUpload = null;
          } else {
            // The row was selected with isUpload = 0, so this normally sets false. The null branch
            // still runs for symmetry with the other methods.
            _tmpIsUpload = _tmp != 0;
          }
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
          _result = null;
        }
        return _result;
      } finally {
        // The cursor is closed and the statement released here, even if mapping a column threw
        // partway through.
        _cursor.close();
        _statement.release();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

}
