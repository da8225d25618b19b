/*
 * Holds the host app's two delegates and forwards calls to them, so library code can reach the
 * context, logging and crash behaviour without knowing the app. init and initCrash store their
 * delegate only on the first call and ignore later calls. The forwarding methods dereference the
 * stored delegate, so init must run before the context or logging methods are used, and initCrash
 * before the crash methods.
 */
package com.zensazo.android.common.app;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class YtkApp {

    private static YtkApp me;
    public static YtkApp getInstance() {
        if (me == null) {
            synchronized (YtkApp.class) {
                if(me == null) {
                    me = new YtkApp();
                }
            }
        }
        return me;
    }

    /**
     * init the app delegate
     */
    private static boolean init;
    /**
     * A later call with a different delegate has no effect, so the first delegate stays in place.
     */
    public static void init(@NonNull YtkAppDelegate delegate) {
        if (!init) {
            getInstance().delegate = delegate;
            init = true;
        }
    }

    /**
     * init this library lifecycle at android context
     */
    private YtkAppDelegate delegate;
    /**
     * Only getAppContext and getWebUaName must be implemented; the other hooks do nothing by
     * default, and warnInsteadOfError returns false.
     */
    public abstract static class YtkAppDelegate {
        public abstract Context getAppContext();
        public void onNetworkStateChanged() {}
        public boolean warnInsteadOfError(@NonNull Throwable throwable) {return false;}
        public void logError(@NonNull String tag, @NonNull String message, @Nullable Throwable e) {}
        public abstract String getWebUaName();
    }

    /* package */ Context getAppContext() {
        return delegate.getAppContext();
    }

    /* package */ void onNetworkStateChanged() {
        delegate.onNetworkStateChanged();
    }

    public String getWebUaName() {
        return delegate.getWebUaName();
    }

    public boolean warnInsteadOfError(@NonNull Throwable throwable) {
        return delegate.warnInsteadOfError(throwable);
    }

    public void logError(@NonNull String tag, @NonNull String message, @Nullable Throwable e) {
        delegate.logError(tag, message, e);
    }

    /**
     * init crash-logging/dumping
     */
    private static boolean initCrash;
    public static void initCrash(@NonNull YtkCrashDelegate delegate) {
        if(!initCrash) {
            // The delegate is stored before CrashHandler is initialised, so it is already in place
            // once that handler is set up.
            getInstance().crashDelegate = delegate;
            CrashHandler.getInstance().init();
            initCrash = true;
        }
    }

    private YtkCrashDelegate crashDelegate;
    public interface YtkCrashDelegate {
        void logCrash(Throwable e);

        boolean isCurrentForeground();

        boolean noRestartOnCrash();

        void alertOnCrash(int toast);
    }

    public void logCrash(Throwable e) {
        crashDelegate.logCrash(e);
    }

    public boolean isCurrentForeground() {
        return crashDelegate.isCurrentForeground();
    }

    public boolean noRestartOnCrash() {
        return crashDelegate.noRestartOnCrash();
    }

    public void alertOnCrash(int toast) {
        crashDelegate.alertOnCrash(toast);
    }
}
