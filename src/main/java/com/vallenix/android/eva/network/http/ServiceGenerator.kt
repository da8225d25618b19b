/*
 * Builds Retrofit instances that convert bodies with Gson and let service methods return RxJava2
 * types. They sit on one lazily created OkHttpClient and ServiceGenerator shared across the
 * process. The two private createService helpers turn a base URL or a Retrofit into an
 * implementation of interface T.
 */
package com.vallenix.android.eva.network.http

import com.google.gson.Gson
import com.zensazo.android.common.network.api.ServiceGenerator

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

private inline fun <reified T> ServiceGenerator.createService(baseUrl: String, gson: Gson? = null): T {
    val retrofit = retrofit(baseUrl, gson)

    return retrofit.create(T::class.java)
}

private inline fun <reified T> Retrofit.createService(): T = this.create(T::class.java)

val defaultOkHttpClient: OkHttpClient by lazy { ServiceGenerator.defaultClientBuilder().build() }

val defaultServiceGenerator: ServiceGenerator by lazy { ServiceGenerator(defaultOkHttpClient) }

/**
 * A null gson falls back to a converter that uses a default Gson.
 */
fun ServiceGenerator.retrofit(baseUrl: String, gson: Gson? = null): Retrofit = newRetrofitBuilder(baseUrl, gson?.let { GsonConverterFactory.create(it) } ?: GsonConverterFactory.create())
    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
    .build()
