/*
 * Drives a ping/pong heartbeat on its own handler thread. start stores the interval and timeout,
 * tears down any earlier thread and posts the first ping. Each ping the listener sends
 * successfully schedules a pong timeout and, for heartbeat pings, the next ping after the
 * interval. onPongReceived cancels the pending timeout; if the timeout runs first, the timer
 * cancels itself and reports onPingTimeOut. A failed send reports onPingTimeOut at once and
 * schedules nothing further.
 */
package com.zensazo.android.common.network.websocket;

import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;

class PingPongTimer {

    private Handler handler;
    private HandlerThread handlerThread;
    private Runnable pingRunnable;
    private Runnable pongTimeOutRunnable;

    private PingPongTimerListener listener;

    // in milliseconds
    private long pingSendIntervalInMs;
    private long pongWaitTimeOutInMs;

    /**
     * init only creates the runnables, which read listener when they run, and nothing runs before
     * start.
     */
    public PingPongTimer(@NonNull PingPongTimerListener listener) {
        init();
        this.listener = listener;
    }

    private void init() {
        pingRunnable = new Runnable() {
            @Override
            public void run() {
                ping(true);
            }
        };

        pongTimeOutRunnable = new Runnable() {
            @Override
            public void run() {
                // Cancelling first stops further pings and timeouts and quits the thread before
                // the listener reacts to the timeout.
                cancel();
                listener.onPingTimeOut();
            }
        };
    }

    /**
     * Synchronized with cancel, so a ping never posts onto a handler that is being released; after
     * cancel the null handler makes it a no-op.
     */
    private synchronized void ping(boolean isHeartBeat) {
        if (listener == null || handler == null) return;
        boolean pingSuccess = listener.sendPing();
        if (pingSuccess) {
            // With a 60000 ms interval and a 20000 ms timeout, a ping at 0 needs a pong before
            // 20000 and the next ping goes out at 60000. One pong removes every pending timeout,
            // not only the latest.
            handler.postDelayed(pongTimeOutRunnable, pongWaitTimeOutInMs);
            if (isHeartBeat) {
                handler.postDelayed(pingRunnable, pingSendIntervalInMs);
            }
        } else {
            // send ping fail
            listener.onPingTimeOut();
        }
    }

    private void initHandler() {
        handlerThread = new HandlerThread("PingPongTimer");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    private void releaseHandler() {
        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }
        handler = null;
    }

    void start(long pingSendIntervalInMs, long pongWaitTimeOutInMs) {
        this.pingSendIntervalInMs = pingSendIntervalInMs;
        this.pongWaitTimeOutInMs = pongWaitTimeOutInMs;
        // Cancelling first makes start restartable: a second call replaces the running thread
        // instead of adding a parallel heartbeat.
        cancel();
        initHandler();
        handler.post(pingRunnable);
    }

    synchronized void cancel() {
        if (handler != null) {
            handler.removeCallbacks(pingRunnable);
            handler.removeCallbacks(pongTimeOutRunnable);
        }
        releaseHandler();
    }

    void ping() {
        // A one-off ping: it gets a pong timeout but schedules no following heartbeat.
        ping(false);
    }

    synchronized void onPongReceived() {
        if (handler != null) {
            handler.removeCallbacks(pongTimeOutRunnable);
        }
    }

    public interface PingPongTimerListener {
        // return false means send ping fail, will call ping time out
        boolean sendPing();
        void onPingTimeOut();
    }
}
