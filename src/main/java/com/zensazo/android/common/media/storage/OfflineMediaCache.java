package com.zensazo.android.common.media.storage;

import com.zensazo.android.common.app.misc.AbsFileCache;

public class OfflineMediaCache extends AbsFileCache {

    private static OfflineMediaCache me;

    public static OfflineMediaCache getInstance() {
        if (me == null) {
            synchronized (OfflineMediaCache.class) {
                if (me == null) {
                    me = new OfflineMediaCache();
                }
            }
        }
        return me;
    }

    /**
     * The name depends only on the url's hash. Two urls with equal hashes share one file, and a
     * negative hash gives a name such as "-123.offline".
     */
    @Override
    public String urlToFileName(String url) {
        // file name is the url's hash code with the .offline suffix
        return String.valueOf((long) url.hashCode()) + ".offline";
    }

    @Override
    protected String subDirName() {
        return "offline";
    }
}
