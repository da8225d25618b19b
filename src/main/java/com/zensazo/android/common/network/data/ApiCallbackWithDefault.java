/*
 * Adds a default value that ApiCallWithDefault delivers through onDefault before the request when
 * nothing is cached.
 */
package com.zensazo.android.common.network.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensazo.android.common.app.util.L;

public abstract class ApiCallbackWithDefault<T> extends ApiCallback<T> {

    @Nullable
    protected abstract T innerGetDefault() throws Throwable;

    @Nullable
    public T getDefault() {
        try {
            // Any throwable, Errors included, is logged and becomes null, so no default is
            // delivered.
            return innerGetDefault();
        } catch (Throwable throwable) {
            L.e(this, throwable);
        }
        return null;
    }

    @Nullable
    public T getCachedOrDefault() {
        final T data = getCached();
        return data == null ? getDefault() : data;
    }

    public abstract void onDefault(@NonNull final T data);

}
