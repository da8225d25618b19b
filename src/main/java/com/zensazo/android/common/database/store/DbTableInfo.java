/*
 * Describes one table to create: its implementing class, its type, its name and its version.
 */
package com.zensazo.android.common.database.store;

import com.zensazo.android.common.database.table.YtkDbTable;

public class DbTableInfo {

    private Class<? extends YtkDbTable> clazz;
    /**
     * 1 marks a user table and 0 a common one, as set by YtkDbStore's factory methods and checked
     * in clearUserTable.
     */
    private int type;
    private String tableName;
    /**
     * Feeds the database version as a maximum and decides which tables onUpgrade rebuilds.
     */
    private int tableVersion;

    public DbTableInfo(Class<? extends YtkDbTable> clazz,
                       int type,
                       String name,
                       int version) {
        this.clazz = clazz;
        this.type = type;
        this.tableName = name;
        this.tableVersion = version;
    }

    public Class<? extends YtkDbTable> getClazz() {
        return clazz;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return tableName;
    }

    public int getVersion() {
        return tableVersion;
    }
}
