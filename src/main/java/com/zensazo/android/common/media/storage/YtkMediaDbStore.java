package com.zensazo.android.common.media.storage;

import com.zensazo.android.common.database.store.DbTableInfo;
import com.zensazo.android.common.database.store.YtkDbStore;
import com.zensazo.android.common.database.table.PrefIdTable;

public class YtkMediaDbStore extends YtkDbStore {

    private static volatile YtkMediaDbStore me;

    // keyed by voice url
    private static DbTableInfo userIdPref = createCommonIdPref(
            "table_pref_userid", 1);

    private YtkMediaDbStore() {
        init();
    }

    /**
     * Nothing is removed here, so the voice flags outlive a user switch.
     */
    @Override
    public void clearUser(int userApeId) {

    }

    public static YtkMediaDbStore getInstance() {
        if (me == null) {
            synchronized (YtkMediaDbStore.class) {
                if (me == null) {
                    me = new YtkMediaDbStore();
                }
            }
        }

        return me;
    }

    @Override
    protected String dbName() {
        return "ytk_db_media";
    }

    @Override
    protected DbTableInfo[] getTableInfos() {
        // The table must be listed here, or getUserIdPref finds no table under that name.
        return new DbTableInfo[]{
                userIdPref
        };
    }

    public PrefIdTable getUserIdPref() {
        return getPrefIdTable(userIdPref.getName());
    }
}
