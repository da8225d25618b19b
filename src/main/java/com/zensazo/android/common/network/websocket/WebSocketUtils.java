/*
 * Static helpers over the manager, plus the Fibonacci sequence used for the reconnect backoff.
 */
package com.zensazo.android.common.network.websocket;

import android.support.annotation.NonNull;

public abstract class WebSocketUtils {

    /**
     * 这个会将所有的 WebSocket 连接都关闭并且清除
     */
    public static void closeWebSocket() {
        WebSocketManager.getInstance().reset();
    }

    protected static boolean isWebSocketRegistered(@NonNull String url){
        return WebSocketManager.getInstance().isRegistered(url);
    }

    /**
     * Iterative: returns F(n) with F(0) = 0 and F(1) = F(2) = 1; n = 5 ends with a = 5, and any n
     * of 0 or less returns 0.
     */
    public static int fibonacci(int n) {
        int a = 0;
        int b = 1;
        for (int i = 0; i < n; i++) {
            int tmp = b;
            b = a + b;
            a = tmp;
        }
        return a;
    }
}
