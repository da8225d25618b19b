/*
 * Exposes a Retrofit service for the mission and episode endpoints, rebuilt against whichever host
 * set is active. Loading the object builds the host set, attaches a delegate that recreates the
 * service on each set switch, and then registers the set with the shared network host manager.
 * Each rebuild reads prefix, so the base URL follows the host set that is current at that moment.
 */
package com.vallenix.android.eva.mission.api

import com.vallenix.android.eva.host.ConanHost
import com.vallenix.android.eva.mission.data.Episode
import com.vallenix.android.eva.mission.data.Mission
import com.vallenix.android.eva.network.http.defaultServiceGenerator
import com.vallenix.android.eva.network.http.retrofit
import com.vallenix.android.eva.util.UserLogic
import com.zensazo.android.common.network.YtkNetwork
import com.zensazo.android.common.network.host.HostSets
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

object MissionApi {

    /**
     * Stays null until the delegate's onSetSwitched runs, so callers must handle a missing
     * service.
     */
    var missionService: MissionService? = null

    private val hostSets = ConanHost.Builder().eva().build().apply {
        // Rebuilds the service whenever the active host set changes
        setDelegate(object : HostSets.HostSetsDelegate {
            // The set name is ignored; the base URL is read from the current set through prefix
            // instead.
            override fun onSetSwitched(setName: String?) {
                missionService = defaultServiceGenerator.retrofit(
                        prefix,
                        null).create(MissionService::class.java)
            }
        })
    }

    private val rootUrl: String
        get() = "https://${hostSets.currentSet().getHostname("eva")}"

    /**
     * The trailing slash is needed so Retrofit resolves the relative paths below under this base
     * path and does not replace its last segment.
     */
    internal val prefix: String
        get() = "$rootUrl/eva-user-mission/android/"


    interface MissionService {

        /**
         * Where a parameter has a default of UserLogic.userId, the default is evaluated at each
         * call from Kotlin, so it picks up the user who is current then.
         */
        @GET("users/{userId}/missions/{missionId}/episodes")
        fun getMission(
                @Path("userId") userId: Int = UserLogic.userId,
                @Path("missionId") missionId: Int): Observable<Mission>

        @GET("users/{userId}/mission-metas")
        fun getMissions(
                @Path("userId") userId: Int = UserLogic.userId,
                @Query("_debug_user_") debugUser: Int = UserLogic.userId): Observable<List<Mission>>

        @GET("missions/{missionId}")
        fun getMissionDetails(
                @Path("missionId") missionId: Int,
                @Query("_debug_user_") debugUser: Int = UserLogic.userId): Observable<Mission>

        @GET("missions/{missionId}/episodes")
        fun getEpisodes(
                @Path("missionId") missionId: Int,
                @Query("_debug_user_") debugUser: Int = UserLogic.userId): Observable<List<Episode>>

        @GET("users/{userId}/missions/{missionId}/episodes/{episodeId}")
        fun getEpisode(
                @Path("userId") userId: Int = UserLogic.userId,
                @Path("missionId") missionId: Int,
                @Path("episodeId") episodeId: Int): Observable<Episode>

    }


    /**
     * Runs after hostSets is initialised, because property initialisers and init blocks run in the
     * order they are written.
     */
    init {
        YtkNetwork.getInstance().hostManager().register(hostSets)
    }
}
