/*
 * Implements IPushTarget on top of the vivo PushClient. The handler and token callback live in the
 * companion so that receiver components started by the system, such as PushMessageReceiverImpl,
 * can reach them without an instance. initSDK initializes the client and registerSDK turns push
 * on, only logging the result; the registration id later arrives through the receiver.
 * setTargetEnable switches the SDK command service and the receiver together.
 */
package com.vallenix.android.solar.push.vivo

import android.content.Context
import android.os.Build
import com.vallenix.android.solar.push.vivo.component.PushMessageReceiverImpl
import com.vallenix.android.solar.pushinterface.IPushHandler
import com.vallenix.android.solar.pushinterface.IPushTarget
import com.vallenix.android.solar.pushinterface.IPushTokenCallback
import com.vallenix.android.solar.pushinterface.L
import com.vallenix.android.solar.pushinterface.setComponentState
import com.vivo.push.IPushActionListener
import com.vivo.push.PushClient
import com.vivo.push.sdk.service.CommandClientService
import com.vivo.push.util.VivoPushException
import java.util.Locale

class VivoPushTarget: IPushTarget {

    companion object {
        /**
         * Shared static slot; each set replaces the previous handler, and null clears it.
         */
        var mPushHandler: IPushHandler? = null
        /**
         * Internal, so only this module's receiver can report tokens through it.
         */
        internal var mTokenCallback: IPushTokenCallback? = null
    }

    val TAG = "VivoPushTarget"

    override fun initSDK(context: Context) {
        val pushClient = PushClient.getInstance(context.applicationContext)
        pushClient.initialize()
    }

    override fun registerSDK(context: Context) {
        val pushClient = PushClient.getInstance(context.applicationContext)
        pushClient.turnOnPush(object : IPushActionListener {
            override fun onStateChanged(state: Int) {
                // State 0 counts as success; any other code is only logged, never retried.
                if (state == 0) {
                    L.d(TAG, "turn on push success")
                } else {
                    L.d(TAG, "turn on push fail, stateCode: $state")
                }
            }
        })
    }

    override fun isSupportPush(context: Context): Boolean {
        var isSupport = false
        // The manufacturer check comes first, so the SDK support flag is queried only on vivo
        // devices; elsewhere the result stays false.
        if (Build.MANUFACTURER.lowercase(Locale.getDefault()).contains("vivo")) {
            val pushClient = PushClient.getInstance(context.applicationContext)
            isSupport = pushClient.isSupport
        }

        if (!isSupport) {
            L.d(TAG, "This vivo push is not support this phone")
        }
        return isSupport
    }

    private fun checkManifest(context: Context): Boolean {
        // Only VivoPushException maps to false with a log; other exceptions propagate to the
        // caller.
        return try {
            val pushClient = PushClient.getInstance(context.applicationContext)
            pushClient.checkManifest()
            true
        } catch (vivoPushException: VivoPushException) {
            L.d(TAG, "checkManifest fail, please check your manifest", vivoPushException)
            false
        }
    }

    override fun setTargetEnable(context: Context, enable: Boolean) {
        setComponentState(context, CommandClientService::class.java, enable)
        setComponentState(context, PushMessageReceiverImpl::class.java, enable)
    }

    override fun setPushHandler(handler: IPushHandler?) {
        mPushHandler = handler
    }

    override fun setPushTokenCallback(callback: IPushTokenCallback) {
        mTokenCallback = callback
    }
}
