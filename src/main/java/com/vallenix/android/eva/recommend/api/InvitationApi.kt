/*
 * Builds the Retrofit client for the invitation mall, purchase and diamond endpoints, and rebuilds
 * it whenever the host set changes. On first access, the init block installs a delegate on the
 * host set and registers the set with the network host manager. Each time the delegate hears of a
 * set switch, it builds a new Retrofit instance from the current hostname and replaces
 * invitationService. Callers read invitationService and subscribe to the Observables it returns.
 */
package com.vallenix.android.eva.recommend.api

import com.vallenix.android.eva.host.ConanHost
import com.vallenix.android.eva.network.http.defaultServiceGenerator
import com.vallenix.android.eva.network.http.retrofit
import com.vallenix.android.eva.recommend.data.DiamondInfo
import com.vallenix.android.eva.recommend.data.DiamondRecord
import com.vallenix.android.eva.recommend.data.PurchaseRecord
import com.vallenix.android.eva.recommend.data.PurchaseResult
import com.vallenix.android.eva.recommend.data.RecommendMall
import com.vallenix.android.eva.util.UserLogic
import com.zensazo.android.common.network.YtkNetwork
import com.zensazo.android.common.network.host.HostSets
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

object InvitationApi {

    interface InvitationService {
        @GET("mall")
        fun getItems(): Observable<RecommendMall>

        /**
         * userId defaults to UserLogic.userId, read at each call, so purchase(itemId = 5) posts to
         * users/<current id>/items/5.
         */
        @POST("users/{userId}/items/{itemId}")
        fun purchase(
            @Path("userId") userId: Int = UserLogic.userId,
            @Path("itemId") itemId: Int
        ): Observable<PurchaseResult>

        @GET("users/{userId}/diamond-detail")
        fun getUserDiamond(@Path("userId") userId: Int = UserLogic.userId): Observable<DiamondInfo>

        @GET("users/{userId}/diamond-records")
        fun getDiamondRecords(@Path("userId") userId: Int = UserLogic.userId): Observable<List<DiamondRecord>>

        @GET("users/{userId}/purchase-records")
        fun getPurchaseRecords(@Path("userId") userId: Int = UserLogic.userId): Observable<List<PurchaseRecord>>
    }

    private val hostSets: HostSets = ConanHost.Builder().eva().build()

    /**
     * This is null until onSetSwitched first runs, and it is assigned nowhere else, so callers
     * must null-check it.
     */
    var invitationService: InvitationService? = null

    private fun getRootUrl(): String {
        // The hostname is looked up on every call, so it follows whichever set is current at that
        // moment.
        return "https://" + hostSets.currentSet().getHostname("eva");
    }

    private val prefix :String
        get() {
            // The trailing slash is needed because Retrofit resolves relative paths such as "mall"
            // against this base, giving .../eva-invitation/android/mall.
            return getRootUrl() + "/eva-invitation/android/"
        }

    init {
        hostSets.setDelegate(object : HostSets.HostSetsDelegate {
            override fun onSetSwitched(setName: String) {
                // The client is rebuilt on each switch so that later requests go to the new host.
                val retrofit = defaultServiceGenerator.retrofit(prefix, null)
                invitationService = retrofit.create(InvitationService::class.java)
            }
        })

        YtkNetwork.getInstance().hostManager().register(hostSets)
    }
}
