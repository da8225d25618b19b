/*
 * Maps string keys to integer values in a two-column table whose key is the primary key, with
 * reads that fall back to a default when a key has no row. set writes through the inherited
 * replace, get selects the value column for one key, and getKeys selects the keys matching a
 * caller-supplied SQL condition. There is no editor and no transaction handling here, unlike the
 * preference tables.
 */
package com.zensazo.android.common.database.table;

import android.database.Cursor;

import com.zensazo.android.common.app.util.L;
import com.zensazo.android.common.database.YtkDbHelper;
import com.zensazo.android.common.database.mapper.RowMapper;

import java.util.List;

public class StringNumberTable extends YtkDbTable {
    private static final String COL_KEY = "key";
    public static final String COL_VALUE = "value";

    /**
     * Returned by get(key) for a missing key, so a missing key and a stored 0 read the same.
     */
    private static final long DEFAULTS = 0;

    private static final String[][] COLUMNS = {
            {COL_KEY, "TEXT", "NOT NULL"},
            {COL_VALUE, "INTEGER", "NOT NULL"}};
    private static final String[] COLUMN_NAMES = new String[COLUMNS.length];
    private static final String TAG = "StringNumberTable";
    private static final String[] PRIMARY_KEYS = {COL_KEY};

    static {
        for (int i = 0; i < COLUMNS.length; ++i) {
            COLUMN_NAMES[i] = COLUMNS[i][0];
        }
    }

    protected RowMapper<String> keyRowMapper = new RowMapper<String>() {

        @Override
        public String mapRow(Cursor cursor) throws Exception {
            return cursor.getString(0);
        }
    };

    protected RowMapper<Long> valueRowMapper = new RowMapper<Long>() {

        @Override
        public Long mapRow(Cursor cursor) throws Exception {
            // Index 0 is the only column get selects; the INTEGER value column is read as a long.
            return cursor.getLong(0);
        }
    };

    @Deprecated
    public StringNumberTable(YtkDbHelper helper, int tableVersion) {
        super(helper, tableVersion);
    }

    public StringNumberTable(YtkDbHelper helper, int tableVersion, String name, int associateVersion) {
        super(helper, tableVersion, name, associateVersion);
    }

    @Override
    protected String[][] columnDef() {
        return COLUMNS;
    }

    @Override
    protected String[] columnNames() {
        return COLUMN_NAMES;
    }

    @Override
    protected String[] primaryKeys() {
        return PRIMARY_KEYS;
    }

    public void set(String key, long value) {
        replace(key, value);
    }

    public long get(String key) {
        return get(key, DEFAULTS);
    }

    public long get(String key, long defValue) {
        String sql = sqlSelect(COL_VALUE, conditionKey());
        L.d(TAG, sql + " " + key);
        Long ret = queryForObject(sql, valueRowMapper, key);
        // A null result is treated as a missing row and replaced with defValue.
        return (ret != null) ? ret : defValue;
    }

    public List<String> getAllKeys() {
        String sql = sqlSelect(COL_KEY);
        return query(sql, keyRowMapper);
    }

    public List<String> getKeys(String condition) {
        // The condition goes into the statement as written and no arguments are bound, so it must
        // hold literal values rather than ? placeholders, for example "value>10".
        String sql = sqlSelect(COL_KEY, condition);
        L.d(TAG, sql);
        return query(sql, keyRowMapper);
    }

    public boolean contains(String key) {
        String sql = sqlCount(conditionKey());
        L.d(TAG, sql + " " + key);
        // True when at least one row matches the key.
        return count(sql, key) > 0;
    }

    private void delete(String key) {
        String sql = sqlDelete(conditionKey());
        L.d(TAG, sql + " " + key);
        update(sql, key);
    }

    private static String conditionKey() {
        return String.format("%s=?", COL_KEY);
    }
}
