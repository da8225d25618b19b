/*
 * Stores Cookie rows, each a key and value string, in the Cookie table. Each write (insert,
 * update, delete by key, delete all) runs in a database transaction that commits only if
 * setTransactionSuccessful is reached before endTransaction. Each read binds its argument to a
 * pooled RoomSQLiteQuery and releases it once the cursor is closed. The two shared delete
 * statements are acquired per call and released in finally.
 */
package com.vallenix.android.eva.network.entity;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class CookieDao_Impl extends CookieDao {
    /**
     * The database that every adapter and statement in this class runs against.
     */
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfCookie;
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfCookie;
    private final SharedSQLiteStatement __preparedStmtOfDelete;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    public CookieDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // INSERT OR FAIL: on a constraint conflict the statement fails instead of replacing the
        // existing row.
        this.__insertionAdapterOfCookie = new EntityInsertionAdapter<Cookie>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR FAIL INTO `Cookie`(`key`,`value`) VALUES (?,?)";
            }

            // A null key or value is bound as SQL NULL. Placeholders 1 and 2 follow the column
            // order key, value.
            @Override
            public void bind(SupportSQLiteStatement stmt, Cookie value) {
                if (value.getKey() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getKey());
                }
                if (value.getValue() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getValue());
                }
            }
        };
        // The row is matched by its key, so the key is bound twice, as placeholder 1 and in WHERE
        // as 3. Both come from getKey, so an update rewrites the value but never moves a row to a
        // new key.
        this.__updateAdapterOfCookie = new EntityDeletionOrUpdateAdapter<Cookie>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR FAIL `Cookie` SET `key` = ?,`value` = ? WHERE `key` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Cookie value) {
                if (value.getKey() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getKey());
                }
                if (value.getValue() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getValue());
                }
                if (value.getKey() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getKey());
                }
            }
        };
        // Table names in SQLite are not case sensitive, so cookie here names the same table as
        // Cookie.
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from cookie where `key` = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from cookie";
                return _query;
            }
        };
    }

    /**
     * If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
     * transaction back.
     */
    @Override
    public void insert(Cookie cookie) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfCookie.insert(cookie);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * A cookie whose key matches no row changes nothing.
     */
    @Override
    public void update(Cookie cookie) {
        __db.beginTransaction();
        try {
            __updateAdapterOfCookie.handle(cookie);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * A null key binds NULL, which `key = ?` never matches, so nothing is deleted. The statement
     * is released in finally even if the delete throws.
     */
    @Override
    public void delete(String key) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        __db.beginTransaction();
        try {
            if (key == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, key);
            }
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDelete.release(_stmt);
        }
    }

    /**
     * Returns the value column of the first matching row, or null when no row matches. A stored
     * NULL value also gives null, so the two cases look the same.
     */
    @Override
    public String get(String key) {
        final String _sql = "select value from cookie where `key` = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (key == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, key);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final String _result;
            if(_cursor.moveToFirst()) {
                _result = _cursor.getString(0);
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
     * Removes every row in one statement within a transaction.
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
     * The column indexes are looked up by name once, and the list is presized to the row count.
     * There is no ORDER BY, so row order is not fixed.
     */
    @Override
    public List<Cookie> getAll() {
        final String _sql = "select * from cookie";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
            final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
            final List<Cookie> _result = new ArrayList<Cookie>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Cookie _item;
                final String _tmpKey;
                _tmpKey = _cursor.getString(_cursorIndexOfKey);
                final String _tmpValue;
                _tmpValue = _cursor.getString(_cursorIndexOfValue);
                _item = new Cookie(_tmpKey,_tmpValue);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
