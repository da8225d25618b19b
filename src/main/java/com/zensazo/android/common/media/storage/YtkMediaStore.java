package com.zensazo.android.common.media.storage;

import com.zensazo.android.common.database.misc.PrefIdTableHelper;
import com.zensazo.android.common.database.table.PrefIdTable;

public class YtkMediaStore  extends PrefIdTableHelper {

    private static YtkMediaStore me;

    private YtkMediaStore() {
    }

    /**
     * Every flag in this store uses this one fixed id.
     */
    @Override
    protected int getId() {
        return 0;
    }

    public static YtkMediaStore getInstance() {
        if (me == null) {
            synchronized (YtkMediaStore.class) {
                if (me == null) {
                    me = new YtkMediaStore();
                }
            }
        }

        return me;
    }

    /**
     * A url that was never set reads as false. The key is the exact path string, so a renamed file
     * starts with no flag.
     */
    public boolean isVoiceNew(String url) {
        return getBoolData(getUserIdPref(), url, false);
    }

    public void setVoiceNew(String url, boolean voiceNew) {
        setBoolData(getUserIdPref(), url, voiceNew);
    }

    private PrefIdTable getUserIdPref() {
        return YtkMediaDbStore.getInstance().getUserIdPref();
    }
}
