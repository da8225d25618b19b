/*
 * Keeps a Retrofit banner service pointed at the currently selected eva host. On first access the
 * object registers a HostSets with the network host manager. Each host-set switch rebuilds
 * bannerService from the current prefix. Because bannerService is only assigned inside that
 * callback, it is null until a switch has been reported, so callers must null-check it.
 */
package com.vallenix.android.eva.lesson.api

import com.vallenix.android.eva.host.ConanHost
import com.vallenix.android.eva.lesson.data.Banner
import com.vallenix.android.eva.network.http.defaultServiceGenerator
import com.vallenix.android.eva.network.http.retrofit
import com.zensazo.android.common.network.YtkNetwork
import com.zensazo.android.common.network.host.HostSets
import io.reactivex.Observable
import retrofit2.http.GET

object BannerApi {

    var bannerService: BannerService? = null

    private val hostSets: HostSets = ConanHost.Builder().eva().build()

    /**
     * Property initializers and init blocks run in declaration order, so hostSets already exists
     * here. The delegate is set before registering, so it is in place for any switch the manager
     * reports.
     */
    init {
        hostSets.setDelegate(object : HostSets.HostSetsDelegate {
            override fun onSetSwitched(setName: String) {
                bannerService = defaultServiceGenerator.retrofit(prefix, null).create(BannerService::class.java)
            }
        })

        YtkNetwork.getInstance().hostManager().register(hostSets)
    }

    interface BannerService {
        @GET("banners")
        fun getBanners(): Observable<List<Banner>>
    }

    private val rootUrl: String
        get() = "https://${hostSets.currentSet().getHostname("eva")}"

    internal val prefix: String
        get() = "$rootUrl/eva-banner/android/"

}
