/*
 * Retrofit interface whose sendMessage posts a WechatMessage to /weixin/ as an untyped Call;
 * createService builds it from RestClient.wechatRetrofit.
 */
package com.bramenia.android.jira.api

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface WechatWorkApi {
    @POST("/weixin/")
    fun sendMessage(@Body wechatMessage: WechatMessage): Call<Any>

    companion object {
        fun createService(): WechatWorkApi = RestClient.wechatRetrofit.create(WechatWorkApi::class.java)
    }
}
