/*
 * Wraps android.util.Log so that every tag reads "L(log)-" plus a name taken from a context
 * object. Errors also go to YtkApp.logError. For an error carrying a throwable, YtkApp may ask for
 * a warning instead, and then it goes to logcat only. Warnings and debug messages go only to
 * logcat.
 */
package com.zensazo.android.common.app.util;

import android.os.Looper;
import android.os.Process;
import android.util.Log;

import com.zensazo.android.common.app.YtkApp;

public abstract class L {

    public static void e(Object context, String msg) {
        Log.e(logName(context), msg);
        // The app-level error hook receives the same tag and message with a null throwable.
        YtkApp.getInstance().logError(logName(context), msg, null);
    }

    public static void e(Object context, Throwable throwable) {
        // Logs with an empty message, so the tag and the stack trace carry all the information.
        e(context, "", throwable);
    }

    /**
     * A null throwable takes the plain-message path. Otherwise YtkApp decides whether the
     * throwable is downgraded to a warning, which skips logError.
     */
    public static void e(Object context, String msg, Throwable throwable) {
        if (throwable == null) {
            e(context, msg);
        }
        else if (YtkApp.getInstance().warnInsteadOfError(throwable)){
            w(context, msg, throwable);
        }
        else {
            Log.e(logName(context), msg, throwable);
            YtkApp.getInstance().logError(logName(context), msg, throwable);
        }
    }

    public static void w(Object context, String msg) {
        w(context, msg, null);
    }

    private static void w(Object context, String msg, Throwable throwable) {
        if (throwable == null) {
            Log.w(logName(context), msg);
        } else {
            Log.w(logName(context), msg, throwable);
        }
    }

    public static void d(Object context, String msg) {
        Log.d(logName(context), msg);
    }

    public static void d(Object context, Throwable throwable) {
        d(context, "", throwable);
    }

    public static void d(Object context, String msg, Throwable throwable) {
        if (throwable == null) {
            d(context, msg);
        } else {
            Log.d(logName(context), msg, throwable);
        }
    }

    /**
     * Logs at error level as "msg: pid/current thread's looper thread id/main thread id". The
     * current id shows "null" on a thread without a looper, and both ids match on the main thread.
     * The String context gives a tag such as "L(log)-(looper)-Foo".
     */
    public static void looper(Object context, String msg) {
        Looper looper = Looper.myLooper();
        L.e("(looper)-" + contextName(context),
                msg
                        + ": "
                        + Process.myPid()
                        + "/"
                        + (looper == null ? "null" : looper
                                .getThread().getId()) + "/"
                        + Looper.getMainLooper().getThread().getId());
    }

    /**
     * A null context gives "L(log)-null", not the empty name that contextName returns.
     */
    private static String logName(Object context) {
        return "L(log)-"
                + (context == null ? "null" : contextName(context));
    }

    /**
     * A String is used as is, a Class gives its simple name, and any other object gives its
     * runtime class's simple name.
     */
    public static String contextName(Object context) {
        if (context == null) {
            return "";
        } else if (context instanceof String) {
            return (String) context;
        } else if (context instanceof Class) {
            return ((Class<?>) context).getSimpleName();
        }
        return context.getClass().getSimpleName();
    }
}
