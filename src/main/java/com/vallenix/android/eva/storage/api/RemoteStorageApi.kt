/*
 * Exposes a Retrofit service for reading and writing per-user key/value entities on a remote host
 * picked from a switchable host set. The service is built only inside the host-switch callback,
 * using a URL prefix recomputed from the host current at that moment.
 */
package com.vallenix.android.eva.storage.api

import com.vallenix.android.eva.host.ConanHost
import com.vallenix.android.eva.network.http.defaultServiceGenerator
import com.vallenix.android.eva.network.http.retrofit
import com.vallenix.android.eva.storage.data.Entity
import com.zensazo.android.common.network.YtkNetwork
import com.zensazo.android.common.network.host.HostSets
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

object RemoteStorageApi {
    private val hostSets = ConanHost.Builder().eva().build()
    /**
     * Recomputed on every read, so it always follows the host set's current selection.
     */
    val rootUrl: String
        get() = "https://" + hostSets.currentSet().getHostname("eva")
    private val prefix: String
        get() = "${rootUrl}/eva-storage/android/"

    /**
     * Assigned only in the switch callback, so callers must expect null before the first switch.
     */
    var remoteStorageService: RemoteStorageService? = null

    init {
        // Rebuild the service whenever the host set is switched
        hostSets.setDelegate(object : HostSets.HostSetsDelegate {
            override fun onSetSwitched(setName: String?) {
                remoteStorageService = defaultServiceGenerator.retrofit(prefix, null).create(RemoteStorageService::class.java)
            }
        })
        YtkNetwork.getInstance().hostManager().register(hostSets)
    }

    interface RemoteStorageService {
        /**
         * Paths resolve against prefix, so user 7 reads .../eva-storage/android/users/7/keys.
         */
        @GET("users/{userId}/keys")
        fun getEntities(@Path("userId") userId: Int): Call<List<Entity>>

        @GET("users/{userId}/keys/{key}")
        fun getEntity(@Path("userId") userId: Int, @Path("key") key: String): Call<Entity>

        @PUT("users/{userId}/keys/{key}")
        fun setEntity(@Path("userId") userId: Int, @Path("key") key: String, @Body entity: Entity): Call<Entity>
    }
}
