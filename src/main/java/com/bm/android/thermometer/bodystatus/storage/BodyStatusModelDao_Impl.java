package com.bm.android.thermometer.bodystatus.storage;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

/**
 * This is the Room data-access implementation for the BodyStatus table. Every write runs in its
 * own transaction on the database passed in.
 */
@SuppressWarnings("unchecked")
public class BodyStatusModelDao_Impl implements BodyStatusModelDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfBodyStatusModel;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfBodyStatusModel;

  private final SharedSQLiteStatement __preparedStmtOfClearPregnantEnd;

  private final SharedSQLiteStatement __preparedStmtOfClearPregnantStart;

  private final SharedSQLiteStatement __preparedStmtOfResetByType;

  private final SharedSQLiteStatement __preparedStmtOfResetByType_1;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByFamilyId;

  /**
   * The statement text is fixed here. SharedSQLiteStatement reuses one compiled statement across
   * calls, which is why each use acquires it and releases it.
   */
  public BodyStatusModelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBodyStatusModel = new EntityInsertionAdapter<BodyStatusModel>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a constraint conflict aborts the statement and throws. The caller's
        // transaction then ends without being marked successful, so it rolls back.
        return "INSERT OR ABORT INTO `BodyStatus`(`familyMemberId`,`userId`,`timestamp`,`type`,`value`,`description`,`detail`,`insertTime`,`timeZone`,`isUpload`,`appFlag`,`tipsZh`,`tipsEn`,`tipsTr`,`flag`,`Id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Parameter slots are 1-based and must follow the column order of the INSERT above. A null
      // wrapper binds SQL NULL rather than throwing on unboxing.
      @Override
      public void bind(SupportSQLiteStatement stmt, BodyStatusModel value) {
        if (value.getFamilyMemberId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getFamilyMemberId());
        }

        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getUserId());
        }

        if (value.getTimestamp() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getTimestamp());
        }

        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getType());
        }

        if (value.getValue() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getValue());
        }

        if (value.getDescription() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDescription());
        }

        if (value.getDetail() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDetail());
        }

        // The model's createTime goes into the `insertTime` column; the names differ, so rename
        // both sides together.
        if (value.getCreateTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getCreateTime());
        }

        if (value.getTimeZone() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getTimeZone());
        }

        // The Boolean upload flag is stored as 1 or 0. Null stays SQL NULL rather than becoming
        // false.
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

        if (value.getAppFlag() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getAppFlag());
        }

        if (value.getTipsZh() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTipsZh());
        }

        if (value.getTipsEn() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTipsEn());
        }

        if (value.getTipsTr() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getTipsTr());
        }

        if (value.getFlag() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getFlag());
        }

        if (value.getId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getId());
        }
      }
    };
    this.__updateAdapterOfBodyStatusModel = new EntityDeletionOrUpdateAdapter<BodyStatusModel>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `BodyStatus` SET `familyMemberId` = ?,`userId` = ?,`timestamp` = ?,`type` = ?,`value` = ?,`description` = ?,`detail` = ?,`insertTime` = ?,`timeZone` = ?,`isUpload` = ?,`appFlag` = ?,`tipsZh` = ?,`tipsEn` = ?,`tipsTr` = ?,`flag` = ?,`Id` = ? WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BodyStatusModel value) {
        if (value.getFamilyMemberId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getFamilyMemberId());
        }

        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getUserId());
        }

        if (value.getTimestamp() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getTimestamp());
        }

        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getType());
        }

        if (value.getValue() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getValue());
        }

        if (value.getDescription() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDescription());
        }

        if (value.getDetail() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDetail());
        }

        if (value.getCreateTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getCreateTime());
        }

        if (value.getTimeZone() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getTimeZone());
        }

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

        if (value.getAppFlag() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getAppFlag());
        }

        if (value.getTipsZh() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTipsZh());
        }

        if (value.getTipsEn() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTipsEn());
        }

        if (value.getTipsTr() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getTipsTr());
        }

        if (value.getFlag() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getFlag());
        }

        if (value.getId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getId());
        }

        // The same Id is bound twice: slot 16 rewrites the Id column and slot 17 picks the row to
        // update. When Id is null, `Id = NULL` is never true in SQL, so no row is updated and no
        // error is raised.
        if (value.getId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getId());
        }
      }
    };
    this.__preparedStmtOfClearPregnantEnd = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This matches only rows whose detail text contains the exact substring `"statusType":2`,
        // with no space after the colon. Differently formatted detail text is left alone. Matching
        // rows get an empty detail string, not NULL, and isUpload is set to 0.
        String _query = "update bodystatus set detail = '' , isUpload = 0 where type = ? and familyMemberId = ? and timestamp >= ? and detail like '%\"statusType\":2%'";
        return _query;
      }
    };
    this.__preparedStmtOfClearPregnantStart = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This is the same as clearPregnantEnd, but it matches the substring `"statusType":1`
        // instead.
        String _query = "update bodystatus set detail = '' , isUpload = 0 where type = ? and familyMemberId = ? and timestamp >= ? and detail like '%\"statusType\":1%'";
        return _query;
      }
    };
    this.__preparedStmtOfResetByType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The range is open-ended: every row of this type and member at or after the timestamp is
        // reset.
        String _query = "update bodystatus set detail = '' , isUpload = 0 where type = ? and familyMemberId = ? and timestamp >= ?";
        return _query;
      }
    };
    this.__preparedStmtOfResetByType_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both bounds are inclusive. With a start of 100 and an end of 200, rows at 100 and at 200
        // are both reset. If the start is greater than the end, nothing matches.
        String _query = "update bodystatus set detail = '' , isUpload = 0 where type = ? and familyMemberId = ? and timestamp >= ? and timestamp <= ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This removes every row for every family member.
        String _query = "delete from bodystatus";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByFamilyId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This removes only the given member's rows. A member id with no rows is a no-op.
        String _query = "delete from bodystatus where familyMemberId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(BodyStatusModel model) {
    // A single insert still runs in a transaction, so the adapter's statement and the commit
    // happen together.
    __db.beginTransaction();
    try {
      __insertionAdapterOfBodyStatusModel.insert(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(BodyStatusModel[] models) {
    // All models are inserted in one transaction. If one row fails, the whole batch rolls back,
    // and an empty array commits nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfBodyStatusModel.insert(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(BodyStatusModel model) {
    __db.beginTransaction();
    try {
      __updateAdapterOfBodyStatusModel.handle(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(BodyStatusModel[] models) {
    __db.beginTransaction();
    try {
      // Each model is updated by its own Id inside this single transaction. A failure part-way
      // rolls back the earlier rows too.
      __updateAdapterOfBodyStatusModel.handleMultiple(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearPregnantEnd(int type, int familyMemberId, int timestamp) {
    // The statement is acquired before the transaction starts. It is released after the
    // transaction ends, inside finally, so it is returned even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearPregnantEnd.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, type);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, familyMemberId);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, timestamp);
      // The number of affected rows is discarded, so the caller cannot tell whether any row
      // matched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearPregnantEnd.release(_stmt);
    }
  }

  @Override
  public void clearPregnantStart(int type, int familyMemberId, int timestamp) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearPregnantStart.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, type);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, familyMemberId);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, timestamp);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearPregnantStart.release(_stmt);
    }
  }

  @Override
  public void resetByType(int type, int familyMemberId, int timestamp) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetByType.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, type);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, familyMemberId);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, timestamp);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfResetByType.release(_stmt);
    }
  }

  @Override
  public void resetByType(int type, int familyMemberId, int timestampStart, int timestampEnd) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetByType_1.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, type);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, familyMemberId);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, timestampStart);
      _argIndex = 4;
      _stmt.bindLong(_argIndex, timestampEnd);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfResetByType_1.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteByFamilyId(int familyMemberId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByFamilyId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, familyMemberId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByFamilyId.release(_stmt);
    }
  }

  @Override
  public BodyStatusModel getFromId(int id) {
    try {
      // The column is written `id` here and `Id` elsewhere. SQLite compares column names
      // case-insensitively, so both refer to the same column.
      final String _sql = "select * from bodystatus where id = ? limit 1";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, id);
      final Cursor _cursor = __db.query(_statement);
      try {
        // Column indexes are resolved before moving the cursor. A missing column throws even when
        // no row matches.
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
        // If no row has this id, the result is null rather than an exception.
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
          // There is no null check for string columns, because Cursor.getString returns null for a
          // NULL value.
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
          // Any nonzero stored value reads back as true, and NULL stays null. Rows changed by the
          // reset and clear statements hold 0, so they read back as false.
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
        // The cursor is closed and the query object released even if mapping throws, before the
        // error reaches the outer catch.
        _cursor.close();
        _statement.release();
      }
    } catch (Throwable undeclared$) {
      // Every throwable, checked ones included, is handed to rethrow$ so this method can declare
      // no exceptions.
      throw rethrow$(undeclared$);
    }
  }

}
