/*
 * Builds the tables of a YtkDbStore. It checks that the store lists at least one table info and
 * uses the highest table version as the database version. It then creates a helper whose upgrade
 * drops and re-creates only the tables newer than the old version. Next it builds each table by
 * reflection and registers it in the store. create() is called on the tables only after all of
 * them have been added.
 */
package com.zensazo.android.common.database.store;

import android.database.sqlite.SQLiteDatabase;

import com.zensazo.android.common.app.util.L;
import com.zensazo.android.common.database.YtkDbHelper;
import com.zensazo.android.common.database.table.YtkDbTable;
import com.zensazo.android.common.util.CollectionUtils;

import java.lang.reflect.Constructor;
import java.util.Collection;

public class DbStoreFactory {

    public YtkDbStore createDbStore(final YtkDbStore dbStore) {
        int version;
        DbTableInfo[] infos = dbStore.getTableInfos();
        // A store with no table infos is rejected here, before the version scan reads infos[0].
        if (CollectionUtils.isEmpty(infos)) {
            throw new RuntimeException("at least 1 tableInfo");
        }
        // The database version is the largest table version; for example, versions {2, 5, 3} give
        // 5.
        version = infos[0].getVersion();
        for (int i = 1, n = infos.length; i < n; i++) {
            DbTableInfo info = infos[i];
            if (info.getVersion() > version) {
                version = info.getVersion();
            }
        }
        // getAllTable reads dbStore.getTables() at call time, so the helper sees the tables added
        // further down.
        YtkDbHelper dbHelper = new YtkDbHelper(dbStore.dbName(), version) {

            @Override
            protected String logName() {
                return String.format("%s(%s)", super.logName(), dbStore.dbName());
            }

            @Override
            protected Collection<YtkDbTable> getAllTable() {
                return dbStore.getTables();
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                L.d(this, "on upgrade " + oldVersion + " ↗ " + newVersion);
                for (YtkDbTable table : getAllTable()) {
                    // Only tables whose version falls in (oldVersion, newVersion] are rebuilt. For
                    // example, an upgrade from 3 to 5 drops and re-creates the tables at versions
                    // 4 and 5, losing their rows, and leaves version 3 and lower untouched.
                    if (table.tableVersion() <= oldVersion
                            || table.tableVersion() > newVersion) {
                        continue;
                    }
                    long startAt = System.currentTimeMillis();
                    String sqlDropTable = table.sqlDropTable();
                    db.execSQL(sqlDropTable);
                    L.d(dbStore.dbName(),
                            String.format("drop %s cost %d: %s", table.tableName(),
                                    System.currentTimeMillis() - startAt, sqlDropTable));
                    db.execSQL(table.sqlCreateTable());
                    L.d(dbStore.dbName(), "re-create " + table.tableName());
                }
            }
        };
        // getTableInfos is called a second time, so it must return the same infos as at the top of
        // this method.
        DbTableInfo[] tableInfos = dbStore.getTableInfos();
        for (DbTableInfo info : tableInfos) {
            YtkDbTable table = createTable(dbHelper, info);
            if (table == null) {
                throw new RuntimeException("cannot create table: " + info.getName());
            }
            dbStore.addTable(table);
        }
        for (YtkDbTable table : dbStore.getTables()) {
            table.create();
        }
        return dbStore;
    }

    /**
     * Needs a declared constructor taking (YtkDbHelper, int, String, int). Any reflection failure
     * becomes a RuntimeException naming the table. Subclasses may override this method, and the
     * caller rejects a null result.
     */
    protected YtkDbTable createTable(YtkDbHelper dbHelper, DbTableInfo info) {
        Class<? extends YtkDbTable> clazz = info.getClazz();
        YtkDbTable result;
        try {
            Constructor<? extends YtkDbTable> constructor = clazz.getDeclaredConstructor(
                    YtkDbHelper.class, int.class, String.class, int.class);
            result = constructor
                    .newInstance(dbHelper, info.getType(), info.getName(), info.getVersion());
        } catch (Exception e) {
            throw new RuntimeException("cannot instance table: " + info.getName());
        }
        return result;
    }
}
