/*
 * Exposes a Retrofit service for the coupon endpoints, bound to the active host set. The set is
 * built with a switch delegate and then registered with the network host manager in init. Each
 * switch rebuilds couponService from the prefix, which comes from the current set's eva hostname.
 */
package com.vallenix.android.eva.coupon

import com.vallenix.android.eva.coupon.data.Coupon
import com.vallenix.android.eva.host.ConanHost
import com.vallenix.android.eva.network.http.defaultServiceGenerator
import com.vallenix.android.eva.network.http.retrofit
import com.zensazo.android.common.network.YtkNetwork
import com.zensazo.android.common.network.host.HostSets
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path

object CouponApi {
    /**
     * Within this object it is assigned only by the switch delegate, so it stays null until a set
     * switch happens.
     */
    var couponService: CouponService? = null
    private val hostSets: HostSets = ConanHost.Builder().eva().build().apply {
        setDelegate(object : HostSets.HostSetsDelegate {
            override fun onSetSwitched(setName: String) {
                couponService = defaultServiceGenerator.retrofit(prefix, null).create(CouponService::class.java)
            }
        })
    }

    init {
        YtkNetwork.getInstance().hostManager().register(hostSets)
    }

    val rootUrl: String
        get() = "https://" + hostSets.currentSet().getHostname("eva")

    private val prefix: String
        get() = "${rootUrl}/eva-coupon/android/"

    interface CouponService {
        @GET("users/{userId}/coupons/available")
        fun getAvailableCoupons(@Path("userId") userId: Int): Observable<List<Coupon>>
        @GET("users/{userId}/coupons/unAvailable")
        fun getUnavailableCoupons(@Path("userId") userId: Int): Observable<List<Coupon>>
    }
}
