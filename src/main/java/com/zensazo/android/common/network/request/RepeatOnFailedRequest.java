/*
 * Wraps an ApiCallWithConverter and retries a synchronous call at most once. When the first result
 * carries a throwable that the subclass's needRepeat accepts, beforeRepeat runs, the call is reset
 * and issued again, and the second result is returned whatever it holds.
 */
package com.zensazo.android.common.network.request;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensazo.android.common.app.network.ICancelable;
import com.zensazo.android.common.app.network.IRequestOwner;
import com.zensazo.android.common.app.util.L;
import com.zensazo.android.common.network.data.ApiCallWithConverter;
import com.zensazo.android.common.network.data.ApiCallback;

/**
 * Do not support cancel now.
 */
public abstract class RepeatOnFailedRequest<T, R> implements ICancelable {
    ApiCallWithConverter<T, R> apiCall;

    public RepeatOnFailedRequest(ApiCallWithConverter<T, R> apiCall) {
        this.apiCall = apiCall;
    }

    protected abstract boolean needRepeat(Throwable throwable);
    protected abstract void beforeRepeat() throws Throwable;

    public ApiCallWithConverter.ResultWrapper<R> syncCallWithResult(
            @NonNull ApiCallback<R> callback) {
        // Convenience overload with no request owner.
        return syncCallWithResult(null, callback);
    }

    public ApiCallWithConverter.ResultWrapper<R> syncCallWithResult(
            @Nullable IRequestOwner requestOwner, @NonNull ApiCallback<R> callback) {
        ApiCallWithConverter.ResultWrapper<R> result =
                apiCall.syncCallWithResult(requestOwner, callback);
        if (result.throwable != null && needRepeat(result.throwable)) {
            try {
                beforeRepeat();
            } catch (Throwable t) {
                L.e(this, t);
                // If beforeRepeat fails, its error replaces the original one in the first result
                // and no retry happens.
                result.throwable = t;
                return result;
            }
            apiCall.reset();
            return apiCall.syncCallWithResult(requestOwner, callback);
        }
        return result;
    }

    @Override
    public boolean cancel() {
        // Cancellation is never performed, so this always reports false.
        return false;
    }
}
