/*
 * Exposes the mall endpoints (customer, products, commodities, lessons, orders) through a Retrofit
 * service bound to the current eva host under the eva-mall prefix. The object registers its
 * HostSets on first access. Every host-set switch recreates commodityService, which stays null
 * until the first switch callback runs. Two customer-type codes are also kept here as plain
 * values.
 */
package com.vallenix.android.eva.lesson.api

import com.vallenix.android.eva.data.Customer
import com.vallenix.android.eva.host.ConanHost
import com.vallenix.android.eva.lesson.data.CommodityDetail
import com.vallenix.android.eva.lesson.data.CommodityMeta
import com.vallenix.android.eva.lesson.data.Lesson
import com.vallenix.android.eva.lesson.data.Product
import com.vallenix.android.eva.network.http.defaultServiceGenerator
import com.vallenix.android.eva.network.http.retrofit
import com.vallenix.android.eva.payment.data.Order
import com.vallenix.android.eva.payment.data.OrderRequest
import com.vallenix.android.eva.payment.data.OrderResponse
import com.vallenix.android.eva.payment.data.PurchaseSuccess
import com.zensazo.android.common.network.YtkNetwork
import com.zensazo.android.common.network.host.HostSets
import io.reactivex.Observable
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

object LessonApi {

    var commodityService: CommodityService? = null

    private val hostSets: HostSets = ConanHost.Builder().eva().build()

    init {
        hostSets.setDelegate(object : HostSets.HostSetsDelegate {
            override fun onSetSwitched(setName: String) {
                commodityService = defaultServiceGenerator.retrofit(prefix, null)
                        .create(CommodityService::class.java)
            }
        })

        YtkNetwork.getInstance().hostManager().register(hostSets)
    }

    /**
     * Paths are relative to prefix. Observable methods are consumed as RxJava streams, while Call
     * methods must be executed or enqueued by the caller. createOrder is overloaded on body type,
     * and both overloads post to the same orders path: an Order argument returns Call<Order>, and
     * an OrderRequest returns Call<OrderResponse>.
     */
    interface CommodityService {

        @GET("customers/current")
        fun getCurrentCustomer(): Observable<Customer>

        //获取产品列表
        @GET("products/available")
        fun getProductsAvailable(): Observable<List<Product>>

        // 根据产品类型id获取详细内容
        @GET("commodities/{productId}")
        fun getCommodityDetail(@Path("productId") commodityId: Int): Observable<CommodityDetail>

        /** 课程详情 */
        @GET("commodities")
        fun getLessons(): Observable<List<Lesson>>

        // 获取订单支付结果
        @GET("lessons/{lessonId}/success-info")
        fun getSuccessInfo(@Path("lessonId") lessonId: Int): Call<PurchaseSuccess>

        // 下单接口
        @POST("orders")
        fun createOrder(@Body order: Order): Call<Order>

        /**
         * The id becomes a path segment; for example, 7 requests products/7/commodities under the
         * eva-mall prefix.
         */
        @GET("products/{productId}/commodities")
        fun getCommodityMetas(@Path("productId") productId: Int): Observable<List<CommodityMeta>>

        // 下单接口
        @POST("orders")
        fun createOrder(@Body order: OrderRequest): Call<OrderResponse>
    }

    /**
     * Read per access, so after a host switch it reflects the newly selected hostname.
     */
    val rootUrl: String
        get() = "https://${hostSets.currentSet().getHostname("eva")}"

    internal val prefix: String
        get() = "$rootUrl/eva-mall/android/"

    // 用户类型：1-H5 试听用户；0-APP 安装用户
    val CUSTOMER_TRAIL_APP = 0
    val CUSTOMER_TRIAL_H5 = 1
}
