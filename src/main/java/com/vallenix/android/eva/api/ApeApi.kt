/*
 * Builds Retrofit calls for requesting an SMS code, logging in by phone and registering a trial
 * device against the host picked by an ApeHost set. The phone number, code and device token are
 * each RSA-encrypted first, and if encryption throws, the error is logged and the builder returns
 * null instead of a call. The two service fields start as null and are only assigned inside the
 * onSetSwitched delegate, which init installs before registering the host set with the network
 * host manager. Until a switch fires, the builders pass a null Call into ApiCall.
 */
package com.vallenix.android.eva.api

import com.vallenix.android.eva.data.User
import com.vallenix.android.eva.util.RsaUtils
import com.vallenix.android.eva.util.UniId
import com.vallenix.android.eva.network.http.defaultServiceGenerator
import com.vallenix.android.eva.network.http.retrofit
import com.zensazo.android.common.ape.host.ApeHost
import com.zensazo.android.common.app.util.L
import com.zensazo.android.common.network.YtkNetwork
import com.zensazo.android.common.network.api.BaseApi
import com.zensazo.android.common.network.data.ApiCall
import com.zensazo.android.common.network.host.HostSets

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query

@Deprecated("借鉴斑马英语网络请求，逐步迁移方法到EvaApi中")
object ApeApi : BaseApi {
    private val hostSets = ApeHost.Builder().ape().build()
    /**
     * A getter, so each read uses the current set's hostname; the prefixes below are built from it
     * in the same way.
     */
    private val rootUrl get() = "https://${hostSets.currentSet().getHostname("ape")}"
    private val verifierPrefix get() = "$rootUrl/verifier/android/"
    private val accountPrefix get() = "$rootUrl/accounts/android/"
    private val pushPrefix get() = "$rootUrl/android/push/"

    init {
        // Services are rebuilt whenever the active host set changes
        hostSets.setDelegate(object : HostSets.HostSetsDelegate {
            override fun onSetSwitched(setName: String) {
                // Both services are rebuilt from the current prefixes, so calls built after a
                // switch go to the new host.
                val serviceGenerator = defaultServiceGenerator
                verifierService = serviceGenerator.retrofit(
                    verifierPrefix, null
                ).create(VerifierService::class.java)
                accountService = serviceGenerator.retrofit(
                    accountPrefix, null
                ).create(AccountService::class.java)
            }
        })
        YtkNetwork.getInstance()
            .hostManager()
            .register(hostSets)
    }

    fun buildGetVericodeCall(phone: String): ApiCall<Void>? {
        // Callers must handle a null result, which means encryption failed and nothing was sent.
        val p = try {
            RsaUtils.encrypt(phone)
        } catch (t: Throwable) {
            L.e("encrypt failed", t)
            return null
        }
        return ApiCall(verifierService?.getVericode(p))
    }

    fun buildLoginCall(phone: String, verification: String): ApiCall<User>? {
        // The phone and the code are encrypted separately, and a failure on either returns null
        // before the UDID is read.
        val p = try {
            RsaUtils.encrypt(phone)
        } catch (t: Throwable) {
            L.e("encrypt failed", t)
            return null
        }
        val v = try {
            RsaUtils.encrypt(verification)
        } catch (t: Throwable) {
            L.e("encrypt failed", t)
            return null
        }
        val udid = UniId.globalId
        return ApiCall(accountService?.login(udid, p, v))
    }

    fun buildTrialRegisterCall(deviceToken: String): ApiCall<User>? {
        val d = try {
            RsaUtils.encrypt(deviceToken)
        } catch (t: Throwable) {
            L.e("encrypt failed", t)
            return null
        }
        return ApiCall(accountService?.trialRegister(d))
    }

    /**
     * Kotlin runs these initializers after the init block above, so they reset to null anything
     * assigned to these fields while init runs.
     */
    private var verifierService: VerifierService? = null
    private var accountService: AccountService? = null

    private interface VerifierService {

        /**
         * The relative path resolves against verifierPrefix, giving ".../verifier/android/sms".
         */
        @FormUrlEncoded
        @POST("sms")
        fun getVericode(@Field("phone") phone: String): Call<Void>
    }

    private interface AccountService {

        @FormUrlEncoded
        @POST("login")
        fun login(
            @Query("UDID") udid: Long,
            @Field("phone") phone: String,
            @Field("verification") verification: String
        ): Call<User>

        @FormUrlEncoded
        @POST("trial/register")
        fun trialRegister(
            @Field("deviceToken") deviceToken: String
        ): Call<User>
    }
}
