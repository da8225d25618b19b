/*
 * Holds the Retrofit order and coupon services for the eva mall API and keeps their base URL
 * matched to the active host set. The host set is built when the object is created and given a
 * delegate, then registered with the shared network host manager in init. When the set switches,
 * the delegate rebuilds both services from prefix, which reads the current set on each access.
 * Callers reach the endpoints through the nullable orderService and orderCouponService fields.
 */
package com.vallenix.android.eva.payment.api

import com.vallenix.android.eva.coupon.data.Coupon
import com.vallenix.android.eva.host.ConanHost
import com.vallenix.android.eva.network.http.defaultServiceGenerator
import com.vallenix.android.eva.network.http.retrofit
import com.vallenix.android.eva.payment.data.LegacyPrepayResponse
import com.vallenix.android.eva.payment.data.OrderRequest
import com.vallenix.android.eva.payment.data.OrderResponse
import com.vallenix.android.eva.payment.data.Payment
import com.vallenix.android.eva.payment.data.PaymentResult
import com.vallenix.android.eva.payment.data.PrepayResponse
import com.zensazo.android.common.ape.constant.ApeMiscConst
import com.zensazo.android.common.network.YtkNetwork
import com.zensazo.android.common.network.api.BaseApi
import com.zensazo.android.common.network.host.HostSets
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

object PaymentApi : BaseApi {
    private var hostSets: HostSets = ConanHost.Builder().eva().build()
        .apply {
            setDelegate(object : HostSets.HostSetsDelegate {
                override fun onSetSwitched(setName: String?) {
                    // Both services are rebuilt here so that requests made after a switch go to
                    // the new host; a service reference obtained earlier keeps the old base URL.
                    orderService = defaultServiceGenerator.retrofit(prefix, null).create(OrderService::class.java)
                    orderCouponService = defaultServiceGenerator.retrofit(prefix, null).create(OrderCouponService::class.java)
                }
            })
        }
    private val rootUrl: String
        get() = ApeMiscConst.API_PROTOCOL + hostSets.currentSet().getHostname("eva")
    /**
     * Relative paths such as orders/{orderUuid}/prepay resolve under this trailing-slash prefix,
     * which gives protocol + eva host + /eva-mall/android/orders/<uuid>/prepay.
     */
    internal val prefix: String
        get() = rootUrl + "/eva-mall/android/"

    /**
     * This object assigns both services only in onSetSwitched, and both start null.
     */
    var orderService: OrderService? = null
    var orderCouponService: OrderCouponService? = null

    interface OrderService {
        @Deprecated("")
        @POST("payment/prepay")
        fun prepay(@Body payment: Payment): Call<LegacyPrepayResponse>

        @Deprecated("")
        @GET("payment/{paymentId}/result")
        fun getPayment(@Path("paymentId") paymentId: Int): Call<Payment>


        @POST("orders/freepay")
        fun freepay(@Body orderRequest: OrderRequest): Call<OrderResponse>

        @POST("orders/{orderUuid}/prepay")
        fun prepay(@Path("orderUuid") orderUUID: String): Call<PrepayResponse>

        @GET("orders/{orderUuid}/paymentResult/{paymentUuid}")
        fun getPaymentResult(@Path("orderUuid") orderUuid: String, @Path("paymentUuid") paymentUuid: String): Call<PaymentResult>
    }


    interface OrderCouponService {
        /**
         * 下单时，预选优惠券
         */
        @POST("userCoupons/prepare")
        fun getOrderAvailableCouponsAndStrategy(@Body order: OrderRequest): Call<List<Coupon>>
    }

    init {
        YtkNetwork.getInstance().hostManager().register(hostSets)
    }
}
