/*
 * Lazily created process-wide registry that keeps one WebSocketContext per url and reacts to two
 * broadcasts: connectivity changes and app foreground/background actions. Losing the network
 * closes every open or opening context with a code that keeps auto reconnect on. Regaining it
 * connects each closed context, but only in the foreground. Going to the background closes
 * contexts with a code that suppresses reconnects, and returning to the foreground connects every
 * closed one. reset closes and drops all contexts, unregisters both receivers and clears the
 * instance.
 */
package com.zensazo.android.common.network.websocket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensazo.android.common.app.YtkRuntime;
import com.zensazo.android.common.app.util.L;
import com.zensazo.android.common.app.util.NetworkUtils;
import com.zensazo.android.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class WebSocketManager {

    private static WebSocketManager instance;

    /**
     * 保存了所有 WebSocket Context
     * 当收到通知的时候，将通知 Context 进行关闭或者重连
     */
    private Map<String, WebSocketContext> webSocketMap;

    private NetworkReceiver networkReceiver;
    private AppEnterForeBackReceiver appEnterForeBackReceiver;
    /**
     * Starts false, so network changes connect contexts until a background broadcast arrives.
     */
    private boolean inBackground;

    public static WebSocketManager getInstance() {
        if (instance == null) {
            synchronized (WebSocketManager.class) {
                if (instance == null) {
                    instance = new WebSocketManager();
                }
            }
        }
        return instance;
    }

    /**
     * Both receivers are registered on the application context for the manager's whole life and
     * removed only by reset; their callbacks run on the main thread.
     */
    private WebSocketManager() {
        webSocketMap = new HashMap<>();
        networkReceiver = new NetworkReceiver();
        YtkRuntime.getAppContext().registerReceiver(
                networkReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        appEnterForeBackReceiver = new AppEnterForeBackReceiver();
        IntentFilter filter = new IntentFilter();
        // Custom action strings, matched again in AppEnterForeBackReceiver.
        filter.addAction("app.enter.background");
        filter.addAction("app.enter.foreground");
        YtkRuntime.getAppContext().registerReceiver(appEnterForeBackReceiver, filter);
    }

    @Nullable
    public WebSocketContext getWebSocketContext(@NonNull String url) {
        // Returns null when no context is registered for the url.
        if (isRegistered(url)) {
            return webSocketMap.get(url);
        }
        return null;
    }

    public boolean isRegistered(@NonNull String url) {
        return webSocketMap.containsKey(url);
    }

    public void register(@NonNull String url, @NonNull WebSocketContext webSocketContext) {
        synchronized (this) {
            L.d(this, "[register] url = " + url);
            if (!isRegistered(url)) {
                // A second registration for the same url is ignored.
                webSocketMap.put(url, webSocketContext);
            }
        }
    }

    public void unregister(@NonNull String url) {
        synchronized (this) {
            L.d(this, "[unregister] url = " + url);
            if (isRegistered(url)) {
                webSocketMap.remove(url);
            }
        }
    }

    public void reset() {
        clearAll();
        YtkRuntime.getAppContext().unregisterReceiver(networkReceiver);
        YtkRuntime.getAppContext().unregisterReceiver(appEnterForeBackReceiver);

        // The next getInstance builds a fresh manager with new receivers and an empty map.
        instance = null;
    }

    public void onNetworkStateChanged() {
        L.d(this, "[onNetworkStateChanged]");
        if (NetworkUtils.hasNetwork()) {
            // Only CLOSED contexts are connected, and only while in the foreground.
            if (!inBackground) {
                connectAll();
            }
        } else {
            // Each closed context still schedules a reconnect, but connect returns early while
            // there is no network.
            disconnectAll(WebSocketConstant.CODE_CLOSE_NO_NETWORK, WebSocketConstant.REASON_CLOSE_NO_NETWORK);
        }
    }

    public void onBackground() {
        L.d(this, "[onBackground]");
        inBackground = true;
        // This code stops each closed context from scheduling a reconnect.
        disconnectAll(WebSocketConstant.CODE_CLOSE_ON_BACKGROUND, WebSocketConstant.REASON_CLOSE_ON_BACKGROUND);
    }

    public void onForeground() {
        L.d(this, "[onForeground]");
        inBackground = false;
        // The network is not checked here; connect itself returns early without it.
        connectAll();
    }

    private void connectAll() {
        L.d(this, "[connectAll]");
        if (!CollectionUtils.isEmpty(webSocketMap)) {
            for (WebSocketContext wc : webSocketMap.values()) {
                // Skipping connecting and connected contexts avoids starting a second call.
                if (wc.isClosed()) {
                    L.d(this, "[connectAll] connect");
                    wc.connect();
                }
            }
        }
    }

    private void disconnectAll(int code, String reason) {
        L.d(this, "[disconnectAll]");
        if (!CollectionUtils.isEmpty(webSocketMap)) {
            for (WebSocketContext wc : webSocketMap.values()) {
                // Closed contexts are skipped; close(int, String) would ignore them anyway.
                if (!wc.isClosed()) {
                    L.d(this, "[disconnectAll] close");
                    wc.close(code, reason);
                }
            }
        }
    }

    private void clearAll() {
        L.d(this, "[clearAll]");
        if (!CollectionUtils.isEmpty(webSocketMap)) {
            // close() unregisters from the map, so iterate over a copy
            for (WebSocketContext wc : new ArrayList<>(webSocketMap.values())) {
                // The manual close turns off reconnect, so no closed context reconnects later.
                wc.close();
            }
            webSocketMap.clear();
        }
    }

    private class NetworkReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only connectivity broadcasts trigger a check.
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                L.d(this, "receive: " + ConnectivityManager.CONNECTIVITY_ACTION);
                onNetworkStateChanged();
            }
        }
    }

    private class AppEnterForeBackReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Other actions are ignored.
            if (action.equals("app.enter.foreground")) {
                onForeground();
            } else if (action.equals("app.enter.background")) {
                onBackground();
            }
        }
    }
}
