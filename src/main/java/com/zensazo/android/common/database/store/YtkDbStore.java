/*
 * Holds a database's tables by name. A subclass supplies dbName() and getTableInfos() and calls
 * init(), which has DbStoreFactory build, register and create every table. Typed getters return
 * tables by name. The clear methods empty either all tables or only those of type 1.
 */
package com.zensazo.android.common.database.store;

import com.zensazo.android.common.database.table.PrefIdTable;
import com.zensazo.android.common.database.table.PrefTable;
import com.zensazo.android.common.database.table.YtkDbTable;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public abstract class YtkDbStore {

    /**
     * Keyed by tableName(), so a second table with the same name replaces the first.
     */
    private Map<String, YtkDbTable> tableMap = new HashMap<String, YtkDbTable>();

    /**
     * Calls dbName() and getTableInfos() on this object, so any subclass fields they use must be
     * set before init runs.
     */
    protected void init() {
        newDbStoreFactory().createDbStore(this);
    }

    protected DbStoreFactory newDbStoreFactory() {
        return new DbStoreFactory();
    }

    public Collection<YtkDbTable> getTables() {
        return tableMap.values();
    }

    /**
     * Throws for an unknown name or an incompatible class; an instance of a subclass of clazz
     * passes the check.
     */
    public <T extends YtkDbTable> T getTable(String name, Class<T> clazz) {
        YtkDbTable table = tableMap.get(name);
        if (table == null) {
            throw new RuntimeException("no table: " + name);
        } else if (!clazz.isAssignableFrom(table.getClass())) {
            throw new RuntimeException("class not match: " + name);
        }
        return (T) tableMap.get(name);
    }

    public void addTable(YtkDbTable table) {
        tableMap.put(table.tableName(), table);
    }

    /**
     * Only type 1 tables, as created by createUserPref, are cleared; common tables of type 0 keep
     * their data.
     */
    public void clearUserTable() {
        for (YtkDbTable table : getTables()) {
            if (table.getType() == 1)
                table.clear();
        }
    }

    public void clearAllTable() {
        for (YtkDbTable table : getTables()) {
            table.clear();
        }
    }

    public static DbTableInfo createUserPref(String name, int version) {
        return new DbTableInfo(PrefTable.class,
                1,
                name,
                version);
    }

    public static DbTableInfo createCommonPref(String name, int version) {
        return new DbTableInfo(PrefTable.class,
                0,
                name,
                version);
    }

    /**
     * The id-scoped pref table is only offered with the common type 0, so clearUserTable never
     * empties it.
     */
    public static DbTableInfo createCommonIdPref(String name, int version) {
        return new DbTableInfo(PrefIdTable.class,
                0,
                name,
                version);
    }

    // 方法封装，免强转
    public PrefTable getPrefTable(String name) {
        return getTable(name, PrefTable.class);
    }

    public PrefIdTable getPrefIdTable(String name) {
        return getTable(name, PrefIdTable.class);
    }

    public abstract void clearUser(int userId);

    // 数据库表定义
    protected abstract String dbName();
    protected abstract DbTableInfo[] getTableInfos();
}
