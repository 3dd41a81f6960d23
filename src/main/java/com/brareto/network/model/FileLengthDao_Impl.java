/*
 * Implements FileLengthDao with Room for the FileLength table, whose rows map a file path to a
 * length and a link. The constructor builds one insertion adapter and two deletion-or-update
 * adapters. Each adapter's bind copies entity fields into positional parameters, writing null
 * fields as SQL NULL. insert, delete and update each wrap one adapter call in its own transaction.
 * The two lookups run a one-parameter query by filePath or by link and map at most the first row
 * into a new FileLength.
 */
package com.brareto.network.model;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FileLengthDao_Impl implements FileLengthDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FileLength> __insertionAdapterOfFileLength;

  private final EntityDeletionOrUpdateAdapter<FileLength> __deletionAdapterOfFileLength;

  private final EntityDeletionOrUpdateAdapter<FileLength> __updateAdapterOfFileLength;

  public FileLengthDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // OR IGNORE means a row that would break a table constraint is skipped silently, so insert
    // never overwrites an existing row.
    this.__insertionAdapterOfFileLength = new EntityInsertionAdapter<FileLength>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `FileLength` (`filePath`,`length`,`link`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileLength value) {
        if (value.filePath == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.filePath);
        }
        // length is a primitive long, so it is always bound and never NULL.
        stmt.bindLong(2, value.length);
        if (value.link == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.link);
        }
      }
    };
    // Rows are matched only by filePath; the length and link of the passed object are ignored.
    this.__deletionAdapterOfFileLength = new EntityDeletionOrUpdateAdapter<FileLength>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `FileLength` WHERE `filePath` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileLength value) {
        if (value.filePath == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.filePath);
        }
      }
    };
    // OR ABORT makes a constraint violation abort the statement and throw, which rolls back the
    // surrounding transaction in update.
    this.__updateAdapterOfFileLength = new EntityDeletionOrUpdateAdapter<FileLength>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `FileLength` SET `filePath` = ?,`length` = ?,`link` = ? WHERE `filePath` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileLength value) {
        if (value.filePath == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.filePath);
        }
        stmt.bindLong(2, value.length);
        if (value.link == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.link);
        }
        // filePath is bound both as the new value and as the WHERE key, so an update rewrites
        // length and link of the row with that path and cannot move it to another path.
        if (value.filePath == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.filePath);
        }
      }
    };
  }

  @Override
  public void insert(final FileLength length) {
    __db.assertNotSuspendingTransaction();
    // The transaction commits only if setTransactionSuccessful is reached; an exception skips it,
    // and endTransaction then rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfFileLength.insert(length);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final FileLength length) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // When no row has that filePath, nothing is deleted and no error is raised.
      __deletionAdapterOfFileLength.handle(length);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final FileLength length) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfFileLength.handle(length);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public FileLength getByFilePath(final String path) {
    final String _sql = "select *from FileLength where filePath=?";
    // The statement comes from Room's shared pool and must be released, which the finally block
    // does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null path binds NULL, and "filePath = NULL" matches no row in SQL, so the lookup returns
    // null.
    if (path == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, path);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Throws if the result lacks any expected column, before any row is read.
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
      final FileLength _result;
      if(_cursor.moveToFirst()) {
        _result = new FileLength();
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _result.filePath = null;
        } else {
          _result.filePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        _result.length = _cursor.getLong(_cursorIndexOfLength);
        if (_cursor.isNull(_cursorIndexOfLink)) {
          _result.link = null;
        } else {
          _result.link = _cursor.getString(_cursorIndexOfLink);
        }
      } else {
        // No matching row gives null rather than an empty object.
        _result = null;
      }
      return _result;
    } finally {
      // Runs on every path, including exceptions, so the cursor is closed and the pooled statement
      // returned.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public FileLength getByUrl(final String url) {
    final String _sql = "select *from FileLength where link=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Same NULL rule as the path lookup: a null url never matches.
    if (url == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, url);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
      final FileLength _result;
      // Only the first row is read; if several rows share a link, which one comes first is left to
      // SQLite.
      if(_cursor.moveToFirst()) {
        _result = new FileLength();
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _result.filePath = null;
        } else {
          _result.filePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        _result.length = _cursor.getLong(_cursorIndexOfLength);
        if (_cursor.isNull(_cursorIndexOfLink)) {
          _result.link = null;
        } else {
          _result.link = _cursor.getString(_cursorIndexOfLink);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // This DAO uses no type converters, so the list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
