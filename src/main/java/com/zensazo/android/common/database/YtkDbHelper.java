/*
 * Base SQLite helper that opens its database through SQLiteOpenHelper with the app context from
 * YtkRuntime and offers raw-SQL helpers: query and queryForObject turn cursor rows into objects
 * through a RowMapper, count reads one integer, update runs a statement, and replace upserts
 * ContentValues. The Object-varargs overloads first convert their arguments to strings with
 * toStringArgs. Cursor-based helpers close their cursor in a finally block. Subclasses supply the
 * tables through getAllTable, which createAllTable and dropAllTable walk in iteration order.
 */
package com.zensazo.android.common.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zensazo.android.common.app.YtkRuntime;
import com.zensazo.android.common.app.util.L;
import com.zensazo.android.common.database.mapper.RowMapper;
import com.zensazo.android.common.database.table.YtkDbTable;
import com.zensazo.android.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class YtkDbHelper extends SQLiteOpenHelper {

    private static final String TAG = "YtkDbHelper";

    /**
     * The null cursor factory selects SQLite's default Cursor. SQLiteOpenHelper opens the file
     * lazily on the first getReadableDatabase or getWritableDatabase call, not here.
     */
    public YtkDbHelper(String name, int version) {
        super(YtkRuntime.getAppContext(), name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    @Deprecated
    protected void createAllTable(SQLiteDatabase sqLiteDatabase) {
        L.d(logName(), "create all table");
        // Each CREATE statement runs in getAllTable order. If execSQL throws, the loop stops,
        // leaving the earlier tables created.
        for (YtkDbTable table : getAllTable()) {
            String statement = table.sqlCreateTable();
            L.d(logName(), statement);
            sqLiteDatabase.execSQL(statement);
        }
    }

    protected void dropAllTable(SQLiteDatabase sqLiteDatabase) {
        L.d(logName(), "drop all table");
        for (YtkDbTable table : getAllTable()) {
            sqLiteDatabase.execSQL(table.sqlDropTable());
        }
    }

    public void query1() {
        // Opens the readable database and discards the handle; opening is what triggers
        // SQLiteOpenHelper's onCreate or onUpgrade.
        getReadableDatabase();
    }

    public <T> List<T> query(String condition, RowMapper<T> rowMapper, Object... args) {
        // Calling with (7, true) binds {"7","true"}, and a call with no arguments passes null,
        // meaning no bindings. A String[] argument picks the String[] overload, which is the more
        // specific match.
        return query(condition, rowMapper, toStringArgs(args));
    }

    public <T> List<T> query(String condition, RowMapper<T> rowMapper, String[] args) {
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = sqLiteDatabase.rawQuery(condition, args);
            List<T> list = new ArrayList<T>();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // A row whose mapper throws is logged and skipped, and so is a row mapped to
                    // null, so the list can be shorter than the cursor. No rows gives an empty
                    // list, not null.
                    T t = null;
                    try {
                        t = rowMapper.mapRow(cursor);
                    } catch (Exception e) {
                        L.e(logName(), "fail to map row", e);
                    }
                    if (t != null) {
                        list.add(t);
                    }
                }
            }
            return list;
        } finally {
            // Closing in finally releases the cursor both on return and when mapping or iteration
            // throws.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public <T> T queryForObject(String condition, RowMapper<T> rowMapper, Object... args) {
        return queryForObject(condition, rowMapper, toStringArgs(args));
    }

    public <T> T queryForObject(String condition, RowMapper<T> rowMapper, String[] args) {
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = sqLiteDatabase.rawQuery(condition, args);
            // Only the first row is mapped and extra rows are ignored. Null comes back both for no
            // rows and for a failed mapping, so callers cannot tell the two apart.
            if (cursor != null && cursor.moveToFirst()) {
                try {
                    return rowMapper.mapRow(cursor);
                } catch (Exception e) {
                    L.e(logName(), "fail to map row", e);
                }
            }
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private String[] toStringArgs(Object[] args) {
        // String.valueOf turns a null element into the text "null", which is bound as that string,
        // not as SQL NULL.
        if (CollectionUtils.isEmpty(args)) {
            return null;
        }
        String[] array = new String[args.length];
        for (int i = 0; i < array.length; i++) {
            array[i] = String.valueOf(args[i]);
        }
        return array;
    }

    public int count(String condition, Object... args) {
        return count(condition, toStringArgs(args));
    }

    public int count(String condition, String[] args) {
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = sqLiteDatabase.rawQuery(condition, args);
            // Returns column 0 of the first row, so SELECT COUNT(*) matching 12 rows gives 12. The
            // value -1 signals that no row came back.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(0);
            } else {
                return -1;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public void update(String condition, Object... args) {
        update(condition, toStringArgs(args));
    }

    public void update(String condition, String[] args) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        try {
            // The bind-free execSQL is used when there are no arguments, because the two-argument
            // form rejects a null array.
            if (CollectionUtils.isEmpty(args)) {
                sqLiteDatabase.execSQL(condition);
            } else {
                sqLiteDatabase.execSQL(condition, args);
            }
        } catch (Exception e) {
            L.e(this, e);
        }
    }

    public long replace(String table, ContentValues contentValues) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        // SQLiteDatabase.replace deletes any row that conflicts on a unique constraint, inserts
        // the new one, and returns its row id or -1 on error. With a null nullColumnHack, an empty
        // ContentValues inserts nothing.
        return sqLiteDatabase.replace(table, null, contentValues);
    }

    /**
     * Subclasses override this to tag the log lines written by these helpers.
     */
    protected String logName() {
        return TAG;
    }

    /**
     * The iteration order of this collection sets both the create and the drop order.
     */
    protected abstract Collection<YtkDbTable> getAllTable();
}
