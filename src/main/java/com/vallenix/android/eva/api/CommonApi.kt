/*
 * Exposes one Retrofit service for raw GET, POST and PUT requests to any URL, returning the
 * unparsed ResponseBody. The service is built lazily against ApeUrl.rootUrl.
 */
package com.vallenix.android.eva.api

import com.vallenix.android.eva.constant.ApeUrl
import com.vallenix.android.eva.network.http.defaultServiceGenerator
import com.vallenix.android.eva.network.http.retrofit

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url

object CommonApi {

    interface CommonService {
        @GET
        fun get(@Url url: String): Call<ResponseBody>

        @POST
        fun post(@Url url: String, @Body data: Any?): Call<ResponseBody>

        @PUT
        fun put(@Url url: String, @Body data: Any?): Call<ResponseBody>
    }

    /**
     * Built once on first access, so later changes to the root URL do not reach this service.
     */
    val commonService: CommonService by lazy {
        defaultServiceGenerator.retrofit(ApeUrl.rootUrl, null).create(CommonService::class.java)
    }
}
