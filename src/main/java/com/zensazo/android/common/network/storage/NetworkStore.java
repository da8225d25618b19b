/*
 * Keeps a server-to-device clock offset and the chosen host-set name in NetworkDbStore's common
 * preference table. The offset is cached in memory, read lazily from storage, and added to the
 * device clock by getCurrentTimeStamp.
 */
package com.zensazo.android.common.network.storage;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensazo.android.common.app.util.L;
import com.zensazo.android.common.database.misc.PrefTableHelper;
import com.zensazo.android.common.database.table.PrefTable;
import com.zensazo.android.common.util.TimeUtils;

public class NetworkStore extends PrefTableHelper {
    private static NetworkStore me = null;

    private static final String KEY_TIME_DELTA = "time.delta";

    private static final String KEY_HOST_SET_NAME = "host.set.name";

    private Long timeDelta;

    private NetworkStore() {
    }

    public static NetworkStore getInstance() {
        if (me == null) {
            synchronized (NetworkStore.class) {
                if (me == null) {
                    me = new NetworkStore();
                }
            }
        }
        return me;
    }

    public long getTimeDelta() {
        if (timeDelta == null) {
            timeDelta = getLongData(getCommonPref(), KEY_TIME_DELTA, 0L);
        }
        return timeDelta;
    }

    public synchronized void setTimeDelta(long timeDelta) {
        // Storage is written on the first set, or when TimeUtils.isLongEnough accepts the cached
        // and new values with 20 * 1000. The cache is updated either way, so later comparisons use
        // the newest value.
        if (this.timeDelta == null || TimeUtils.isLongEnough(this.timeDelta, timeDelta, 20 * 1000)) {
            setLongData(getCommonPref(), KEY_TIME_DELTA, timeDelta);
        }
        this.timeDelta = timeDelta;
    }

    public long getCurrentTimeStamp() {
        return System.currentTimeMillis() + getTimeDelta();
    }

    public void handleHeaderTime(long headerTime) {
        if (headerTime > 0) {
            // Example: a header time of 1,000,060,000 with a device clock of 1,000,000,000 gives a
            // delta of 60,000, so getCurrentTimeStamp runs 60 seconds ahead of the device clock.
            // Non-positive header times are ignored.
            long timeDelta = headerTime - System.currentTimeMillis();
            L.d(this, "diff: " + (int) timeDelta / 1000L);
            setTimeDelta(timeDelta);
        }
    }

    @Nullable
    public String getHostSetName() {
        return getStringData(getCommonPref(), KEY_HOST_SET_NAME);
    }

    public void setHostSetName(@NonNull String hostSetName) {
        setStringData(getCommonPref(), KEY_HOST_SET_NAME, hostSetName);
    }

    @NonNull
    private PrefTable getCommonPref() {
        return NetworkDbStore.getInstance().getCommonPref();
    }
}
