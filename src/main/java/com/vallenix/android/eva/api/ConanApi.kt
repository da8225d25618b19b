/*
 * Builds Retrofit clients for the profile and feedback endpoints on the "conan" host and wraps
 * their requests in ApiCall objects. A host set is built when the object is first used and
 * registered with the YtkNetwork host manager from init. Its delegate recreates both services each
 * time the set switches, reading the URLs from the current set at that moment. Until onSetSwitched
 * runs, both services are null and each build method passes null into ApiCall.
 */
package com.vallenix.android.eva.api

import com.vallenix.android.eva.data.DeviceInfo
import com.vallenix.android.eva.data.Feedback
import com.vallenix.android.eva.data.Profile
import com.vallenix.android.eva.host.ConanHost
import com.vallenix.android.eva.network.http.defaultServiceGenerator
import com.vallenix.android.eva.network.http.retrofit
import com.zensazo.android.common.network.YtkNetwork
import com.zensazo.android.common.network.api.BaseApi
import com.zensazo.android.common.network.data.ApiCall
import com.zensazo.android.common.network.host.HostSets
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

@Deprecated(message = "借鉴示例应用网络请求，逐步迁移方法到EvaApi中")
object ConanApi : BaseApi {
    private val hostSets: HostSets = ConanHost.Builder().conan().build().apply {
        // Rebuilds the services whenever the host set switches.
        setDelegate(object : HostSets.HostSetsDelegate {
            // Both prefix getters are read again here, so the new clients point at whichever host
            // the switched set now names.
            override fun onSetSwitched(setName: String?) {
                profileService = defaultServiceGenerator.retrofit(
                    profilePrefix, null
                ).create(ProfileService::class.java)
                feedbackService =
                    defaultServiceGenerator.retrofit(feedbackPrefix, null).create(FeedbackService::class.java)
            }
        })

    }

    /**
     * Computed on every read rather than cached, so it always reflects the host set's current
     * choice for the "conan" key.
     */
    val rootUrl: String
        get() = "https://${hostSets.currentSet().getHostname("conan")}"

    /**
     * Retrofit resolves relative paths against this base, so the trailing slash matters:
     * "profiles" becomes .../conan-math-profile/android/profiles.
     */
    internal val profilePrefix: String
        get() = "$rootUrl/conan-math-profile/android/"

    internal val feedbackPrefix: String
        get() = "$rootUrl/conan-feedback/android/"

    var profileService: ProfileService? = null
    private var feedbackService: FeedbackService? = null

    interface ProfileService {
        @GET("profiles")
        fun getUserProfile(): Call<Profile>

        @POST("profiles")
        fun putUserProfile(@Body profile: Profile): Call<Profile>
    }

    fun buildGetUserProfileCall() = ApiCall(profileService?.getUserProfile())

    fun buildPutUserProfileCall(profile: Profile) = ApiCall(profileService?.putUserProfile(profile))

    private interface FeedbackService {
        @POST("feedbacks")
        fun postFeedback(@Body feedback: Feedback): Call<Feedback>

        @POST("device-info")
        fun postDeviceInfo(@Body deviceInfo: DeviceInfo): Call<DeviceInfo>
    }

    fun buildPostFeedbackCall(feedback: Feedback) = ApiCall(feedbackService?.postFeedback(feedback))

    fun buildPostDeviceInfoCall(deviceInfo: DeviceInfo) =
        ApiCall(feedbackService?.postDeviceInfo(deviceInfo))

    /**
     * Kotlin runs object initializers in textual order, so registration happens only after
     * hostSets and both service fields have been initialized.
     */
    init {
        YtkNetwork.getInstance().hostManager().register(hostSets)
    }
}
