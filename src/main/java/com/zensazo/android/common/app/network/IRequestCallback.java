/*
 * Callback contract for a request, with start, success, failure and finish hooks typed by result
 * and error.
 */
package com.zensazo.android.common.app.network;

import android.support.annotation.Nullable;

public interface IRequestCallback<Result, T extends Throwable> {

    void onStart();

    void onSuccess(@Nullable Result result);

    void onFailed(@Nullable T throwable);

    void onFinish();

    /**
     * Fixes the error type to Throwable and gives each hook an empty body, so subclasses override
     * only what they need.
     */
    abstract class RequestCallback<Result> implements IRequestCallback<Result, Throwable> {

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(@Nullable Result result) {

        }

        @Override
        public void onFailed(@Nullable Throwable throwable) {

        }

        @Override
        public void onFinish() {

        }
    }
}
