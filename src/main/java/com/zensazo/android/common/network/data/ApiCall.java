/*
 * Binds the converted result type to the response type, so each body passes through unchanged.
 */
package com.zensazo.android.common.network.data;

import android.support.annotation.Nullable;

import retrofit2.Call;

public class ApiCall<T> extends ApiCallWithConverter<T, T> {

    public ApiCall(Call<T> call) {
        super(call);
    }

    @Override
    protected T convert(@Nullable T t) {
        return t;
    }
}
