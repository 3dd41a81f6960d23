/*
 * Stores and looks up rows that tie a file path to an md5 string and a link, in a Room table named
 * FileMd5. The constructor builds three statement adapters once. Each write method runs its
 * adapter inside its own transaction on the shared database, so a write that throws is rolled back
 * alone. The two lookups bind one argument into a pooled query, read at most the first matching
 * row into a new FileMd5, and return null when nothing matches.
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

public final class FileMd5Dao_Impl implements FileMd5Dao {
    /**
     * Database handle shared by every adapter and query; all transactions and cursors go through
     * it.
     */
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<FileMd5> __insertionAdapterOfFileMd5;

    private final EntityDeletionOrUpdateAdapter<FileMd5> __deletionAdapterOfFileMd5;

    private final EntityDeletionOrUpdateAdapter<FileMd5> __updateAdapterOfFileMd5;

    public FileMd5Dao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // INSERT OR IGNORE turns an insert that breaks a table constraint into a silent no-op
        // instead of an error, so a row already stored keeps its old md5 and link.
        this.__insertionAdapterOfFileMd5 = new EntityInsertionAdapter<FileMd5>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `FileMd5` (`filePath`,`md5`,`link`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FileMd5 value) {
                if (value.filePath == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.filePath);
                }
                if (value.md5 == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.md5);
                }
                if (value.link == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.link);
                }
            }
        };
        // Deletes match on filePath alone, so only that field of the entity is read, and its md5
        // and link do not matter.
        this.__deletionAdapterOfFileMd5 = new EntityDeletionOrUpdateAdapter<FileMd5>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `FileMd5` WHERE `filePath` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FileMd5 value) {
                if (value.filePath == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.filePath);
                }
            }
        };
        this.__updateAdapterOfFileMd5 = new EntityDeletionOrUpdateAdapter<FileMd5>(__db) {
            @Override
            public String createQuery() {
                // Rewrites all three columns of the row whose filePath equals the entity's
                // filePath. OR ABORT throws on a constraint conflict, while a filePath with no row
                // just changes zero rows without error.
                return "UPDATE OR ABORT `FileMd5` SET `filePath` = ?,`md5` = ?,`link` = ? WHERE `filePath` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FileMd5 value) {
                if (value.filePath == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.filePath);
                }
                if (value.md5 == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.md5);
                }
                if (value.link == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.link);
                }
                // The fourth placeholder is the WHERE key and is bound from the same filePath as
                // the first, so an update never moves a row to a different path.
                if (value.filePath == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.filePath);
                }
            }
        };
    }

    @Override
    public void insert(FileMd5 fileMd5) {
        // Room's guard against making this blocking call from inside a suspending transaction. It
        // runs before beginTransaction, so nothing is left open if it throws.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfFileMd5.insert(fileMd5);
            // Success is marked only after the adapter returns. If the adapter throws, this line
            // is skipped and endTransaction in the finally rolls the insert back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(FileMd5 fileMd5) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfFileMd5.handle(fileMd5);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(FileMd5 fileMd5) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfFileMd5.handle(fileMd5);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public FileMd5 getByFilePath(String filePath) {
        final String _sql = "select *from FileMd5 where filePath=?";
        // Takes a pooled statement sized for one argument. The finally releases it so the pool
        // gets it back even when reading throws.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (filePath == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, filePath);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, and a missing column throws here before
            // any row is read.
            final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
            final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
            final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
            final FileMd5 _result;
            // Only the first row is read; any further rows in the cursor are ignored.
            if(_cursor.moveToFirst()) {
                _result = new FileMd5();
                if (_cursor.isNull(_cursorIndexOfFilePath)) {
                    _result.filePath = null;
                } else {
                    _result.filePath = _cursor.getString(_cursorIndexOfFilePath);
                }
                if (_cursor.isNull(_cursorIndexOfMd5)) {
                    _result.md5 = null;
                } else {
                    _result.md5 = _cursor.getString(_cursorIndexOfMd5);
                }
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

    @Override
    public FileMd5 getByUrl(String link) {
        final String _sql = "select *from FileMd5 where link=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (link == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, link);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
            final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
            final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
            final FileMd5 _result;
            if(_cursor.moveToFirst()) {
                _result = new FileMd5();
                if (_cursor.isNull(_cursorIndexOfFilePath)) {
                    _result.filePath = null;
                } else {
                    _result.filePath = _cursor.getString(_cursorIndexOfFilePath);
                }
                if (_cursor.isNull(_cursorIndexOfMd5)) {
                    _result.md5 = null;
                } else {
                    _result.md5 = _cursor.getString(_cursorIndexOfMd5);
                }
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

    /**
     * Returns an empty list because every column is stored as a plain String, so no type
     * converters are needed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
