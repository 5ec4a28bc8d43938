/*
 * Stores point transactions in a local Room SQLite table and reads them back per user. The
 * constructor builds two reusable adapters over the shared RoomDatabase, one for inserts and one
 * for deletes by Id, and each write method wraps its adapter call in its own transaction. Reads
 * bind the user id into a pooled query, map each cursor row to a PointTransactionModel field by
 * field, and free the cursor and statement before returning. Null fields are written as SQL NULL,
 * and NULL columns come back as null.
 */
package com.bm.android.thermometer.wallet.points.storage;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class PointTransactionModelDao_Impl implements PointTransactionModelDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfPointTransactionModel;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfPointTransactionModel;

  public PointTransactionModelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Placeholder positions follow the column list in the query: userId is 1, title 2, points 3,
    // type 4, timestamp 5, language 6 and Id 7, and bind below must keep that mapping if columns
    // are added or reordered.
    this.__insertionAdapterOfPointTransactionModel = new EntityInsertionAdapter<PointTransactionModel>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict, such as a duplicate unique key, fail the statement
        // and throw, instead of replacing or skipping the row.
        return "INSERT OR ABORT INTO `PointTransactionModel`(`userId`,`title`,`points`,`type`,`timestamp`,`language`,`Id`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PointTransactionModel value) {
        // Each nullable getter is tested before binding because bindLong takes a primitive long,
        // and unboxing a null Integer would throw a NullPointerException.
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getUserId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getPoints() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getPoints());
        }
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getType());
        }
        if (value.getTimestamp() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getTimestamp());
        }
        if (value.getLanguage() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getLanguage());
        }
        if (value.getId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getId());
        }
      }
    };
    this.__deletionAdapterOfPointTransactionModel = new EntityDeletionOrUpdateAdapter<PointTransactionModel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `PointTransactionModel` WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PointTransactionModel value) {
        // A null Id binds NULL, and since `Id = NULL` is never true in SQL, deleting such a model
        // removes no row.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
  }

  @Override
  public void insert(PointTransactionModel model) {
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in the finally
    // block rolls the insert back, so no partial write is kept; deleteModel uses the same
    // sequence.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPointTransactionModel.insert(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteModel(PointTransactionModel model) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfPointTransactionModel.handle(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<PointTransactionModel> getLocalModels(int userId) {
    final String _sql = "select * from pointtransactionmodel where userId = ?";
    // Borrows a pooled query sized for one argument; the finally block releases it so the pool can
    // reuse it, even when mapping throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once before the loop; getColumnIndexOrThrow throws if the
      // result lacks a column, before any row is read.
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfPoints = _cursor.getColumnIndexOrThrow("points");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfLanguage = _cursor.getColumnIndexOrThrow("language");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      // The list is presized to the row count, and a user with no rows gets an empty list, not
      // null.
      final List<PointTransactionModel> _result = new ArrayList<PointTransactionModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PointTransactionModel _item;
        _item = new PointTransactionModel();
        final Integer _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        }
        _item.setUserId(_tmpUserId);
        final String _tmpTitle;
        // Title needs no isNull check because getString returns null for a NULL column.
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final Integer _tmpPoints;
        if (_cursor.isNull(_cursorIndexOfPoints)) {
          _tmpPoints = null;
        } else {
          _tmpPoints = _cursor.getInt(_cursorIndexOfPoints);
        }
        _item.setPoints(_tmpPoints);
        final Integer _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final Integer _tmpTimestamp;
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmpTimestamp = null;
        } else {
          _tmpTimestamp = _cursor.getInt(_cursorIndexOfTimestamp);
        }
        _item.setTimestamp(_tmpTimestamp);
        final Integer _tmpLanguage;
        if (_cursor.isNull(_cursorIndexOfLanguage)) {
          _tmpLanguage = null;
        } else {
          _tmpLanguage = _cursor.getInt(_cursorIndexOfLanguage);
        }
        _item.setLanguage(_tmpLanguage);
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
