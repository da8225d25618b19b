/*
 * Callback base whose hooks ApiCallWithConverter queries around a request: a cache sink, whether
 * empty 204/205 replies are cached or fail, a cached value that skips the request, and a loading
 * dialog class.
 */
package com.zensazo.android.common.network.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensazo.android.common.app.network.ILoadingDialog;
import com.zensazo.android.common.app.network.IRequestCallback;
import com.zensazo.android.common.app.network.IRequestOwner;
import com.zensazo.android.common.app.util.L;

public class ApiCallback<T> extends IRequestCallback.RequestCallback<T> {

    public void cache(@NonNull T data) {
    }

    /**
     * 默认cacheData为null不调用cache()
     */
    protected boolean cacheOnNoContent() {
        return false;
    }

    /**
     * 204 和 205 是不是失败。默认是失败。
     */
    protected boolean failOnNoContent() {
        // Returning false makes such replies succeed with a converted null body.
        return true;
    }

    // 重写这个方法，否则getCached()一直为null
    @Nullable
    protected T innerGetCached() {
        return null;
    }

    @Nullable
    public Class<? extends ILoadingDialog> loadingDialogClazz() {
        return null;
    }

    @Deprecated
    @Nullable
    public IRequestOwner requestOwner() {
        return null;
    }

    @Nullable
    public final T getCached() {
        try {
            // Exceptions from the override are logged and turned into null, meaning nothing is
            // cached.
            return innerGetCached();
        } catch (Exception e) {
            L.e(this, e);
        }
        return null;
    }

    @Override
    public void onFailed(@Nullable Throwable throwable) {
        super.onFailed(throwable);
    }
}
