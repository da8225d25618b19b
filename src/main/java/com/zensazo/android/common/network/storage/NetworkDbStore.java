/*
 * Lazily created singleton database store that declares one preference table and hands that table
 * out for shared network settings.
 */
package com.zensazo.android.common.network.storage;

import com.zensazo.android.common.database.store.DbTableInfo;
import com.zensazo.android.common.database.store.YtkDbStore;
import com.zensazo.android.common.database.table.PrefTable;

public class NetworkDbStore extends YtkDbStore {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private static volatile NetworkDbStore me;

    private static DbTableInfo commonPref = createCommonPref("table_pref_common", 1);

    private NetworkDbStore() {
        // init is called during construction, before getInstance hands out the instance.
        init();
    }

    public static NetworkDbStore getInstance() {
        if (me == null) {
            synchronized (NetworkDbStore.class) {
                if (me == null) {
                    me = new NetworkDbStore();
                }
            }
        }
        return me;
    }

    @Override
    protected String dbName() {
        return "ytk_db_network";
    }

    @Override
    protected DbTableInfo[] getTableInfos() {
        return new DbTableInfo[]{
                commonPref
        };
    }

    @Override
    public void clearUser(int userId) {

    }

    public PrefTable getCommonPref() {
        return getPrefTable(commonPref.getName());
    }
}
