/*
 * Builds a Retrofit client for the logistics endpoints, with a base URL that follows the currently
 * selected host set. The host set is created once and given a delegate, then registered with the
 * shared network host manager. Each switch of sets rebuilds logisticsService against the new
 * prefix. Callers reach the endpoints through logisticsService, which ShipmentLogic reads on every
 * fetch.
 */
package com.vallenix.android.eva.logistics

import com.vallenix.android.eva.host.ConanHost
import com.vallenix.android.eva.logistics.data.ExpressInfo
import com.vallenix.android.eva.logistics.data.Material
import com.vallenix.android.eva.logistics.data.Shipment
import com.vallenix.android.eva.network.http.defaultServiceGenerator
import com.vallenix.android.eva.network.http.retrofit
import com.vallenix.android.eva.util.UserLogic
import com.zensazo.android.common.network.YtkNetwork
import com.zensazo.android.common.network.host.HostSets
import io.reactivex.Observable
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

object LogisticsApi {

    private val hostSets: HostSets = ConanHost.Builder().eva().build()

    interface LogisticsService {
        @GET("shipments/{shipmentId}/express-info")
        fun getShipmentExpressInfo(@Path("shipmentId") shipmentId: Int): Call<ExpressInfo>

        @GET("mission-inventories")
        fun getMaterialDetail(@Query("type") type: Int,
                              @Query("month") month: Int): Call<Material>

        @GET("users/{userId}/shipments")
        fun getSentShipments(@Path("userId") userId: Int = UserLogic.userId): Observable<List<Shipment>>
    }


    /**
     * Assigned only inside onSetSwitched, so it stays null until the host set first switches, and
     * callers must handle null.
     */
    var logisticsService: LogisticsService? = null

    /**
     * Recomputed from the current set on every read, so it reflects switches without caching.
     */
    val rootUrl: String
        get() = "https://${hostSets.currentSet().getHostname("eva")}"
    val prefix: String
        get() = "${rootUrl}/eva-logistics-job/android/"


    init {
        // Rebuild the service whenever the host set changes
        hostSets.setDelegate(object : HostSets.HostSetsDelegate {
            override fun onSetSwitched(setName: String?) {
                logisticsService = defaultServiceGenerator.retrofit(prefix, null).create(LogisticsService::class.java)
            }
        })
        YtkNetwork.getInstance().hostManager().register(hostSets)


    }

}
