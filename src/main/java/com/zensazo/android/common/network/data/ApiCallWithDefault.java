/*
 * When nothing is cached, passes the callback's default value to onDefault and still sends the
 * request.
 */
package com.zensazo.android.common.network.data;

import retrofit2.Call;

public class ApiCallWithDefault<T> extends ApiCall<T> {

    public ApiCallWithDefault(Call<T> call) {
        super(call);
    }

    @Override
    protected final boolean handleCache(ApiCallback<T> callback) {
        if (super.handleCache(callback)) {
            return true;
        }

        if (callback instanceof ApiCallbackWithDefault) {
            ApiCallbackWithDefault<T> callbackWithDefault = (ApiCallbackWithDefault<T>) callback;
            T defaultData = callbackWithDefault.getDefault();
            if (defaultData != null) {
                callbackWithDefault.onDefault(defaultData);
            }
        }
        // False lets the request proceed after the default is delivered.
        return false;
    }
}
