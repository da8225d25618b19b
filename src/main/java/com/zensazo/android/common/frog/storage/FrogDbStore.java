/*
 * A lazily created singleton database store that holds one preference-style table, which persists
 * a frog sequence id across runs. getInstance uses double-checked locking. The private constructor
 * calls init() from the base store, and after that getFrogTable looks the table up by its name.
 */
package com.zensazo.android.common.frog.storage;

import com.zensazo.android.common.database.store.DbTableInfo;
import com.zensazo.android.common.database.store.YtkDbStore;
import com.zensazo.android.common.database.table.PrefTable;

public class FrogDbStore extends YtkDbStore {
    private static final String KEY_FROG_SEQ_ID = "frog.seq.id";

    private static FrogDbStore me;

    private static DbTableInfo frogTable =
            new DbTableInfo(PrefTable.class, 0, "table_frog",
                    2);

    public static FrogDbStore getInstance() {
        if (me == null) {
            synchronized (FrogDbStore.class) {
                if (me == null) {
                    me = new FrogDbStore();
                }
            }
        }
        return me;
    }

    private FrogDbStore() {
        init();
    }


    @Override
    protected DbTableInfo[] getTableInfos() {
        return new DbTableInfo[] {
                frogTable
        };
    }

    @Override
    protected String dbName() {
        return "ytk_db_frog";
    }

    /**
     * Intentionally does nothing: the frog table is kept when a user's data is cleared.
     */
    @Override
    public void clearUser(int userId) {

    }

    public PrefTable getFrogTable() {
        // Looks the table up by name on each call rather than caching it.
        return getTable(frogTable.getName(), PrefTable.class);
    }

    public long getFrogSeqId() {
        // Returns 0 when no sequence id has been saved yet.
        return getFrogTable().getLong(KEY_FROG_SEQ_ID, 0);
    }

    public void setFrogSeqId(long seqId) {
        getFrogTable().edit().putLong(KEY_FROG_SEQ_ID, seqId).commit();
    }
}
