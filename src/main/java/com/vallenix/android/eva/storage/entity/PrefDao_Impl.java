/*
 * Stores and reads string key/value preferences in the `Pref` table through Room. The constructor
 * builds three reusable statement holders: an insert adapter, an update adapter that finds rows by
 * key, and a shared delete statement; get builds its query on each call. Each write runs in its
 * own transaction that is marked successful only after its statement has run, so an exception
 * leaves endTransaction to roll it back. Null keys or values are bound as SQL NULL, and because
 * `key = NULL` is never true in SQL, update, delete and get with a null key match no row.
 */
package com.vallenix.android.eva.storage.entity;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

@SuppressWarnings("unchecked")
public class PrefDao_Impl extends PrefDao {
    /**
     * Database that every statement and query in this class runs against, including the
     * transactions opened by the write methods.
     */
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfPref;
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfPref;
    private final SharedSQLiteStatement __preparedStmtOfDelete;
    public PrefDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPref = new EntityInsertionAdapter<Pref>(__db) {
            @Override
            public String createQuery() {
                // OR FAIL makes a constraint violation stop this statement with an error instead
                // of replacing the existing row; insert() then lets that exception escape before
                // the transaction is marked successful.
                return "INSERT OR FAIL INTO `Pref`(`key`,`value`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Pref value) {
                // Parameter indexes are 1-based and follow the column list above: 1 is key, 2 is
                // value. A null property goes through bindNull instead of bindString.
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
        this.__updateAdapterOfPref = new EntityDeletionOrUpdateAdapter<Pref>(__db) {
            @Override
            public String createQuery() {
                // The key is both set and used to find the row, so an update can change only the
                // value. For example, Pref("theme","dark") runs SET key='theme', value='dark'
                // WHERE key='theme'. If no row has that key, nothing is written and no error is
                // raised.
                return "UPDATE OR FAIL `Pref` SET `key` = ?,`value` = ? WHERE `key` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Pref value) {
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
                // The third parameter fills the WHERE clause from the same getter as parameter 1,
                // so the row is matched by the entity's own key.
                if (value.getKey() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getKey());
                }
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from pref where `key` = ?";
                return _query;
            }
        };
    }

    @Override
    public void insert(Pref pref) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfPref.insert(pref);
            // Reached only if the insert did not throw; endTransaction then commits, and without
            // this call it would roll the insert back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(Pref pref) {
        __db.beginTransaction();
        try {
            // handle returns the number of rows changed, but that count is dropped here, so a
            // caller can't tell whether the key existed.
            __updateAdapterOfPref.handle(pref);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(String key) {
        // The shared statement is borrowed for this call and returned in the finally block after
        // the transaction ends, so it goes back for reuse even when execution throws.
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

    @Override
    public String get(String key) {
        final String _sql = "select value from pref where `key` = ?";
        // Takes a pooled query sized for one bound argument; the finally block releases it back to
        // the pool only after the cursor is closed.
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
            // Reads column 0 of the first matching row only. A missing row and a stored NULL value
            // both give null, so callers can't tell them apart.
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
}
