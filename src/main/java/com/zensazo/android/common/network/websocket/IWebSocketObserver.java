/*
 * Declares an observer that parses a raw message string into a typed result, receives that result
 * per request id and supplies a regex pattern.
 */
package com.zensazo.android.common.network.websocket;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.regex.Pattern;

public interface IWebSocketObserver<T> {

    T parseData(int duration, @NonNull String message);

    void handleResult(@NonNull String requestId, @Nullable T result);

    Pattern getPattern();
}
