/*
 * Provides a Retrofit service for teacher lookups under the eva-user-period prefix of the current
 * eva host. Registering the HostSets on first access lets each host-set switch rebuild
 * userPeriodService. The service is null until that callback has run.
 */
package com.vallenix.android.eva.lesson.api

import com.vallenix.android.eva.host.ConanHost
import com.vallenix.android.eva.lesson.data.Teacher
import com.vallenix.android.eva.network.http.defaultServiceGenerator
import com.vallenix.android.eva.network.http.retrofit
import com.zensazo.android.common.network.YtkNetwork
import com.zensazo.android.common.network.host.HostSets
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

object UserPeriodApi {

    var userPeriodService: UserPeriodService? = null

    private val hostSets: HostSets = ConanHost.Builder().eva().build()

    init {
        hostSets.setDelegate(object : HostSets.HostSetsDelegate {
            override fun onSetSwitched(setName: String) {
                userPeriodService = defaultServiceGenerator.retrofit(prefix, null).create(UserPeriodService::class.java)
            }
        })

        YtkNetwork.getInstance().hostManager().register(hostSets)
    }

    /**
     * getTeachers returns a Call rather than an Observable, so the caller runs it synchronously or
     * enqueues it.
     */
    interface UserPeriodService {

        /** 获取老师信息*/
        @GET("users/{userId}/teachers")
        fun getTeachers(@Path("userId") userId: Int): Call<List<Teacher>>
    }

    val rootUrl: String
        get() = "https://${hostSets.currentSet().getHostname("eva")}"

    internal val prefix: String
        get() = "$rootUrl/eva-user-period/android/"
}
