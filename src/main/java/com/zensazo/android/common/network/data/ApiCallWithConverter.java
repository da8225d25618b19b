/*
 * Wraps a Retrofit call so that one callback sees a cache check, network and cancel checks, start,
 * success or failure, and finish, whether the call is enqueued or executed on the caller's thread.
 * Both paths go through onStart first, and if that settles the request (cached value, no network,
 * already cancelled) the call is never sent. In cache(), the body is converted and kept in the
 * converted field; onResponse reuses it, so convert runs once per body. An optional owner, held
 * weakly, shows a loading dialog, registers the call, and suppresses all callbacks once it is
 * destroyed.
 */
package com.zensazo.android.common.network.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensazo.android.common.app.network.ICancelable;
import com.zensazo.android.common.app.network.IRequestOwner;
import com.zensazo.android.common.app.util.L;
import com.zensazo.android.common.app.util.NetworkUtils;
import com.zensazo.android.common.network.exception.CancelledException;
import com.zensazo.android.common.network.exception.HttpStatusException;
import com.zensazo.android.common.network.exception.NoNetworkException;

import java.lang.ref.WeakReference;

import retrofit2.Call;
import retrofit2.Response;

public abstract class ApiCallWithConverter<T, R> implements ICancelable {

    /**
     * Replaced by reset() with a clone, since a Retrofit call can be enqueued or executed only
     * once.
     */
    private Call<T> call;
    /**
     * Weak, so a pending request does not keep the owner alive; it is set only when an owner is
     * passed.
     */
    private WeakReference<IRequestOwner> requestOwnerRef;
    /**
     * Set by syncCallWithResult; while it is non-null, handleSuccess and handleFailed copy each
     * outcome into it.
     */
    private ResultWrapper<R> syncCallResult;

    /**
     * The body converted by cache(), which onResponse uses instead of converting again and clears
     * after a success.
     */
    private R converted;

    public ApiCallWithConverter(Call<T> call) {
        // 要取消请求还是用retrofit自己的cancel接口
        this.call = call;
    }

    /**
     * 针对复用该ApiCall对象，重复发起请求的情况，可以在call()之前重置call对象
     */
    public void reset() {
        this.call = this.call.clone();
    }

    public void call(@NonNull final ApiCallback<R> callback) {
        // With no owner there is no loading dialog and no registration, and callbacks are never
        // suppressed as destroyed.
        call(null, callback);
    }

    public void call(@Nullable final IRequestOwner owner,
            @NonNull final ApiCallback<R> apiCallback) {
        // True means onStart has already reported success or failure to the callback, so nothing
        // is sent.
        if (onStart(owner, apiCallback)) {
            return;
        }
        // Retrofit's hooks are forwarded to this object's private handlers, which share the
        // converted field and the owner checks.
        call.enqueue(new CacheCallback<T>() {
            @Override
            public void cache(Call<T> call, Response<T> response) {
                ApiCallWithConverter.this.cache(response, apiCallback);
            }

            @Override
            public void onResponse(final Call<T> call, final Response<T> response) {
                ApiCallWithConverter.this.onResponse(response, apiCallback);
            }

            @Override
            public void onFailure(final Call<T> call, final Throwable t) {
                ApiCallWithConverter.this.onFailure(t, apiCallback);
            }
        });
    }

    public void syncCall(@NonNull ApiCallback<R> callback) {
        syncCall(null, callback);
    }

    public void syncCall(@Nullable IRequestOwner owner, @NonNull final ApiCallback<R> callback) {
        if (onStart(owner, callback)) {
            return;
        }
        try {
            // execute blocks the current thread; cache runs first so onResponse can reuse its
            // converted body.
            Response<T> response = call.execute();
            cache(response, callback);
            onResponse(response, callback);
        } catch (Throwable t) {
            // Mostly failures of execute, since cache and onResponse catch their own errors.
            onFailure(t, callback);
        }
    }

    @Deprecated
    @NonNull
    public ResultWrapper<R> syncCallWithResult(@NonNull ApiCallback<R> callback) {
        return syncCallWithResult(null, callback);
    }

    @Deprecated
    @NonNull
    public ResultWrapper<R> syncCallWithResult(
            @Nullable IRequestOwner owner,
            @NonNull final ApiCallback<R> callback) {
        // A fresh wrapper per call; syncCall finishes on this thread, so the wrapper already holds
        // the outcome. Example: a 500 reply leaves result null and throwable an
        // HttpStatusException, while a destroyed owner leaves both null.
        syncCallResult = new ResultWrapper<>();
        syncCall(owner, callback);
        return syncCallResult;
    }

    /**
     * Receives null when the reply has no body, e.g. a 204 when failOnNoContent is false.
     */
    protected abstract R convert(@Nullable T t);

    private boolean onStart(IRequestOwner owner, ApiCallback<R> callback) {
        // Order matters: a cached value wins even offline, and these early outcomes reach the
        // callback without onStart or onFinish.
        if (handleCache(callback)) {
            return true;
        }
        if (handleNetwork(callback)) {
            return true;
        }
        if (handleCanceled(callback)) {
            return true;
        }
        // Only with an owner is the call registered with its request manager and the dialog shown;
        // onFinish undoes both.
        if (owner != null) {
            requestOwnerRef = new WeakReference<>(owner);
            if (callback.loadingDialogClazz() != null) {
                owner.showLoadingDialog(callback.loadingDialogClazz());
            }
            owner.getRequestManager().register(this);
        }
        callback.onStart();
        return false;
    }

    protected boolean handleCache(ApiCallback<R> callback) {
        // getCached already swallows Exceptions; this catch also swallows Errors.
        R cached = null;
        try {
            cached = callback.getCached();
        } catch (Throwable t) {
            // ignore
        }
        if (cached != null) {
            handleSuccess(cached, callback);
            return true;
        }

        return false;
    }

    private boolean handleNetwork(ApiCallback<R> callback) {
        if (!NetworkUtils.hasNetwork()) {
            handleFailed(new NoNetworkException(), callback);
            return true;
        }
        return false;
    }

    /**
     * With a body, the converted value is saved for onResponse and given to the callback; with
     * none, cache(null) runs only if cacheOnNoContent opts in.
     */
    private void cache(Response<T> response, ApiCallback<R> callback) {
        try {
            T body = response.body();
            if (body != null) {
                converted = convert(body);
                callback.cache(converted);
            } else if (callback.cacheOnNoContent()) {
                callback.cache(null);
            }
        } catch (Throwable t) {
            // Logged and swallowed, so a caching error never turns a response into a failure.
            L.e(this, t);
        }
    }

    private void onResponse(Response<T> response, ApiCallback<R> callback) {
        // No callback, not even onFinish, runs once the owner reports itself destroyed.
        if (isOwnerDestroyed()) {
            return;
        }
        try {
            // A call cancelled while in flight reports CancelledException instead of its response.
            if (!handleCanceled(callback)) {
                if (response.isSuccessful()) {
                    final int code = response.code();
                    // Example: with the default failOnNoContent, a 204 or 205 counts as failure
                    // even though isSuccessful is true, while a 200 is converted and delivered.
                    if (callback.failOnNoContent() && (code == 204 || code == 205)) {
                        handleFailed(new HttpStatusException(response), callback);
                    } else {
                        // Convert here only when cache() did not, which may pass null for an empty
                        // body.
                        R converted = ApiCallWithConverter.this.converted != null
                                ? ApiCallWithConverter.this.converted
                                : convert(response.body());
                        handleSuccess(converted, callback);
                        // Cleared so a later response, e.g. after reset(), cannot be answered with
                        // this body.
                        ApiCallWithConverter.this.converted = null;
                    }
                } else {
                    handleFailed(new HttpStatusException(response), callback);
                }
            }
            // Runs after success and failure alike, including cancellation.
            onFinish(callback);
        } catch (Throwable t) {
            // Errors thrown by the callback's own handlers are logged, not propagated to Retrofit
            // or syncCall.
            L.e(this, t);
        }
    }

    private void onFailure(Throwable t, ApiCallback<R> callback) {
        if (isOwnerDestroyed()) {
            return;
        }
        try {
            if (!handleCanceled(callback)) {
                handleFailed(t, callback);
            }
            onFinish(callback);
        } catch (Throwable throwable) {
            L.e(this, throwable);
        }
    }

    /**
     * The callback finishes first; then the owner drops the registration and closes the dialog
     * opened in onStart, matched by the same class.
     */
    private void onFinish(ApiCallback<R> callback) {
        callback.onFinish();
        IRequestOwner requestOwner = getRequestOwner();
        if (requestOwner != null) {
            requestOwner.getRequestManager().unregister(this);
            if (callback.loadingDialogClazz() != null) {
                requestOwner.dismissLoadingDialog(callback.loadingDialogClazz());
            }
        }
    }

    private boolean handleCanceled(ApiCallback<R> callback) {
        // Checked before sending and again when a result arrives, so cancelling at either point
        // yields CancelledException.
        if (call.isCanceled()) {
            handleFailed(new CancelledException(), callback);
            return true;
        }
        return false;
    }

    private void handleSuccess(R result, ApiCallback<R> callback) {
        callback.onSuccess(result);
        if (syncCallResult != null) {
            syncCallResult.result = result;
        }
    }

    private void handleFailed(Throwable throwable, ApiCallback<R> callback) {
        callback.onFailed(throwable);
        if (syncCallResult != null) {
            syncCallResult.throwable = throwable;
        }
    }

    private boolean isOwnerDestroyed() {
        final IRequestOwner requestOwner = getRequestOwner();
        // Without an owner, or once the weak reference is cleared, the owner counts as alive and
        // callbacks still fire.
        return requestOwner != null && requestOwner.isOwnerDestroyed();
    }

    @Nullable
    private IRequestOwner getRequestOwner() {
        return requestOwnerRef == null ? null : requestOwnerRef.get();
    }

    @Override
    public boolean cancel() {
        // The outcome then arrives through handleCanceled as CancelledException; the return value
        // is always true.
        call.cancel();
        return true;
    }

    /**
     * Holds the result on success or the throwable on failure; both may stay null.
     */
    public static class ResultWrapper<R> {
        public R result;
        public Throwable throwable;
    }
}
