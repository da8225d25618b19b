/*
 * Retrofit callback with an extra hook that receives the raw response for caching.
 */
package com.zensazo.android.common.network.data;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public interface CacheCallback<T> extends Callback<T> {
    void cache(Call<T> call, Response<T> response);
}
