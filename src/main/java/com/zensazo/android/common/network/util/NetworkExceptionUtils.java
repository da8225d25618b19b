/*
 * Answers whether a failure was a cancellation, a timeout or an HTTP 401 by testing the throwable
 * and each cause below it. The three checks share next() to step down the chain, so they all stop
 * the same way.
 */
package com.zensazo.android.common.network.util;

import com.zensazo.android.common.network.exception.CancelledException;
import com.zensazo.android.common.network.exception.HttpStatusException;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;

/**
 * Classifies request failures by walking the cause chain.
 */
public abstract class NetworkExceptionUtils {

    /**
     * HTTP 401: the session was ended, e.g. by a login on another device.
     */
    public static final int STATUS_KICK_OUT = 401;

    /**
     * Cancelled by the app: CancelledException, or OkHttp's "Canceled" IOException.
     */
    public static boolean causedByAborted(Throwable throwable) {
        // Tests the throwable itself first, then each cause in turn; a match at any depth counts,
        // so a cancellation wrapped in another exception is still found.
        for (Throwable t = throwable; t != null; t = next(t)) {
            if (t instanceof CancelledException) {
                return true;
            }
            if (t instanceof IOException && "Canceled".equalsIgnoreCase(t.getMessage())) {
                return true;
            }
        }
        return false;
    }

    public static boolean causedByTimeout(Throwable throwable) {
        for (Throwable t = throwable; t != null; t = next(t)) {
            if (t instanceof SocketTimeoutException) {
                return true;
            }
            // An InterruptedIOException counts only when its message is "timeout" in any letter
            // case; the same type with another message does not.
            if (t instanceof InterruptedIOException && "timeout".equalsIgnoreCase(t.getMessage())) {
                return true;
            }
        }
        return false;
    }

    public static boolean causedByKickOut(Throwable throwable) {
        for (Throwable t = throwable; t != null; t = next(t)) {
            // Only HttpStatusException carries a status code here, so a 401 reported through any
            // other exception type is not detected.
            if (t instanceof HttpStatusException
                    && ((HttpStatusException) t).getStatusCode() == STATUS_KICK_OUT) {
                return true;
            }
        }
        return false;
    }

    private static Throwable next(Throwable t) {
        Throwable cause = t.getCause();
        // A cause that is the throwable itself ends the walk instead of repeating it.
        return cause == t ? null : cause;
    }
}
