/*
 * Keeps a lazily created singleton that stores the apetex directory size as a long in
 * ApetexDbStore's common pref table. ApetexDeployer and ApetexTask read this value to decide
 * whether the local package is installed, and a value of 0 means it is not.
 */
package com.zensazo.android.common.ape.storage;

import com.zensazo.android.common.database.misc.PrefTableHelper;
import com.zensazo.android.common.database.table.PrefTable;

public class ApetexStore extends PrefTableHelper {
	
	private static final String KEY_APETEX_DIR_SIZE = "apetex.dir.size";
	
	/**
     * 单例
     */
    private static ApetexStore me;

    private ApetexStore() {
        super();
    }

    public static ApetexStore getInstance() {
        if (me == null) {
            synchronized (ApetexStore.class) {
                if (me == null) {
                    me = new ApetexStore();
                }
            }
        }
        return me;
    }

    public
    PrefTable getCommonPrefTable() {
        return ApetexDbStore.getInstance().commonPrefTable();
    }
    
    public long getApetexDirSize() {
        // Returns 0 when the key has never been written, which callers read as not installed.
        return getCommonPrefTable().getLong(KEY_APETEX_DIR_SIZE, 0);
    }

    public void setApetexDirSize(long size) {
        // The value is written through edit().putLong(...).commit() on the common table.
        getCommonPrefTable().edit().putLong(KEY_APETEX_DIR_SIZE, size)
                .commit();
    }
}
