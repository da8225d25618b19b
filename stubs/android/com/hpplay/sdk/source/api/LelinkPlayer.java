// Stand-in for LelinkPlayer of the Lelink (hpplay) TV-cast SDK, which no registry serves. There is
// no TV to cast to here: it keeps which devices it was asked to connect to and what to play, and
// reports the connection and the play state to its listeners on the main thread as a cast
// session would; no picture leaves the phone.
package com.hpplay.sdk.source.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.List;

public class LelinkPlayer {
    /** Disconnect code for a disconnect asked for by the app. */
    private static final int DISCONNECT_BY_USER = 212000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<LelinkServiceInfo> connected = new ArrayList<>();
    private IConnectListener connectListener;
    private ILelinkPlayerListener playerListener;
    private LelinkPlayerInfo dataSource;
    private boolean playing;

    public LelinkPlayer(Context context) {
    }

    public void setConnectListener(IConnectListener listener) {
        connectListener = listener;
    }

    public void setPlayerListener(ILelinkPlayerListener listener) {
        playerListener = listener;
    }

    public void connect(final LelinkServiceInfo info) {
        if (info == null) {
            return;
        }
        if (!connected.contains(info)) {
            connected.add(info);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (connectListener != null) {
                    connectListener.onConnect(info, 0);
                }
            }
        });
    }

    public boolean disConnect(final LelinkServiceInfo info) {
        if (info == null || !connected.remove(info)) {
            return false;
        }
        playing = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (connectListener != null) {
                    connectListener.onDisconnect(info, DISCONNECT_BY_USER, 0);
                }
            }
        });
        return true;
    }

    public List<LelinkServiceInfo> getConnectLelinkServiceInfos() {
        return new ArrayList<>(connected);
    }

    public void setDataSource(LelinkPlayerInfo info) {
        dataSource = info;
    }

    public void start() {
        if (connected.isEmpty() || dataSource == null || playing) {
            return;
        }
        playing = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (playerListener != null) {
                    playerListener.onLoading();
                    playerListener.onStart();
                }
            }
        });
    }

    public void pause() {
        if (!playing) {
            return;
        }
        playing = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (playerListener != null) {
                    playerListener.onPause();
                }
            }
        });
    }

    public void stop() {
        if (connected.isEmpty()) {
            return;
        }
        playing = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (playerListener != null) {
                    playerListener.onStop();
                }
            }
        });
    }

    public void seekTo(final int position) {
        if (connected.isEmpty()) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (playerListener != null) {
                    playerListener.onSeekComplete(position);
                }
            }
        });
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        connected.clear();
        playing = false;
        connectListener = null;
        playerListener = null;
    }
}
