/*
 * Builds the Retrofit service used for version checks. A host set is registered with the network
 * layer on first use of this object. Its switch callback is the only place that creates the
 * service, and the base URL always comes from prefix.
 */
package com.vallenix.android.eva.upgrade

import com.vallenix.android.eva.AppConfig
import com.vallenix.android.eva.host.ConanHost
import com.vallenix.android.eva.network.http.defaultServiceGenerator
import com.vallenix.android.eva.network.http.retrofit
import com.zensazo.android.common.network.YtkNetwork
import com.zensazo.android.common.network.api.BaseApi
import com.zensazo.android.common.network.host.HostSets
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

object PlanetApi : BaseApi {
    interface Service {
        @GET("apps/latest")
        fun getLatestVersion(@Query("produtId") productId:Int, @Query("_productId")_productId:Int, @Query("version")version:String?, @Query("_deviceId")deviceId:String?): Call<VersionInfo>

        @POST("ping")
        fun ping(): Call<Void>
    }

    /**
     * Assigned only in onSetSwitched; reading it before that callback runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var service: Service

    private val hostSets = ConanHost.Builder().eva().build().apply {
        this.setDelegate(object : HostSets.HostSetsDelegate {
            override fun onSetSwitched(setName: String?) {
                // The service uses prefix, not the switched set's hostname, so its base URL
                // follows AppConfig.isNotOnline alone.
                service= defaultServiceGenerator.retrofit(prefix, null).create(Service::class.java)
            }
        })
    }.apply {
    }

    private val rootUrl: String
        get() = "https://" + hostSets.currentSet().getHostname("eva")

    internal val prefix: String
        get() = if (AppConfig.isNotOnline) "https://planet-test.example" else "https://planet.example"


    init {
        // Runs once, on the first access to PlanetApi.
        YtkNetwork.getInstance().hostManager().register(hostSets)
    }
}
