/*
 * Keeps an etag string for each link in a Room table named LinkETag, with an insert, an update and
 * a lookup by link. The constructor builds an insert adapter and an update adapter. Each write
 * runs in its own transaction on the shared database, so a write that throws rolls back. The
 * lookup binds the link into a pooled one-argument query and returns the first matching row, or
 * null when there is none.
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

public final class LinkETagDao_Impl implements LinkETagDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<LinkETag> __insertionAdapterOfLinkETag;

    private final EntityDeletionOrUpdateAdapter<LinkETag> __updateAdapterOfLinkETag;

    public LinkETagDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfLinkETag = new EntityInsertionAdapter<LinkETag>(__db) {
            @Override
            public String createQuery() {
                // OR IGNORE turns an insert that breaks a table constraint into a silent no-op, so
                // an etag already stored stays unchanged; replacing it takes update.
                return "INSERT OR IGNORE INTO `LinkETag` (`link`,`etag`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LinkETag value) {
                if (value.link == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.link);
                }
                if (value.etag == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.etag);
                }
            }
        };
        this.__updateAdapterOfLinkETag = new EntityDeletionOrUpdateAdapter<LinkETag>(__db) {
            @Override
            public String createQuery() {
                // Sets both columns on the row whose link equals the entity's link. OR ABORT
                // throws on a constraint conflict, while an unknown link just changes zero rows.
                return "UPDATE OR ABORT `LinkETag` SET `link` = ?,`etag` = ? WHERE `link` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LinkETag value) {
                if (value.link == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.link);
                }
                if (value.etag == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.etag);
                }
                // Placeholder 3 is the WHERE key and takes the same link as placeholder 1, so the
                // row keeps its link and only etag can change.
                if (value.link == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.link);
                }
            }
        };
    }

    @Override
    public void insert(LinkETag linkETag) {
        // Room's guard against calling this blocking write from inside a suspending transaction.
        // It comes before beginTransaction, so no transaction is left open when it throws.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfLinkETag.insert(linkETag);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(LinkETag linkETag) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle runs the bound UPDATE. If it throws, setTransactionSuccessful is skipped and
            // endTransaction rolls back.
            __updateAdapterOfLinkETag.handle(linkETag);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public LinkETag getLinkETagById(String url) {
        final String _sql = "select *from linketag where link=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (url == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, url);
        }
        __db.assertNotSuspendingTransaction();
        // The finally frees both the cursor and the pooled statement, whether the method returns
        // or a column lookup throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
            final int _cursorIndexOfEtag = CursorUtil.getColumnIndexOrThrow(_cursor, "etag");
            final LinkETag _result;
            if(_cursor.moveToFirst()) {
                _result = new LinkETag();
                if (_cursor.isNull(_cursorIndexOfLink)) {
                    _result.link = null;
                } else {
                    _result.link = _cursor.getString(_cursorIndexOfLink);
                }
                if (_cursor.isNull(_cursorIndexOfEtag)) {
                    _result.etag = null;
                } else {
                    _result.etag = _cursor.getString(_cursorIndexOfEtag);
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
     * Returns an empty list because both columns are Strings and need no type converters.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
