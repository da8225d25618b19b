/*
 * Static access to the app context, its resources and its content resolver, all resolved through
 * YtkApp's delegate, plus helpers that queue runnables on the main thread.
 */
package com.zensazo.android.common.app;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.util.concurrent.Executor;

public abstract class YtkRuntime {

    public static Context getAppContext() {
        return YtkApp.getInstance().getAppContext();
    }

    public static Resources getAppResources() {
        return getAppContext().getResources();
    }

    public static ContentResolver getContentResolver(){
        return getAppContext().getContentResolver();
    }

    /**
     * Bound to the main looper, so postRunnable, postRunnableDelayed and mainThreadExecutor all
     * run their work on the UI thread in queue order, whatever thread calls them.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    public static void postRunnable(Runnable runnable) {
        handler.post(runnable);
    }
    public static void postRunnableDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    public static Executor mainThreadExecutor = new MainThreadExecutor();
    private static class MainThreadExecutor implements Executor {
        @Override
        public void execute(@NonNull Runnable runnable) {
            handler.post(runnable);
        }
    }
}
