/*
 * Stores preference-style text values per numeric id in a three-column table whose id and key
 * together are returned as the primary key, and exposes them through typed getters plus a
 * SharedPreferences.Editor. Every typed getter goes through the private get, which selects the
 * value column for one id and key and lets the getter fall back to its default when nothing is
 * found or the text will not parse. edit(id) opens a write transaction and returns one shared
 * IdEditor bound to that id; each put, remove or clear runs its statement at once inside that
 * transaction, and commit ends it and unbinds the id. clearByKey and clearAll wrap a single delete
 * in their own transaction.
 */
package com.zensazo.android.common.database.table;

import android.content.SharedPreferences;
import android.database.Cursor;

import com.zensazo.android.common.app.util.L;
import com.zensazo.android.common.data.PrefIdData;
import com.zensazo.android.common.database.YtkDbHelper;
import com.zensazo.android.common.database.mapper.RowMapper;
import com.zensazo.android.common.database.mapper.ValuesMapper;

import java.util.List;
import java.util.Set;

public class PrefIdTable extends YtkDbTable {
    /**
     * Sentinel meaning no id is bound to the editor; because IdEditor compares against it, a
     * caller passing -1 to edit gets an editor whose put, remove and clear calls do nothing.
     */
    public static final int INVALID_ID = -1;

    private static final String COL_ID = "id";
    private static final String COL_KEY = "key";
    private static final String COL_VALUE = "value";

    private static final String[][] COLUMNS = {
            {COL_ID, "INTEGER", "NOT NULL"},
            {COL_KEY, "TEXT", "NOT NULL"},
            {COL_VALUE, "TEXT", "NOT NULL"}};
    /**
     * Filled by the static block below with the first entry of each COLUMNS row, giving id, key,
     * value in declaration order.
     */
    private static final String[] COLUMN_NAMES = new String[COLUMNS.length];
    private static final String TAG = "PrefIdTable";
    /**
     * Both columns are returned by primaryKeys(), so the same key can appear once under each id.
     */
    private static final String[] PRIMARY_KEYS = {COL_ID, COL_KEY};

    static {
        for (int i = 0; i < COLUMNS.length; ++i) {
            COLUMN_NAMES[i] = COLUMNS[i][0];
        }
    }

    protected ValuesMapper<PrefIdData> valuesMapper = new ValuesMapper<PrefIdData>() {

        @Override
        public String values(PrefIdData data) {
            // The id goes in unquoted via %d and the key and value as quoted, escaped literals;
            // for id 3, key "it's" and value "1" the text is 3, 'it''s','1'.
            return String.format("%d, '%s','%s'", data.getId(), escape(data.getKey()), escape(data.getValue()));
        }
    };

    protected RowMapper<String> keyRowMapper = new RowMapper<String>() {

        @Override
        public String mapRow(Cursor cursor) throws Exception {
            // Index 0 because getAllKeys selects only the key column.
            return cursor.getString(0);
        }
    };

    protected RowMapper<String> valueRowMapper = new RowMapper<String>() {

        @Override
        public String mapRow(Cursor cursor) throws Exception {
            return cursor.getString(0);
        }
    };

    protected RowMapper<PrefIdData> rowMapper = new RowMapper<PrefIdData>() {

        @Override
        public PrefIdData mapRow(Cursor cursor) throws Exception {
            // Positions 0, 1 and 2 follow the id, key, value order of COLUMNS, which getAll
            // depends on when it selects every column.
            return new PrefIdData(cursor.getInt(0), cursor.getString(1), cursor.getString(2));
        }
    };

    @Deprecated
    public PrefIdTable(YtkDbHelper helper, int tableVersion) {
        super(helper, tableVersion);
    }

    public PrefIdTable(YtkDbHelper helper, int tableVersion, String name, int associateVersion) {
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

    private void set(PrefIdData data) {
        // The statement is built from the valuesMapper text and run with no bound arguments, so
        // escape is what keeps a quote inside a key or value from ending its literal early.
        String sql = sqlReplace(data, valuesMapper);
        L.d(TAG, sql);
        update(sql);
    }

    public String getString(int id, String key, String defValue) {
        String value = get(id, key);
        // Only a null from get, meaning no row, returns defValue; any stored text, including an
        // empty one, is returned as it is.
        return (value == null) ? defValue : value;
    }

    public int getInt(int id, String key, int defValue) {
        int ret = defValue;
        String value = get(id, key);
        if (value != null) {
            try {
                // Text that does not parse, such as "abc" or "3000000000" (beyond int range), is
                // logged and leaves ret at defValue.
                ret = Integer.parseInt(value);
            } catch (Exception e) {
                L.e(TAG, e);
            }
        }

        return ret;
    }

    public long getLong(int id, String key, long defValue) {
        long ret = defValue;
        String value = get(id, key);
        if (value != null) {
            try {
                // Same fallback as getInt but with long range, so "3000000000" parses here.
                ret = Long.parseLong(value);
            } catch (Exception e) {
                L.e(TAG, e);
            }
        }

        return ret;
    }

    public boolean getBoolean(int id, String key, boolean defValue) {
        boolean ret = defValue;
        String value = get(id, key);
        if (value != null) {
            // Boolean.parseBoolean never throws: only "true" in any letter case gives true, so a
            // stored "1" or "yes" returns false rather than defValue.
            ret = Boolean.parseBoolean(value);
        }

        return ret;
    }

    private String get(int id, String key) {
        // The two placeholders from conditionIdKey are bound in order, so id must come before key
        // in the arguments below.
        String sql = sqlSelect(COL_VALUE, conditionIdKey());
        L.d(TAG, sql + " " + id + ":" + key);
        return queryForObject(sql, valueRowMapper, id, key);
    }

    public List<String> getAllKeys(int id) {
        String sql = sqlSelect(COL_KEY, conditionId());
        return query(sql, keyRowMapper, id);
    }

    public List<PrefIdData> getAll(int id) {
        String sql = sqlSelectAll(conditionId());
        return query(sql, rowMapper, id);
    }

    public boolean contains(int id, String key) {
        String sql = sqlCount(conditionIdKey());
        L.d(TAG, sql + " " + id + ":" + key);
        return count(sql, id, key) > 0;
    }

    private void delete(int id, String key) {
        String sql = sqlDelete(conditionIdKey());
        L.d(TAG, sql + " " + id + ":" + key);
        update(sql, id, key);
    }

    private void deleteById(int id) {
        String sql = sqlDelete(conditionId());
        L.d(TAG, sql + " " + id);
        update(sql, id);
    }

    /**
     * Matches on key alone, so the key is removed under every id.
     */
    private void deleteByKey(String key) {
        String sql = sqlDelete(conditionKey());
        L.d(TAG, sql + " " + key);
        update(sql, key);
    }

    private static String conditionId() {
        return String.format("%s=?", COL_ID);
    }

    private static String conditionKey() {
        return String.format("%s=?", COL_KEY);
    }

    private static String conditionIdKey() {
        return String.format("%s=? AND %s=?", COL_ID, COL_KEY);
    }

    /**
     * A single editor instance serves every edit call, so each edit(id) overwrites the id bound by
     * the previous one.
     */
    private IdEditor editor = new IdEditor();

    public SharedPreferences.Editor edit(int id) {
        // The transaction begun here is ended only by the returned editor's commit, so callers
        // must pair edit with commit.
        beginWriteTransaction();
        return editor.setId(id);
    }

    public void clearByKey(String key) {
        // Goes through the editor without binding an id, so the key is removed for all ids inside
        // this method's own transaction.
        beginWriteTransaction();
        editor.clearByKey(key);
        endWriteTransaction(true);
    }

    public void clearAll() {
        beginWriteTransaction();
        editor.clearAll();
        endWriteTransaction(true);
    }

    private class IdEditor implements SharedPreferences.Editor {
        /**
         * Holds the id bound by edit; every id-checking call compares against INVALID_ID before
         * touching the table.
         */
        private int id = INVALID_ID;

        private SharedPreferences.Editor setId(int id) {
            this.id = id;
            return this;
        }

        @Override
        public SharedPreferences.Editor putString(String key, String value) {
            if (id == INVALID_ID) {
                return this;
            }

            // A null value removes the key instead of writing it, so the value written by set is
            // never null from this path.
            if (value != null) {
                PrefIdTable.this.set(new PrefIdData(id, key, value));
            } else {
                PrefIdTable.this.delete(id, key);
            }

            return this;
        }

        @Override
        public SharedPreferences.Editor putStringSet(String s, Set<String> strings) {
            if (id == INVALID_ID) {
                return this;
            }

            // not support set
            return null;
        }

        @Override
        public SharedPreferences.Editor putInt(String key, int value) {
            if (id == INVALID_ID) {
                return this;
            }
            PrefIdTable.this.set(new PrefIdData(id, key, value));
            return this;
        }

        @Override
        public SharedPreferences.Editor putLong(String key, long value) {
            if (id == INVALID_ID) {
                return this;
            }
            PrefIdTable.this.set(new PrefIdData(id, key, value));
            return this;
        }

        @Override
        public SharedPreferences.Editor putFloat(String key, float value) {
            // not support float
            return null;
        }

        @Override
        public SharedPreferences.Editor putBoolean(String key, boolean value) {
            if (id == INVALID_ID) {
                return this;
            }
            PrefIdTable.this.set(new PrefIdData(id, key, value));
            return this;
        }

        @Override
        public SharedPreferences.Editor remove(String key) {
            if (id == INVALID_ID) {
                return this;
            }
            PrefIdTable.this.delete(id, key);
            return this;
        }

        @Override
        public SharedPreferences.Editor clear() {
            if (id == INVALID_ID) {
                return this;
            }
            // Removes only the rows of the bound id, unlike clearAll, which goes through the
            // table-wide clear.
            PrefIdTable.this.deleteById(id);
            return this;
        }

        public SharedPreferences.Editor clearByKey(String key) {
            // No id check: removal spans every id whether or not one is bound.
            PrefIdTable.this.deleteByKey(key);
            return this;
        }

        public SharedPreferences.Editor clearAll() {
            // Qualified with PrefIdTable.this so the inherited table clear() runs; an unqualified
            // call would reach this editor's own clear and delete only the bound id.
            PrefIdTable.this.clear();
            return this;
        }

        @Override
        public boolean commit() {
            PrefIdTable.this.endWriteTransaction(true);
            // After the transaction ends the id is unbound, so later put, remove or clear calls on
            // this editor are ignored until edit(id) binds a new one; the return value is always
            // true.
            id = INVALID_ID;
            return true;
        }

        @Override
        public void apply() {
        }
    }
}
