/*
 * Builds Retrofit clients for the profile, address, feedback, SMS verification, account and push
 * endpoints and wraps their requests in ApiCall objects. Profile and feedback URLs come from the
 * "eva" hostname of a host set registered with the YtkNetwork host manager. Verifier and account
 * URLs depend on AppConfig.isNotOnline, and push uses a fixed base. The host set delegate
 * recreates all five services on each switch; before that, each service is null and the build
 * methods pass null into ApiCall. Builders that send a phone number, verification code or device
 * token RSA-encrypt it first and return null if encryption throws.
 */
package com.vallenix.android.eva.api

import com.vallenix.android.eva.AppConfig
import com.vallenix.android.eva.data.DeviceInfo
import com.vallenix.android.eva.data.Feedback
import com.vallenix.android.eva.data.Profile
import com.vallenix.android.eva.data.User
import com.vallenix.android.eva.host.ConanHost
import com.vallenix.android.eva.network.http.defaultServiceGenerator
import com.vallenix.android.eva.network.http.retrofit
import com.vallenix.android.eva.payment.data.Address
import com.vallenix.android.eva.util.RsaUtils
import com.vallenix.android.eva.util.UniId
import com.zensazo.android.common.app.util.L
import com.zensazo.android.common.network.YtkNetwork
import com.zensazo.android.common.network.api.BaseApi
import com.zensazo.android.common.network.data.ApiCall
import com.zensazo.android.common.network.host.HostSets
import io.reactivex.Observable
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

object EvaApi : BaseApi {
    private val hostSets: HostSets = ConanHost.Builder().eva().build().apply {
        // Rebuilds the services whenever the host set switches.
        setDelegate(object : HostSets.HostSetsDelegate {
            // Every prefix getter is read again here, so the profile and feedback clients follow
            // the new set, while the verifier and account clients still use the hosts picked by
            // AppConfig.isNotOnline.
            override fun onSetSwitched(setName: String?) {
                profileService = defaultServiceGenerator.retrofit(
                    profilePrefix, null
                ).create(ProfileService::class.java)
                feedbackService =
                    defaultServiceGenerator.retrofit(feedbackPrefix, null).create(FeedbackService::class.java)
                verifierService =
                    defaultServiceGenerator.retrofit(verifierPrefix, null).create(VerifierService::class.java)
                accountService =
                    defaultServiceGenerator.retrofit(accountPrefix, null).create(AccountService::class.java)
                pushService =
                    defaultServiceGenerator.retrofit(pushPrefix, null).create(PushService::class.java)
            }
        })

    }

    val rootUrl: String
        get() = "https://${hostSets.currentSet().getHostname("eva")}"

    /**
     * Independent of the host set: on each read, AppConfig.isNotOnline chooses between the test
     * and the production host.
     */
    val verifyRootUrl: String
        get() = if (AppConfig.isNotOnline) "http://api.test.example" else "https://api.example"

    val authRootUrl: String
        get() = if (AppConfig.isNotOnline) "http://api.test.example" else "https://api.example"

    /**
     * The trailing slash lets Retrofit append relative paths, so "profiles/current" resolves to
     * .../eva-user-profile/android/profiles/current.
     */
    internal val profilePrefix: String
        get() = "$rootUrl/eva-user-profile/android/"

    internal val verifierPrefix: String
        get() = "$verifyRootUrl/verifier/android/"

    internal val feedbackPrefix: String
        get() = "$rootUrl/eva-feedback/android/"

    internal val accountPrefix: String
        get() = "$authRootUrl/accounts/android/"

    /**
     * These services stay null until the host set delegate first fires. The build methods read
     * them with ?., so a missing service yields ApiCall(null) rather than an exception.
     */
    var profileService: ProfileService? = null
    var feedbackService: FeedbackService? = null
    var verifierService: VerifierService? = null
    var accountService: AccountService? = null

    interface ProfileService {
        @GET("profiles/current")
        fun getUserProfile(): Call<Profile>

        @GET("profiles/current")
        fun getUserProfileObs(): Observable<Profile>

        @PUT("profiles")
        fun putUserProfile(@Body profile: Profile): Call<Profile>

        @POST("profiles")
        fun newUserProfile(@Body profile: Profile): Call<Profile>

        @GET("delivery-addresses")
        fun getUserAddresses(): Call<List<Address>>

        @GET("delivery-addresses")
        fun getUserAddressesObs(): Observable<List<Address>>

        @POST("delivery-addresses")
        fun createUserAddresses(@Body address: Address): Call<Address>

        /**
         * The path segment comes from the id argument. For example, id 42 sends PUT
         * delivery-addresses/42 with the address as the request body.
         */
        @PUT("delivery-addresses/{addressId}")
        fun updateUserAddresses(@Body address: Address, @Path("addressId") addressId: Int): Call<Address>
    }

    fun buildGetUserProfileCall() = ApiCall(profileService?.getUserProfile())

    fun buildPutUserProfileCall(profile: Profile) = ApiCall(profileService?.putUserProfile(profile))

    fun buildNewUserProfileCall(profile: Profile) = ApiCall(profileService?.putUserProfile(profile))

    interface FeedbackService {
        @POST("feedbacks")
        fun postFeedback(@Body feedback: Feedback): Call<Feedback>

        @POST("device-info")
        fun postDeviceInfo(@Body deviceInfo: DeviceInfo): Call<DeviceInfo>
    }

    fun buildPostFeedbackCall(feedback: Feedback) = ApiCall(feedbackService?.postFeedback(feedback))

    fun buildPostDeviceInfoCall(deviceInfo: DeviceInfo) =
        ApiCall(feedbackService?.postDeviceInfo(deviceInfo))

    interface VerifierService {
        // Retrofit requires @FormUrlEncoded for @Field parameters. Here productId goes in the
        // query string and the phone number in the form body.
        @FormUrlEncoded
        @POST("sms")
        fun getVericode(
            @Query("_productId") productId: Int,
            @Field("phone") phone: String
        ): Call<Void>
    }

    /**
     * The two failure cases differ: a null return means encryption threw and was logged, while an
     * ApiCall wrapping null means the verifier service was not yet built.
     */
    fun buildGetVericodeCall(phone: String): ApiCall<Void>? {
        val encryptedPhone = try {
            RsaUtils.encrypt(phone)
        } catch (throwable: Throwable) {
            L.e("encrypt failed", throwable)
            return null
        }
        return ApiCall(verifierService?.getVericode(AppConfig.productId, encryptedPhone))
    }

    interface AccountService {
        /**
         * productId and UDID travel in the query string, while the phone number and the
         * verification code travel as form fields.
         */
        @FormUrlEncoded
        @POST("login")
        fun login(
            @Query("_productId") productId: Int,
            @Query(value = "UDID") udid: Long,
            @Field("phone") phone: String,
            @Field("verification") verification: String
        ): Call<User>

        /**
         * A GET with the user id and version as query parameters and no body.
         */
        @GET("current")
        fun writeOff(
            @Query(value = "__user_id__") userId: Int,
            @Query(value = "version") version: String
        ): Call<User>

        @FormUrlEncoded
        @POST("trial/register")
        fun trialRegister(
            @Query("_productId") productId: Int,
            @Field("deviceToken") deviceToken: String
        ): Call<User>
    }

    fun buildGetUserAddressesCall() = ApiCall(profileService?.getUserAddresses())

    /**
     * The path id is taken from address.id, so the request targets whichever address id the passed
     * object carries.
     */
    fun buildUpdateUserAddressCall(address: Address) =
        ApiCall(profileService?.updateUserAddresses(address, address.id))

    fun buildCreateUserAddressesCall(address: Address) =
        ApiCall(profileService?.createUserAddresses(address))

    /**
     * Only the verification code is encrypted; phone is sent as given. The UDID comes from
     * UniId.globalId. Encryption failure returns null after logging.
     */
    fun buildLoginCall(phone: String, verification: String): ApiCall<User>? {
        val encryptedVericode = try {
            RsaUtils.encrypt(verification)
        } catch (throwable: Throwable) {
            L.e("encrypt failed", throwable)
            return null
        }
        return ApiCall(accountService?.login(AppConfig.productId, UniId.globalId, phone, encryptedVericode))
    }

    /**
     * The device token is encrypted before it goes into the form body. If encryption throws, the
     * error is logged and null is returned.
     */
    fun buildTrialRegisterCall(deviceToken: String): ApiCall<User>? {
        val encryptedDeviceToken = try {
            RsaUtils.encrypt(deviceToken)
        } catch (throwable: Throwable) {
            L.e("encrypt failed", throwable)
            return null
        }
        return ApiCall(accountService?.trialRegister(AppConfig.productId, encryptedDeviceToken))
    }

    /**
     * This is a fixed base that reads neither the host set nor AppConfig, so switching sets leaves
     * the push host unchanged.
     */
    internal val pushPrefix: String
        get() = "https://push.test.example/notify-push/android/"

    interface PushService {
        @POST("push/register")
        fun registerToken(
            @Query("token") token: String,
            @Query("channel") channel: Int,
            @Query("naId") naId: Int
        ): Call<Void>
    }

    /**
     * Like the other services, this is assigned only by the host set delegate and stays null until
     * the first switch.
     */
    var pushService: PushService? = null

    /**
     * Initializers run in textual order, so registration comes after every service field,
     * including pushService, has received its initial value.
     */
    init {
        YtkNetwork.getInstance().hostManager().register(hostSets)
    }
}
