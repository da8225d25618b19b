/*
 * Debounces items into batches on a dedicated handler thread. obtain asks the listener whether to
 * accept each item, adds accepted ones to a shared set and restarts a timer of hungryTime
 * milliseconds. The listener's consume then gets one snapshot of the set only after that long
 * passes with no newly accepted item. Equal items collapse into one because the buffer is a
 * HashSet. close cancels the timer and quits the thread.
 */
package com.zensazo.android.common.network.websocket;

import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;

import com.zensazo.android.common.app.util.L;

import java.util.HashSet;
import java.util.Set;

public class MessageConsumer<T> {

    private static final String HANDLER_THREAD_NAME = "messageConsumerThread";

    /**
     * Shared between callers of obtain and the handler thread; every read and write happens while
     * holding its monitor.
     */
    private final Set<T> set = new HashSet<>();

    private HandlerThread handlerThread;
    private Handler handler;
    private Runnable timerRunnable;
    private MessageConsumerListener<T> listener;

    public MessageConsumer(@NonNull MessageConsumerListener<T> listener) {
        this.listener = listener;
        init();
    }

    private void init() {
        handlerThread = new HandlerThread(HANDLER_THREAD_NAME);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());

        initTimerRunnable();
    }

    private void initTimerRunnable() {
        if (timerRunnable == null) {
            timerRunnable = new Runnable() {
                @Override
                public void run() {
                    consume();
                }
            };
        }
    }

    public void obtain(@NonNull T m) {
        L.d(this, "[obtain] Thread = " + Thread.currentThread().getName());
        synchronized (set) {
            if (listener.checkIfEnqueueMessage(m)) {
                L.d(this, "[obtain] enqueue");
                set.add(m);
                // Removing before reposting restarts the wait: with hungryTime 500, items accepted
                // at 0 ms and 300 ms are delivered together at about 800 ms.
                handler.removeCallbacks(timerRunnable);
                handler.postDelayed(timerRunnable, listener.hungryTime());
            }
        }
    }

    private void consume() {
        L.d(this, "[consume] Thread = " + Thread.currentThread().getName());
        synchronized (set) {
            // An empty buffer means there is nothing to deliver, so the listener is not called.
            if (set.isEmpty()) return;
            L.d(this, "[consume] consume");
            // The snapshot lets the buffer be cleared before delivery; consume still runs under
            // the lock, so obtain on another thread waits until the listener returns.
            Set<T> copy = new HashSet<>();
            copy.addAll(set);
            set.clear();
            listener.consume(copy);
        }
    }

    public void close() {
        synchronized (set) {
            L.d(this, "[close]");
            if (handler != null) {
                handler.removeCallbacks(timerRunnable);
                handler = null;
            }

            if (handlerThread != null) {
                // The pending delivery was removed above, so items buffered but not yet consumed
                // are never delivered.
                handlerThread.quit();
            }
        }
    }

    public interface MessageConsumerListener<T> {
        boolean checkIfEnqueueMessage(@NonNull T m);
        // in milliseconds
        long hungryTime();
        void consume(@NonNull Set<T> messages);
    }
}
