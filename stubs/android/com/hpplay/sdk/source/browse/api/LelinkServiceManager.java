// Stand-in for the service manager of the Lelink (hpplay) TV-cast SDK, which no registry serves.
// There is no cast service here, so a browse finds no TV: the listener is told, on the main
// thread, that 0 devices were found.
package com.hpplay.sdk.source.browse.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LelinkServiceManager implements ILelinkServiceManager {
    private static LelinkServiceManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private IBrowseListener listener;
    private boolean browsing;

    private final Runnable reportDevices = new Runnable() {
        @Override
        public void run() {
            IBrowseListener target = listener;
            if (browsing && target != null) {
                List<LelinkServiceInfo> found = new ArrayList<>();
                target.onBrowse(found.size(), found);
            }
        }
    };

    public static synchronized LelinkServiceManager getInstance(Context context) {
        if (instance == null) {
            instance = new LelinkServiceManager();
        }
        return instance;
    }

    @Override
    public void setOnBrowseListener(IBrowseListener listener) {
        this.listener = listener;
    }

    @Override
    public void browse(int type) {
        browsing = true;
        handler.removeCallbacks(reportDevices);
        handler.post(reportDevices);
    }

    @Override
    public void stopBrowse() {
        browsing = false;
        handler.removeCallbacks(reportDevices);
    }
}
