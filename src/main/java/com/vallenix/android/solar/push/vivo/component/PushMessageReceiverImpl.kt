/*
 * Receives vivo push callbacks through the SDK receiver base class and relays them to the handler
 * and token callback held statically on VivoPushTarget. Either call does nothing beyond logging
 * when the matching callback is unset.
 */
package com.vallenix.android.solar.push.vivo.component

import android.content.Context
import android.util.Log
import com.vallenix.android.solar.push.vivo.VivoPushTarget
import com.vallenix.android.solar.pushinterface.PushInfo
import com.vivo.push.model.UPSNotificationMessage
import com.vivo.push.sdk.OpenClientPushMessageReceiver

class PushMessageReceiverImpl : OpenClientPushMessageReceiver() {

    val TAG = "PushMessageReceiverImpl"

    override fun onNotificationMessageClicked(context: Context, msg: UPSNotificationMessage) {
        // skipContent becomes the content, and the message body becomes the description.
        val pushInfo = PushInfo(msg.skipContent, msg.title, msg.content)
        VivoPushTarget.mPushHandler?.onNotificationClick(context, pushInfo)
        Log.d(TAG, "onNotificationClick content: ${msg.content}")
    }

    override fun onReceiveRegId(context: Context, regId: String) {
        // Reports the registration id as the token, tagged with the constant 7.
        VivoPushTarget.mTokenCallback?.onToken(regId, 7)
        Log.d(TAG, "onReceiveRegId")
    }
}
