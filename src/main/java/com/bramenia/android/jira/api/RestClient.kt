package com.bramenia.android.jira.api

import com.zensazo.android.common.network.api.ServiceGenerator
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Retrofit clients of the issue-reporting tools. JSON bodies both ways (Gson).
 */
object RestClient {

    /**
     * The relay that posts WechatWorkApi's messages to the team's WeCom (企业微信) group; set it before
     * the first call to send elsewhere.
     */
    var wechatBaseUrl: String = "https://wecom.example/"

    private val okHttpClient: OkHttpClient by lazy {
        // The app's client builder: its user agent and cookies, and the "network.server" setting.
        ServiceGenerator.defaultClientBuilder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build()
    }

    /** Built on each read from the current wechatBaseUrl; all share one OkHttp client. */
    val wechatRetrofit: Retrofit
        get() = Retrofit.Builder()
            .baseUrl(wechatBaseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
}
