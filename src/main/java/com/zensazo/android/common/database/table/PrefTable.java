/*
 * Stores preference-style text values by key in a two-column table whose key alone is the primary
 * key, and exposes them through typed getters and a SharedPreferences.Editor. Each getter goes
 * through the private get, which selects the value for one key and returns null when there is no
 * row, letting the getter substitute its default. edit opens a write transaction and returns one
 * shared editor whose put, remove and clear calls run their statements at once; commit ends the
 * transaction. Unlike PrefIdTable the editor carries no id, so it has no unbound state to check.
 */
package com.zensazo.android.common.database.table;

import android.content.SharedPreferences;
import android.database.Cursor;

import com.zensazo.android.common.app.util.L;
import com.zensazo.android.common.data.PrefData;
import com.zensazo.android.common.database.YtkDbHelper;
import com.zensazo.android.common.database.mapper.RowMapper;
import com.zensazo.android.common.database.mapper.ValuesMapper;

import java.util.List;
import java.util.Set;

public class PrefTable extends YtkDbTable {
    private static final String COL_KEY = "key";
    private static final String COL_VALUE = "value";

    private static final String[][] COLUMNS = {
            {COL_KEY, "TEXT", "NOT NULL"},
            {COL_VALUE, "TEXT", "NOT NULL"}};
    private static final String[] COLUMN_NAMES = new String[COLUMNS.length];
    private static final String TAG = "PrefTable";
    /**
     * Only the key is returned by primaryKeys(), unlike the id-and-key pair in PrefIdTable.
     */
    private static final String[] PRIMARY_KEYS = {COL_KEY};

    static {
        for (int i = 0; i < COLUMNS.length; ++i) {
            COLUMN_NAMES[i] = COLUMNS[i][0];
        }
    }

    protected ValuesMapper<PrefData> valuesMapper = new ValuesMapper<PrefData>() {

        @Override
        public String values(PrefData data) {
            // Both fields become quoted, escaped literals; key "a'b" with value "x" gives
            // 'a''b','x'.
            return String.format("'%s','%s'", escape(data.getKey()), escape(data.getValue()));
        }
    };

    protected RowMapper<String> keyRowMapper = new RowMapper<String>() {

        @Override
        public String mapRow(Cursor cursor) throws Exception {
            return cursor.getString(0);
        }
    };

    protected RowMapper<String> valueRowMapper = new RowMapper<String>() {

        @Override
        public String mapRow(Cursor cursor) throws Exception {
            // Index 0 because get selects only the value column.
            return cursor.getString(0);
        }
    };

    protected RowMapper<PrefData> rowMapper = new RowMapper<PrefData>() {

        @Override
        public PrefData mapRow(Cursor cursor) throws Exception {
            // Positions 0 and 1 follow the key, value order of COLUMNS, which getAll depends on
            // when it selects every column.
            return new PrefData(cursor.getString(0), cursor.getString(1));
        }
    };

    @Deprecated
    public PrefTable(YtkDbHelper helper, int tableVersion) {
        super(helper, tableVersion);
    }

    public PrefTable(YtkDbHelper helper, int tableVersion, String name, int associateVersion) {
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

    // doubles single quotes so the text stays a single SQL string literal
    private static String escape(Object text) {
        return text == null ? null : text.toString().replace("'", "''");
    }

    private void set(PrefData data) {
        // Run with no bound arguments, so escape is what keeps a quote in the key or value inside
        // its literal.
        String sql = sqlReplace(data, valuesMapper);
        L.d(TAG, sql);
        update(sql);
    }

    public String getString(String key, String defValue) {
        String value = get(key);
        // Only a missing row gives null here, so any stored text, even an empty one, wins over
        // defValue.
        return (value == null) ? defValue : value;
    }

    public int getInt(String key, int defValue) {
        int ret = defValue;
        String value = get(key);
        if (value != null) {
            try {
                // Text such as "12.5" or "abc" throws, is logged, and leaves ret at defValue.
                ret = Integer.parseInt(value);
            } catch (Exception e) {
                L.e(TAG, e);
            }
        }

        return ret;
    }

    public long getLong(String key, long defValue) {
        long ret = defValue;
        String value = get(key);
        if (value != null) {
            try {
                // Same fallback as getInt with long range, so "3000000000" parses here but not in
                // getInt.
                ret = Long.parseLong(value);
            } catch (Exception e) {
                L.e(TAG, e);
            }
        }

        return ret;
    }

    public boolean getBoolean(String key, boolean defValue) {
        boolean ret = defValue;
        String value = get(key);
        if (value != null) {
            // Only "true" in any letter case gives true; a stored "1" returns false, not defValue.
            ret = Boolean.parseBoolean(value);
        }

        return ret;
    }

    private String get(String key) {
        String sql = sqlSelect(COL_VALUE, conditionKey());
        L.d(TAG, sql + " " + key);
        // The key is bound to the single placeholder of the condition from conditionKey.
        return queryForObject(sql, valueRowMapper, key);
    }

    public List<String> getAllKeys() {
        // No condition, so every key in the table is returned.
        String sql = sqlSelect(COL_KEY);
        return query(sql, keyRowMapper);
    }

    public List<PrefData> getAll() {
        String sql = sqlSelectAll();
        return query(sql, rowMapper);
    }

    public boolean contains(String key) {
        String sql = sqlCount(conditionKey());
        L.d(TAG, sql + " " + key);
        return count(sql, key) > 0;
    }

    private void delete(String key) {
        String sql = sqlDelete(conditionKey());
        L.d(TAG, sql + " " + key);
        update(sql, key);
    }

    private static String conditionKey() {
        return condition(COL_KEY);
    }

    /**
     * One editor object is returned by every edit call, and each put or remove writes immediately
     * rather than waiting for commit.
     */
    private SharedPreferences.Editor editor = new SharedPreferences.Editor() {

        @Override
        public SharedPreferences.Editor putString(String key, String value) {
            // A null value deletes the key instead of writing it.
            if (value != null) {
                PrefTable.this.set(new PrefData(key, value));
            } else {
                PrefTable.this.delete(key);
            }

            return this;
        }

        @Override
        public SharedPreferences.Editor putStringSet(String s, Set<String> strings) {
            // not support set
            return null;
        }

        @Override
        public SharedPreferences.Editor putInt(String key, int value) {
            PrefTable.this.set(new PrefData(key, value));
            return this;
        }

        @Override
        public SharedPreferences.Editor putLong(String key, long value) {
            PrefTable.this.set(new PrefData(key, value));
            return this;
        }

        @Override
        public SharedPreferences.Editor putFloat(String key, float value) {
            // not support float
            return null;
        }

        @Override
        public SharedPreferences.Editor putBoolean(String key, boolean value) {
            PrefTable.this.set(new PrefData(key, value));
            return this;
        }

        @Override
        public SharedPreferences.Editor remove(String key) {
            PrefTable.this.delete(key);
            return this;
        }

        @Override
        public SharedPreferences.Editor clear() {
            // Qualified with PrefTable.this so the inherited table clear() runs; an unqualified
            // call would resolve to this editor's clear and call itself.
            PrefTable.this.clear();
            return this;
        }

        @Override
        public boolean commit() {
            // Ends the transaction opened by edit; the return value is always true.
            PrefTable.this.endWriteTransaction(true);
            return true;
        }

        @Override
        public void apply() {
        }
    };

    public SharedPreferences.Editor edit() {
        // Begins the transaction that only the editor's commit ends, so edit must be paired with
        // commit.
        beginWriteTransaction();
        return editor;
    }
}
