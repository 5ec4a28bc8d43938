/*
 * Reads and writes the BodyStatus table for a Room database, each row holding the sixteen fields
 * of one BodyStatusModel, with the Boolean upload flag stored as 0, 1 or NULL. The constructor
 * prepares an insert adapter, an update adapter and six shared SQL statements. Write methods run
 * these inside a transaction that commits only if the work returns normally. Query methods bind
 * their arguments, walk a Cursor and rebuild models field by field, finding each column by name.
 * Rows enter through insert or update and are picked up by the isUpload = 0 readers while pending;
 * the clear and reset statements can blank a row's detail and mark it pending again, which also
 * hides it from every reader that filters on detail. Cursors are closed and pooled statements or
 * queries released after each call, including when the work inside throws.
 */
package com.bm.android.thermometer.bodystatus.storage;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements BodyStatusModelDao over the RoomDatabase given to the constructor. Column names
 * appear in three places that must stay in step: the INSERT and UPDATE strings, the index order
 * inside both bind methods, and the getColumnIndexOrThrow lookups in every reader. The unchecked
 * suppression covers the raw-typed adapter fields and the cast to T in rethrow$.
 */
@SuppressWarnings("unchecked")
public class BodyStatusModelDao_Impl implements BodyStatusModelDao {
  /**
   * Single database handle shared by every method. Write methods open and end transactions on it,
   * and readers pass their pooled queries to its query method, so all work in this class goes
   * through this one object.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR ABORT statement and its binder. Both insert overloads delegate to it, so
   * they share the column list and NULL handling defined in the constructor.
   */
  private final EntityInsertionAdapter __insertionAdapterOfBodyStatusModel;

  /**
   * Holds the UPDATE OR ABORT statement that rewrites all sixteen columns of the row selected by
   * Id, and both update overloads delegate to it. The field is declared raw; BodyStatusModel is
   * fixed only by the anonymous subclass assigned in the constructor.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfBodyStatusModel;

  /**
   * Reusable statement for clearPregnantEnd. It is taken with acquire and must be given back with
   * release after each call so that the next call can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearPregnantEnd;

  /**
   * Reusable statement for clearPregnantStart. It uses the same acquire and release pairing as the
   * end-clearing statement, but its SQL carries a different detail pattern.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearPregnantStart;

  /**
   * Backs the three-argument resetByType, which has only a lower timestamp bound.
   */
  private final SharedSQLiteStatement __preparedStmtOfResetByType;

  /**
   * Backs the four-argument resetByType. The _1 suffix only keeps it apart from the three-argument
   * statement, and its SQL adds an inclusive upper timestamp bound.
   */
  private final SharedSQLiteStatement __preparedStmtOfResetByType_1;

  /**
   * Backs deleteAll; the statement takes no parameters.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Backs deleteByFamilyId, with one placeholder for the family member id.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByFamilyId;

  /**
   * Builds every adapter and shared statement against the one database, so later calls only bind
   * and run them. No SQL executes during construction.
   */
  public BodyStatusModelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The anonymous subclass supplies the SQL through createQuery and writes a model's fields into
    // the statement through bind, once for each inserted model.
    this.__insertionAdapterOfBodyStatusModel = new EntityInsertionAdapter<BodyStatusModel>(__db) {
      @Override
      public String createQuery() {
        // The column order in this string fixes the bind indices below: familyMemberId is 1, the
        // model's createTime goes to the insertTime column at 8, the upload flag to isUpload at
        // 10, and Id comes last at 16. With OR ABORT, a constraint conflict makes the statement
        // throw instead of replacing or skipping the row, and the surrounding transaction in
        // insert then rolls back.
        return "INSERT OR ABORT INTO `BodyStatus`(`familyMemberId`,`userId`,`timestamp`,`type`,`value`,`description`,`detail`,`insertTime`,`timeZone`,`isUpload`,`appFlag`,`tipsZh`,`tipsEn`,`tipsTr`,`flag`,`Id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BodyStatusModel value) {
        // Every property is a nullable wrapper, so each is tested first and written as SQL NULL
        // when absent; a null never becomes 0. For example, a model with familyMemberId 7 and
        // userId null binds 7 at 1 and NULL at 2.
        if (value.getFamilyMemberId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getFamilyMemberId());
        }

        // userId at 2 is the column getAllByTimezone and getAllByUserId filter on, while
        // familyMemberId at 1 keys most other queries. A row written with only one of the two set
        // is therefore visible to only one group of readers.
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getUserId());
        }

        // timestamp at 3 is the value every range, ordering and exact-match query compares.
        // getUnUploadedDays reads it as seconds since the Unix epoch when it groups rows into
        // days.
        if (value.getTimestamp() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getTimestamp());
        }

        // type at 4 is compared with = by all per-type queries, and three readers match it against
        // the fixed codes 16384 and 2097152. Those readers find a row only when exactly that
        // number is stored here.
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getType());
        }

        // value goes in through bindLong and comes back through getInt, so only whole numbers
        // round-trip through this column.
        if (value.getValue() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getValue());
        }

        // description is one of five text columns, together with detail and the three tips fields.
        // All five are bound with bindString and read back with getString.
        if (value.getDescription() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDescription());
        }

        // detail is the text that the LIKE patterns and the length(detail) > 0 test inspect. A
        // null here stores NULL, which none of those filters match; the empty string is what the
        // clear and reset statements write.
        if (value.getDetail() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDetail());
        }

        // The model's createTime is stored under the column name insertTime. getNeedUpload,
        // getAllNeedUpload and getAllBodyStatusModelWithCustomTag sort by that column, so the
        // value set here decides which rows those readers list first.
        if (value.getCreateTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getCreateTime());
        }

        // timeZone at 9 is filtered only by getAllByTimezone, which looks for rows whose value
        // differs from a given one. A NULL written here keeps the row out of that reader.
        if (value.getTimeZone() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getTimeZone());
        }

        // The Boolean flag becomes 1 for true, 0 for false and null for null before binding, so
        // isUpload only ever receives 0, 1 or NULL from this class. Only rows written with false
        // (0) match the isUpload = 0 filters used by the upload readers and getUnUploadedDays.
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

        // appFlag and flag are stored and read back unchanged; no query in this class filters or
        // sorts on them.
        if (value.getAppFlag() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getAppFlag());
        }

        // The three tips columns are written in the fixed order Zh, En, Tr at indices 12 to 14.
        // None of them is used in any WHERE clause here.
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
    // Binds the same sixteen values as the insert, in the same order, and then the model's Id a
    // second time for the WHERE clause. The statement therefore takes seventeen arguments.
    this.__updateAdapterOfBodyStatusModel = new EntityDeletionOrUpdateAdapter<BodyStatusModel>(__db) {
      @Override
      public String createQuery() {
        // An UPDATE whose WHERE clause matches nothing changes no rows and raises no error. A
        // model whose Id is null or not in the table therefore leaves the database unchanged,
        // because Id = NULL is never true in SQL.
        return "UPDATE OR ABORT `BodyStatus` SET `familyMemberId` = ?,`userId` = ?,`timestamp` = ?,`type` = ?,`value` = ?,`description` = ?,`detail` = ?,`insertTime` = ?,`timeZone` = ?,`isUpload` = ?,`appFlag` = ?,`tipsZh` = ?,`tipsEn` = ?,`tipsTr` = ?,`flag` = ?,`Id` = ? WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BodyStatusModel value) {
        // Indices 1 to 15 repeat the insert's bindings one for one. A column added to the table
        // must go in at the same position in both binders and in both SQL strings.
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

        // createTime is written to insertTime on update too. Changing it on a model and then
        // updating moves the row within the insertTime ordering used by the upload readers.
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

        // Same null-preserving Boolean mapping as the insert. Updating a model whose upload is
        // null writes NULL, which takes the row out of every isUpload = 0 query.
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

        // Index 16 is the SET Id value and index 17 the WHERE Id value. Both come from getId, so
        // an update writes the row's Id back unchanged and cannot move a row to a different Id.
        if (value.getId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getId());
        }

        if (value.getId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getId());
        }
      }
    };
    // Blanks detail and resets isUpload to 0 for rows of one type and family member, at or after a
    // timestamp, whose detail contains the fragment "statusType":2 anywhere in its text. Setting
    // isUpload to 0 makes those rows pending again for getNeedUpload and getAllNeedUpload. The
    // empty detail makes them fail the length(detail) > 0 test in
    // getLastBodyStatus(familyMemberId, type, startTime).
    this.__preparedStmtOfClearPregnantEnd = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The backslashes are Java string escapes only; SQLite receives plain double quotes. The %
        // wildcards on both sides let the fragment match anywhere in detail.
        String _query = "update bodystatus set detail = '' , isUpload = 0 where type = ? and familyMemberId = ? and timestamp >= ? and detail like '%\"statusType\":2%'";
        return _query;
      }
    };
    // Identical to the end-clearing statement except that it looks for the fragment
    // "statusType":1. Each call touches only rows carrying its own fragment and leaves other
    // non-empty details alone.
    this.__preparedStmtOfClearPregnantStart = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "update bodystatus set detail = '' , isUpload = 0 where type = ? and familyMemberId = ? and timestamp >= ? and detail like '%\"statusType\":1%'";
        return _query;
      }
    };
    // Drops the detail filter: every row of the type and family member with a timestamp at or
    // after the bound is blanked and marked pending. Example: with bound 500, a row at 499 keeps
    // its detail while rows at 500 and 900 are cleared.
    this.__preparedStmtOfResetByType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "update bodystatus set detail = '' , isUpload = 0 where type = ? and familyMemberId = ? and timestamp >= ?";
        return _query;
      }
    };
    // Adds an inclusive upper bound. With start 100 and end 200, rows at 100, 150 and 200 are
    // reset and rows at 99 or 201 are untouched. A start greater than the end matches no row, so
    // the call then changes nothing.
    this.__preparedStmtOfResetByType_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "update bodystatus set detail = '' , isUpload = 0 where type = ? and familyMemberId = ? and timestamp >= ? and timestamp <= ?";
        return _query;
      }
    };
    // Deletes every row of the table, for all users and family members, with no filter.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "delete from bodystatus";
        return _query;
      }
    };
    // Deletes one family member's rows. Rows whose familyMemberId is NULL are never removed by it,
    // because NULL = ? is not true in SQL.
    this.__preparedStmtOfDeleteByFamilyId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "delete from bodystatus where familyMemberId = ?";
        return _query;
      }
    };
  }

  /**
   * Inserts one model inside its own transaction. setTransactionSuccessful is reached only if the
   * insert returns normally, and endTransaction in the finally block then commits. If the insert
   * throws, for example on an OR ABORT conflict, endTransaction rolls back and the exception
   * reaches the caller.
   */
  @Override
  public void insert(BodyStatusModel model) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfBodyStatusModel.insert(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts all models under one transaction, so the batch lands entirely or not at all. If the
   * third of five models fails, the first two are rolled back with it. An empty array commits a
   * transaction that changed nothing.
   */
  @Override
  public void insert(BodyStatusModel[] models) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfBodyStatusModel.insert(models);
      // Success is marked only after the whole array went in. If it were placed before the insert,
      // a failure midway would still commit the models already written.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates the row whose Id equals the model's Id, inside a transaction. The changed-row count
   * from handle is not returned, so a caller cannot tell from this method whether any row matched.
   */
  @Override
  public void update(BodyStatusModel model) {
    __db.beginTransaction();
    try {
      // handle fills the statement through the update adapter's bind and runs it once for this
      // model.
      __updateAdapterOfBodyStatusModel.handle(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Applies every model's update inside one transaction and commits them together. A model whose
   * Id matches no row changes nothing while the others still apply, but an exception on any of
   * them rolls back the whole batch.
   */
  @Override
  public void update(BodyStatusModel[] models) {
    __db.beginTransaction();
    try {
      // handleMultiple binds and runs the statement once per element, in array order. If two
      // models carry the same Id, the later one's values are what remain.
      __updateAdapterOfBodyStatusModel.handleMultiple(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Acquires the shared statement before opening the transaction, binds type, familyMemberId and
   * timestamp to indices 1 to 3 in the order the SQL names them, and runs it. The Java parameter
   * order equals the placeholder order here, so no reordering is needed.
   */
  @Override
  public void clearPregnantEnd(int type, int familyMemberId, int timestamp) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearPregnantEnd.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, type);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, familyMemberId);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, timestamp);
      // executeUpdateDelete returns how many rows changed, and that count is dropped. A call that
      // matched nothing therefore looks the same to the caller as one that cleared rows.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // The transaction is ended before the statement is released, so the statement goes back for
      // reuse only after its work is committed or rolled back. It is released even when binding or
      // execution threw.
      __db.endTransaction();
      __preparedStmtOfClearPregnantEnd.release(_stmt);
    }
  }

  /**
   * Same sequence as clearPregnantEnd, but on the statusType 1 statement. Each clearing method
   * owns its own shared statement, so calling one does not disturb the other's bindings.
   */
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

  /**
   * Runs the unbounded reset. Type, familyMemberId and the lower timestamp bound go to indices 1,
   * 2 and 3, the same order as the parameters.
   */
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

  /**
   * Runs the bounded reset with four bindings: start goes to index 3 and end to index 4. Passing
   * them swapped leaves the range empty unless they are equal.
   */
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

  /**
   * Runs the parameterless delete through the same acquire, transaction and release steps as the
   * bound statements. The delete commits only if execution returns normally.
   */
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

  /**
   * Binds only the family member id; rows of other members are left as they were.
   */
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

  /**
   * Returns the row with the given Id, or null when there is none. The SQL writes the column as id
   * while the table names it Id; SQLite column names are case-insensitive, so both refer to the
   * same column.
   */
  @Override
  public BodyStatusModel getFromId(int id) {
    try {
      // select * returns every table column. The readers look each column up by name, so the
      // column order in the table does not matter to them.
      final String _sql = "select * from bodystatus where id = ? limit 1";
      // The second argument is the number of placeholders, here 1, and must match the count of ?
      // in the SQL. The query object comes from a shared pool and is handed back by release in the
      // finally block below.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, id);
      final Cursor _cursor = __db.query(_statement);
      try {
        // Column positions are looked up by name once, before any row is read.
        // getColumnIndexOrThrow throws when a name is missing, so renaming a column without
        // updating these strings fails on the first call rather than reading the wrong data.
        final int _cursorIndexOfFamilyMemberId = _cursor.getColumnIndexOrThrow("familyMemberId");
        final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
        final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
        final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
        final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
        final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
        final int _cursorIndexOfDetail = _cursor.getColumnIndexOrThrow("detail");
        // The model's createTime property comes from the column named insertTime, the reverse of
        // index 8 in the insert.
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
        // moveToFirst is false when the query returned no row, which is how a missing Id becomes a
        // null result. With limit 1, at most one row is ever mapped.
        if(_cursor.moveToFirst()) {
          _result = new BodyStatusModel();
          // Integer columns are tested with isNull before getInt, so a stored NULL comes back as a
          // null Integer rather than 0. This keeps the NULLs written by the insert intact on the
          // way back.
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
          // Text columns go straight from getString into the setters with no isNull test, unlike
          // the integer columns above.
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
          // Any non-zero stored number becomes true: 1 gives true, 0 gives false, 2 also gives
          // true, and NULL stays null. This reverses the 1/0/null encoding used when writing.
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
        // The cursor is closed and the pooled query released whether mapping finished or threw.
        // The cursor is closed first, and then the query object it came from is returned to the
        // pool.
        _cursor.close();
        _statement.release();
      }
    } catch (Throwable undeclared$) {
      // rethrow$ lets any Throwable, checked ones included, leave this method unchanged even
      // though the method declares none. The throw in front only tells the compiler that this path
      // ends.
      throw rethrow$(undeclared$);
    }
  }

  /**
   * Finds the row whose timestamp, type and family member all equal the arguments. The first
   * argument is compared with =, not used as a range start, so a timestamp one second off finds
   * nothing and null is returned. If several rows share all three values, limit 1 keeps one of
   * them, with no defined order.
   */
  @Override
  public BodyStatusModel get(int startTimeStamp, int type, int familyMemberId) {
    try {
      final String _sql = "select * from bodystatus where timestamp = ? and type = ? and familyMemberId = ? limit 1";
      // Three placeholders are bound in SQL order: timestamp, then type, then familyMemberId, the
      // same order as the parameters.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, startTimeStamp);
      _argIndex = 2;
      _statement.bindLong(_argIndex, type);
      _argIndex = 3;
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
        if(_cursor.moveToFirst()) {
          _result = new BodyStatusModel();
          // This reader stages each value in a final local before calling the setter. The outcome
          // equals the direct setter calls in getFromId: a NULL integer column still becomes a
          // null field.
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
          // Two-step conversion: the column first becomes a nullable Integer, then a nullable
          // Boolean. A stored 0 therefore yields false rather than null, and only a NULL column
          // yields null.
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
          // When no row has this exact timestamp, type and member, the method ends up here and
          // returns null rather than an empty model.
          _result = null;
        }
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } catch (Throwable undeclared$) {
      // Same unchecked pass-through as in getFromId: errors from the query or the mapping reach
      // the caller as they were thrown.
      throw rethrow$(undeclared$);
    }
  }

  /**
   * Returns the newest row of a type and family member whose detail contains "isLasting":true, by
   * ordering on timestamp descending and keeping the first row. SQLite's LIKE ignores ASCII letter
   * case by default, so the same fragment in other letter cases also matches. A detail holding
   * "isLasting":false does not match.
   */
  @Override
  public BodyStatusModel getLastingTrue(int type, int familyMemberId) {
    try {
      // Rows blanked by the clear and reset statements have detail '' and can no longer match this
      // pattern. After a reset, the method may therefore return an older row or null.
      final String _sql = "select * from bodystatus where type = ? and familyMemberId = ? and detail like '%\"isLasting\":true%' order by timestamp desc limit 1";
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
        // Rows arrive newest first, so moveToFirst lands on the latest matching timestamp. When
        // two matches share that timestamp, which one comes first is left to SQLite.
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
        // null here means no row of this type and member contains the fragment at all.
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
   * Same search as getLastingTrue, using the fragment "isInProgress":true. Both rely on the detail
   * text having exactly that spelling with no space after the colon; "isInProgress": true with a
   * space would not match.
   */
  @Override
  public BodyStatusModel getInProgressTrue(int type, int familyMemberId) {
    try {
      // The LIKE pattern is fixed in the SQL, so only type and familyMemberId are bound and the
      // caller cannot choose the fragment.
      final String _sql = "select * from bodystatus where type = ? and familyMemberId = ? and detail like '%\"isInProgress\":true%' order by timestamp desc limit 1";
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
          // detail is returned in full, so the caller can inspect the rest of the text around the
          // matched fragment.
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

  /**
   * Picks the single pending row (isUpload = 0) with the greatest insertTime, across all users and
   * family members. Rows marked uploaded with 1, or holding NULL, are never returned. When nothing
   * is pending, the result is null.
   */
  @Override
  public BodyStatusModel getNeedUpload() {
    try {
      // Ordering is by insertTime, which comes from the model's createTime, not by the measurement
      // timestamp. Of two pending readings, the one stored with the later createTime is chosen
      // even if it was measured earlier.
      final String _sql = "select * from bodystatus where isUpload = 0 order by insertTime DESC limit 1";
      // Zero is passed as the argument count because the SQL has no placeholders, and no bind
      // calls follow.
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
        // Only the first row after sorting is mapped, and limit 1 keeps the cursor to that one
        // row.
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
            // A row can only reach this point with isUpload 0, so the mapped upload is always
            // false for this query.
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

  /**
   * Returns every pending row, newest insertTime first. The list is empty, never null, when
   * nothing is pending. There is no rethrow$ wrapper here; anything thrown passes through the
   * finally block, which still closes the cursor and releases the query.
   */
  @Override
  public List<BodyStatusModel> getAllNeedUpload() {
    // Same filter and order as getNeedUpload without the limit. The first element of this list is
    // the row getNeedUpload picks, except that ties on insertTime may be ordered differently.
    final String _sql = "SELECT * from bodystatus where isUpload = 0 order by insertTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query runs with no arguments bound, and the loop below reads the returned cursor in
    // full.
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
      // The list is pre-sized to the cursor's row count, so adding rows needs no regrowth. The
      // cursor starts before the first row, so moveToNext visits each row exactly once, and an
      // empty result leaves the list empty.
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
        // Collapses the nullable int into a nullable Boolean in one expression. Since the SQL
        // selects only isUpload = 0, every item here gets upload false.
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

  /**
   * Returns every row of one family member at exactly one timestamp, of any type. The SQL has no
   * order by clause, so the list order is whatever SQLite yields and callers must not rely on it.
   */
  @Override
  public List<BodyStatusModel> getAll(int timestamp, int familyMemberId) {
    final String _sql = "select * from bodystatus where timestamp = ? and familyMemberId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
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
      // Each iteration builds a fresh BodyStatusModel, so the returned items share no objects with
      // one another.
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

  /**
   * Returns every row of one type for one family member, newest timestamp first, with no time
   * bound. Unlike the three-argument overload, it has no rethrow$ wrapper, so failures pass
   * straight through the finally block.
   */
  @Override
  public List<BodyStatusModel> getAllByType(int type, int familyMemberId) {
    final String _sql = "select * from bodystatus where type = ? and familyMemberId = ? order by timestamp desc";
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
      final int _cursorIndexOfUpload = _cursor.getColumnIndexOrThrow("isUpload");
      final int _cursorIndexOfAppFlag = _cursor.getColumnIndexOrThrow("appFlag");
      final int _cursorIndexOfTipsZh = _cursor.getColumnIndexOrThrow("tipsZh");
      final int _cursorIndexOfTipsEn = _cursor.getColumnIndexOrThrow("tipsEn");
      final int _cursorIndexOfTipsTr = _cursor.getColumnIndexOrThrow("tipsTr");
      final int _cursorIndexOfFlag = _cursor.getColumnIndexOrThrow("flag");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      // An empty result gives an empty list, not null, so callers can iterate without a null
      // check.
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

    /**
     * Like the two-argument overload, but keeps only rows strictly before the given timestamp, so
     * a row exactly at the bound is excluded. Example: bound 1000 over rows at 400, 999 and 1000
     * returns 999, then 400.
     */
    @Override
    public List<BodyStatusModel> getAllByType(int type, int familyMemberId, int timestamp) {
        try {
            Throwable cause;
            // The strict < on timestamp is what separates this overload from the two-argument one:
            // all rows at or after the bound are dropped.
            String _sql = "select * from bodystatus where type = ? and familyMemberId = ? and timestamp < ? order by timestamp desc";
            RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
            int _argIndex = 1;
            _statement.bindLong(1, type);
            // The index is advanced by arithmetic instead of literals, but it still reaches 2 for
            // familyMemberId and then 3 for timestamp, matching the SQL placeholders.
            _argIndex = 1 + 1;
            _statement.bindLong(_argIndex, familyMemberId);
            _argIndex++;
            _statement.bindLong(_argIndex, timestamp);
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
                // The list is pre-sized from getCount. Each column below is read with a ternary:
                // isNull gives null, otherwise getInt is boxed with Integer.valueOf.
                List<BodyStatusModel> _result = new ArrayList<>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    Boolean _tmpUpload;
                    BodyStatusModel _item = new BodyStatusModel();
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
                // The success path closes the cursor and releases the query before returning. The
                // catch below repeats both steps before rethrowing, so either exit cleans up once.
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

    /**
     * Returns at most limit rows of one type and family member, newest timestamp first. The limit
     * is a bound parameter: 0 gives an empty list, and in SQLite a negative limit removes the
     * bound, so every matching row comes back.
     */
    @Override
    public List<BodyStatusModel> getAllByTypeLimitDesc(int type, int familyMemberId, int limit) {
        try {
            Throwable cause;
            // The limit is itself a placeholder, so the number is bound like any other argument
            // rather than being joined into the SQL text.
            String _sql = "select * from bodystatus where type = ? and familyMemberId = ? order by timestamp desc limit ?";
            RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
            int _argIndex = 1;
            _statement.bindLong(1, type);
            _argIndex = 1 + 1;
            _statement.bindLong(_argIndex, familyMemberId);
            _argIndex++;
            // The limit goes to index 3, matching the last placeholder in the SQL.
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
                List<BodyStatusModel> _result = new ArrayList<>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    Boolean _tmpUpload;
                    BodyStatusModel _item = new BodyStatusModel();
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

    /**
     * Same as getAllByTypeLimitDesc, except that the order by has no direction, which SQL treats
     * as ascending. This returns the oldest limit rows, earliest first: with rows at 10, 20 and 30
     * and limit 2 it gives 10 then 20, where the descending variant gives 30 then 20.
     */
    @Override
    public List<BodyStatusModel> getAllByTypeLimit(int type, int familyMemberId, int limit) {
        try {
            Throwable cause;
            String _sql = "select * from bodystatus where type = ? and familyMemberId = ? order by timestamp limit ?";
            RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
            int _argIndex = 1;
            _statement.bindLong(1, type);
            _argIndex = 1 + 1;
            _statement.bindLong(_argIndex, familyMemberId);
            _argIndex++;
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
                List<BodyStatusModel> _result = new ArrayList<>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    Boolean _tmpUpload;
                    BodyStatusModel _item = new BodyStatusModel();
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

    /**
     * Returns rows of one type and family member strictly before ts, oldest first. The filter is
     * the same as in the three-argument getAllByType; only the order is reversed. Example: rows at
     * 5, 9 and 12 with ts 12 give 5, then 9.
     */
    @Override
    public List<BodyStatusModel> getAllByTypeAsc(int type, int familyMemberId, int ts) {
        try {
            // The strict < means a row at exactly ts is excluded here as well.
            final String _sql = "select * from bodystatus where type = ? and familyMemberId = ? and timestamp < ? order by timestamp asc";
            final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
            int _argIndex = 1;
            _statement.bindLong(_argIndex, type);
            _argIndex = 2;
            _statement.bindLong(_argIndex, familyMemberId);
            _argIndex = 3;
            _statement.bindLong(_argIndex, ts);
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
                // This reader uses a finally block rather than the catch-and-repeat of the list
                // readers just above it, so cleanup is written once.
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
                _cursor.close();
                _statement.release();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Returns the newest row of a type across every user and family member, since no member filter
     * is applied. Returns null when the type has no rows at all.
     */
    @Override
    public BodyStatusModel getByType(int type) {
        try {
            // Only type is bound; ordering newest first with limit 1 leaves a single candidate
            // row.
            final String _sql = "select * from bodystatus where type = ? order by timestamp desc limit 1";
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
                final int _cursorIndexOfIsUpload = _cursor.getColumnIndexOrThrow("isUpload");
                final int _cursorIndexOfAppFlag = _cursor.getColumnIndexOrThrow("appFlag");
                final int _cursorIndexOfTipsZh = _cursor.getColumnIndexOrThrow("tipsZh");
                final int _cursorIndexOfTipsEn = _cursor.getColumnIndexOrThrow("tipsEn");
                final int _cursorIndexOfTipsTr = _cursor.getColumnIndexOrThrow("tipsTr");
                final int _cursorIndexOfFlag = _cursor.getColumnIndexOrThrow("flag");
                final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
                final BodyStatusModel _result;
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

    /**
     * Returns one user's rows whose stored timeZone differs from the given value, newest first. A
     * row with a NULL timeZone is not returned, because NULL != ? is not true in SQL. The filter
     * is on userId, not familyMemberId, so rows of every family member under that user are
     * included.
     */
    @Override
    public List<BodyStatusModel> getAllByTimezone(int timeZone, int userId) {
        try {
            final String _sql = "select * from bodystatus where timeZone != ? and userId = ? order by timestamp desc";
            final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
            int _argIndex = 1;
            // timeZone is bound first and userId second, in the order of the SQL.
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
                // The list keeps the newest-first order produced by the SQL.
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
                _cursor.close();
                _statement.release();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

  /**
   * Returns every row of one family member, all types and times, newest first. It runs the same
   * SQL as getAllByFamilyId, but here the catch sits inside the try that owns the cursor, so
   * rethrow$ is applied before the finally block closes it.
   */
  @Override
  public List<BodyStatusModel> getAll(int familyMemberId) {
    final String _sql = "select * from bodystatus where familyMemberId = ? order by timestamp desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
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
   * Returns one family member's rows with a timestamp in the closed range from startTime to
   * endTime, newest first. Binding follows the SQL, so familyMemberId, the last parameter, goes to
   * index 1.
   */
  @Override
  public List<BodyStatusModel> getAll(int startTime, int endTime, int familyMemberId) {
    final String _sql = "select * from bodystatus where familyMemberId = ? and timestamp >= ? and timestamp <= ? order by timestamp desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // Example: familyMemberId 7, startTime 100 and endTime 200 bind 7 at 1, 100 at 2 and 200 at 3,
    // and rows at 100 and at 200 are both included.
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
   * Returns every row stored under one userId, across all family members and types, newest
   * timestamp first.
   */
  @Override
  public List<BodyStatusModel> getAllByUserId(int userId) {
    // Only userId is bound; familyMemberId plays no part in this query.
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

  /**
   * Returns every row of one family member, newest first, using the same SQL as
   * getAll(familyMemberId). Here the catch wraps the whole body, so the cursor is closed in the
   * inner finally block before rethrow$ runs.
   */
  @Override
  public List<BodyStatusModel> getAllByFamilyId(final int familyMemberId) {
    try {
      final String _sql = "select * from bodystatus where familyMemberId = ? order by timestamp desc";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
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
          // This reader reads isUpload into a nullable Integer before declaring the Boolean. The
          // value produced is the same as in the other readers.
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

  /**
   * Combines the type filter with the closed timestamp range, both ends included. The SQL
   * placeholder order is type, familyMemberId, start, end, while the Java parameters are type,
   * start, end, familyMemberId, so each value is bound by its SQL position.
   */
  @Override
  public List<BodyStatusModel> getAll(final int type, final int startTime, final int endTime,
      final int familyMemberId) {
    try {
      final String _sql = "select * from bodystatus where type = ? and familyMemberId = ? and timestamp >= ? and timestamp <= ? order by timestamp desc";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, type);
      _argIndex = 2;
      _statement.bindLong(_argIndex, familyMemberId);
      _argIndex = 3;
      // start goes to 3 and end to 4. With start 100 and end 200, a row at 200 is returned but one
      // at 201 is not.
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
        // The list holds every matching row in newest-first order, or is empty when the range
        // holds nothing.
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

  /**
   * Counts rows at exactly the given timestamp, across every user, family member and type.
   * count(*) always yields one row, so with no matches the cursor holds 0.
   */
  @Override
  public int count(final int timestamp) {
    // Exact equality: rows one second either side of the argument are not counted.
    final String _sql = "select count(*) from bodystatus where timestamp = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, timestamp);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // Aggregate results are read by position, column 0, because there is no entity column name
        // to look up.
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
   * Returns the newest row of a type for a family member, at or before startTime, whose detail is
   * non-empty. length(detail) > 0 skips rows blanked to '' by the clear and reset statements, and
   * rows with a NULL detail, whose length is NULL. Example: a row at 100 with detail '' and one at
   * 90 with detail set, queried with startTime 120, yield the row at 90.
   */
  @Override
  public BodyStatusModel getLastBodyStatus(final int familyMemberId, final int type,
      final int startTime) {
    try {
      // All three filters apply before ordering, so the row returned is the latest qualifying one,
      // not the latest row of the member overall.
      final String _sql = "select * from bodystatus where familyMemberId = ? and timestamp <= ? and type = ? and length(detail) > 0 order by timestamp desc limit 1";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
      int _argIndex = 1;
      // Binding follows the SQL order familyMemberId, startTime, type, which differs from the Java
      // order familyMemberId, type, startTime. Swapping the last two indices would compare type
      // against the timestamp.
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
        final BodyStatusModel _result;
        // moveToFirst lands on the newest row that passed every filter, or fails when none did, in
        // which case the method returns null.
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

  /**
   * Returns the newest row at or before the timestamp across all users, members and types, with no
   * detail filter. Returns null when every stored row is later.
   */
  @Override
  public BodyStatusModel getLastBodyStatus(final int timestamp) {
    try {
      final String _sql = "select * from bodystatus where timestamp <= ? order by timestamp desc limit 1";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, timestamp);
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

  /**
   * Counts distinct calendar days, in UTC, on which the family member has at least one pending
   * row. date(timestamp, 'unixepoch') reads the timestamp as seconds since the Unix epoch:
   * timestamps 0 and 86399 fall on the same day and count once, while 86400 starts the next day.
   * Rows with isUpload NULL or 1 are left out, and so are rows whose timestamp is NULL, since
   * count ignores NULL dates.
   */
  @Override
  public int getUnUploadedDays(final int familyMemberId) {
    final String _sql = "select count(distinct(date(timestamp, 'unixepoch'))) from bodystatus where familyMemberId = ? and isUpload = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, familyMemberId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // count(distinct ...) always produces one row, so moveToFirst succeeds and 0 is read when
      // nothing is pending.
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
   * Returns every row of a type, for all members and users, whose detail contains the text custom,
   * newest insertTime first. LIKE ignores ASCII letter case by default and the pattern is a bare
   * substring, so Custom or customer anywhere in detail also qualifies.
   */
  @Override
  public List<BodyStatusModel> getAllBodyStatusModelWithCustomTag(final int type) {
    try {
      // The detail is NOT NULL test and the LIKE test both reject NULL details, so a row needs
      // actual text containing the substring to appear.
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
        // The list is pre-sized and filled with all matching rows for every family member, not
        // only one member's rows.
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
   * Returns the latest timestamp stored for a family member. max over no rows still yields one row
   * holding NULL, so the first branch runs and the result is whatever getInt returns for a NULL
   * column.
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
   * Returns the earliest timestamp stored for a family member, across all types. It mirrors the
   * max query, including how a member with no rows yields a single NULL row.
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
   * Returns the earliest timestamp among one member's rows of the type passed as ovulationType. No
   * type code is fixed here, so the caller's value alone decides which rows count.
   */
  @Override
  public int getMinOvulationTestTimestamp(final int familyMemberId, final int ovulationType) {
    final String _sql = "select min(timestamp) from bodystatus where familyMemberId = ? and type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, familyMemberId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, ovulationType);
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
   * Returns the newest row of a type for a family member, regardless of time or detail. Unlike the
   * three-argument overload, it neither caps the timestamp nor skips empty details, so a row just
   * blanked by resetByType can be the one returned.
   */
  @Override
  public BodyStatusModel getLastBodyStatus(final int familyMemberId, final int type) {
    try {
      // Both arguments are bound, family member first and type second, matching the SQL.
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

    /**
     * Returns one member's rows of the fixed type code 16384 with a timestamp in the half-open
     * range from startTime to endTime, newest first: start is included, end excluded. Example:
     * start 100 and end 200 keep rows at 100 and 199 but not 200. The whole matching list is
     * returned, not only one row.
     */
    @Override
    public List<BodyStatusModel> getLastWeightValidInTime(final int familyMemberId, final int startTime, final int endTime){
        // The type code 16384 is written into the SQL, so only familyMemberId and the two
        // timestamps are bound.
        final String _sql = "select * from bodystatus where familyMemberId = ? and type = 16384 and timestamp >= ? and timestamp <? order by timestamp desc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, familyMemberId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, startTime);
        _argIndex = 3;
        // endTime at index 3 is compared with <, unlike the inclusive upper bounds in the getAll
        // range overloads.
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
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns one member's rows of the fixed type code 2097152 at or after startTime, newest
     * first. There is no upper bound, and because the type code is written into the SQL, only two
     * arguments are bound.
     */
    @Override
    public List<BodyStatusModel> getLastHeightWeightList(final int familyMemberId, final int startTime) {
        final String _sql = "select * from bodystatus where familyMemberId = ? and type = 2097152 and timestamp >= ? order by timestamp desc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, familyMemberId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, startTime);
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

    /**
     * Returns all of one member's rows with type code 16384, newest first and without a time
     * bound. A caller that wants one reading takes the first element and must handle an empty
     * list.
     */
    @Override
    public List<BodyStatusModel> getWeightLastest(final int familyMemberId) {
        // The type code is fixed in the SQL; only familyMemberId is bound.
        final String _sql = "select * from bodystatus where familyMemberId = ? and type = 16384 order by timestamp desc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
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
            // An empty list, not null, is returned when the member has no rows of that type.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Rethrows any throwable unchecked, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased at run time, so nothing is checked and the original Throwable,
        // checked or not, is thrown as it is. The RuntimeException return type is never produced;
        // it only lets callers write throw rethrow$(t).
        throw (T) thrown;
    }
}
