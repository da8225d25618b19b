/*
 * Registers the stored push token and channel with the server, along with the configured naId. An
 * empty token stops the sync before any request is built. Failures are only logged through the
 * callback.
 */
package com.vallenix.android.eva.push

import android.util.Log

import com.vallenix.android.eva.AppConfig
import com.vallenix.android.eva.EvaApplication
import com.vallenix.android.eva.api.EvaApi
import com.vallenix.android.eva.push.data.PushToken
import com.vallenix.android.solar.push.PushPrefStore
import com.zensazo.android.common.network.data.ApiCall
import com.zensazo.android.common.network.data.ApiCallback

object PushLogic {
    /**
     * PushHandler puts the clicked URL under this key when it starts WelcomeActivity.
     */
    val CONST_INTENT_KEY_PUSH_URL = "PUSH_URL"
    val TAG = "PushLogic"

    fun syncPushTokenToServer() {
        val pushToken = PushPrefStore.getPushToken(EvaApplication.application)
        val pushChannel = PushPrefStore.getPushChannel(EvaApplication.application)

        val pushTokenRequest = PushToken().apply {
            token = pushToken
            channel = pushChannel
            naId = AppConfig.pushNaId
        }
        // Only the token is checked. A null or empty channel or naId still goes on to
        // registration.
        if (pushTokenRequest.token.isNullOrEmpty()) {
            Log.e(TAG, "get token failed")
            return
        }

        val pushService = EvaApi.pushService

        ApiCall(
            pushService?.let {
                with(pushTokenRequest) {
                    it.registerToken(
                        token ?: "",
                        channel ?: 4,
                        naId ?: AppConfig.pushNaId
                    )
                }
            }
        ).call(object : ApiCallback<Void>() {
            override fun onSuccess(data: Void?) {
                super.onSuccess(data)
            }

            // The failure is only logged, with the token and the throwable, and nothing retries
            // here.
            override fun onFailed(throwable: Throwable?) {
                super.onFailed(throwable)
                Log.e(TAG, "push fail, token : ${pushTokenRequest.token}")
                Log.e(TAG, throwable.toString())
            }
        })

    }
}
