/*
 * Maps string keys to string values in a two-column table whose key is the primary key. set writes
 * through the inherited replace, and get selects the value column for one key, returning the
 * caller's default, or null from the one-argument form, when nothing comes back. getAllKeys lists
 * every key and contains counts the rows matching one key.
 */
package com.zensazo.android.common.database.table;

import android.database.Cursor;

import com.zensazo.android.common.app.util.L;
import com.zensazo.android.common.database.YtkDbHelper;
import com.zensazo.android.common.database.mapper.RowMapper;

import java.util.List;

public class StringPairTable extends YtkDbTable {
    private static final String COL_KEY = "key";
    private static final String COL_VALUE = "value";

    private static final String[][] COLUMNS = {
            {COL_KEY, "TEXT", "NOT NULL"},
            {COL_VALUE, "TEXT", "NOT NULL"}};
    private static final String[] COLUMN_NAMES = new String[COLUMNS.length];
    private static final String TAG = "StringPairTable";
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

    protected RowMapper<String> valueRowMapper = new RowMapper<String>() {

        @Override
        public String mapRow(Cursor cursor) throws Exception {
            return cursor.getString(0);
        }
    };

    @Deprecated
    public StringPairTable(YtkDbHelper helper, int tableVersion) {
        super(helper, tableVersion);
    }

    public StringPairTable(YtkDbHelper helper, int tableVersion, String name, int associateVersion) {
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

    public void set(String key, String value) {
        replace(key, value);
    }

    public String get(String key) {
        // Null as the default means a missing key returns null, which callers must check.
        return get(key, null);
    }

    public String get(String key, String defValue) {
        String sql = sqlSelect(COL_VALUE, conditionKey());
        L.d(TAG, sql + " " + key);
        String ret = queryForObject(sql, valueRowMapper, key);
        // A null result is treated as a missing row and replaced with defValue.
        return (ret != null) ? ret : defValue;
    }

    public List<String> getAllKeys() {
        String sql = sqlSelect(COL_KEY);
        // No condition, so every key in the table is returned.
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
