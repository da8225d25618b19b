/*
 * Lazily creates one database store named "ytk_db_apetex" that registers a single pref table and
 * exposes it for key/value settings.
 */
package com.zensazo.android.common.ape.storage;

import com.zensazo.android.common.database.store.DbTableInfo;
import com.zensazo.android.common.database.store.YtkDbStore;
import com.zensazo.android.common.database.table.PrefTable;

public class ApetexDbStore  extends YtkDbStore {
	
	// 通用配置记录表，无key
	private static DbTableInfo commonTable = new DbTableInfo
			(PrefTable.class, 0, "table_pref_common", 1);

	/**
	 * volatile makes the double-checked lazy creation in getInstance publish a fully constructed
	 * instance to other threads.
	 */
	private static volatile ApetexDbStore me;
	
	private ApetexDbStore() {
        super();
        // init runs inside the constructor, so the store is initialised before getInstance returns
        // it.
        init();
    }
	
	public static ApetexDbStore getInstance() {
        if (me == null) {
            synchronized (ApetexDbStore.class) {
                if (me == null) {
                    me = new ApetexDbStore();
                }
            }
        }
        return me;
    }

	@Override
	protected String dbName() {
		return "ytk_db_apetex";
	}

	@Override
	protected DbTableInfo[] getTableInfos() {
		// commonTable is the only table registered with the store.
		return new DbTableInfo[]{commonTable};
	}

	@Override
	public void clearUser(int userId) {
	}

	public PrefTable commonPrefTable() {
        return getPrefTable(commonTable.getName());
    }
}
