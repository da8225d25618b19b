/*
 * Holds one process-wide delegate that supplies an alternate server address for an image url and
 * records switches to that server. Until init stores a delegate, getAlternateUrl returns null and
 * logSwitchToAlternateServer does nothing.
 */
package com.zensazo.android.common.filecache;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class YtkFilecache {

    private static YtkFilecache me;

    /**
     * Set by the first init, so later calls keep the first delegate; getInstance by itself leaves
     * it false.
     */
    private static boolean init;

    private YtkFilecacheDelegate delegate;

    private YtkFilecache() {
    }

    public static YtkFilecache getInstance() {
        if (me == null) {
            synchronized (YtkFilecache.class) {
                if (me == null) {
                    me = new YtkFilecache();
                }
            }
        }
        return me;
    }

    // 只有第一次调用生效
    public static void init(@NonNull YtkFilecacheDelegate delegate) {
        if (!init) {
            getInstance().delegate = delegate;
            init = true;
        }
    }

    // 获取备用域名.
    @Nullable
    public String getAlternateUrl(String url) {
        return delegate != null
                ? delegate.getAlternateUrl(url)
                : null;
    }

    public void logSwitchToAlternateServer() {
        if(delegate != null) {
            delegate.logSwitchToAlternateServer();
        }
    }

    public interface YtkFilecacheDelegate {
        // 获取备用域名.
        @Nullable
        String getAlternateUrl(String url);

        void logSwitchToAlternateServer();
    }
}
