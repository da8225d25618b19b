package com.zensazo.android.common.app;

import com.zensazo.android.common.app.util.L;

/**
 * Default uncaught-exception handler: hands the crash to the app's crash delegate, then lets the
 * handler that was installed before finish the thread as usual.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler me;

    private Thread.UncaughtExceptionHandler previousHandler;

    public static CrashHandler getInstance() {
        if (me == null) {
            synchronized (CrashHandler.class) {
                if (me == null) {
                    me = new CrashHandler();
                }
            }
        }
        return me;
    }

    private CrashHandler() {
    }

    /**
     * Installs this handler once; the earlier default handler is kept and called after logging.
     */
    public synchronized void init() {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            previousHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            YtkApp.getInstance().logCrash(throwable);
        } catch (Throwable t) {
            L.e(this, t);
        }
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }
}
