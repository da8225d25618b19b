/*
 * Receives HeyTap mcssdk push messages and relays them to the handler stored on OppoPushTarget,
 * with one overload per message type. Command messages are only logged. App messages are reported
 * as arrived notifications, and SptData messages as received messages. Null fields become empty
 * strings, and a null context falls back to the service itself.
 */
package com.vallenix.android.solar.push.oppo.component

import android.content.Context
import com.vallenix.android.solar.push.oppo.OppoPushTarget
import com.vallenix.android.solar.pushinterface.L
import com.vallenix.android.solar.pushinterface.PushInfo
import com.heytap.mcssdk.PushService
import com.heytap.mcssdk.mode.AppMessage
import com.heytap.mcssdk.mode.CommandMessage
import com.heytap.mcssdk.mode.SptDataMessage

class PushMessageService : PushService() {

    val TAG = "PushMessageService"

    override fun processMessage(context: Context?, commandMessage: CommandMessage) {
        super.processMessage(context, commandMessage)
        L.d(TAG, "command message command: ${commandMessage.command}")
    }

    override fun processMessage(context: Context?, appMessage: AppMessage?) {
        super.processMessage(context, appMessage)
        // Carries content and title, with an empty description.
        val pushMsg = PushInfo(appMessage?.content ?: "", appMessage?.title ?: "", "")

        OppoPushTarget.mPushHandler?.onNotificationArrived(context ?: this, pushMsg)
        L.d(TAG, "onNotificationArrived content: ${appMessage?.content}")
    }

    override fun processMessage(context: Context?, sptDataMessage: SptDataMessage?) {
        // Hands the base class the service's application context instead of the received one.
        super.processMessage(applicationContext, sptDataMessage)
        // Carries content and description, with an empty title.
        val pushMsg = PushInfo(sptDataMessage?.content ?: "", "", sptDataMessage?.description ?: "")

        OppoPushTarget.mPushHandler?.onMessageReceived(context ?: this, pushMsg)
        L.d(TAG, "onMessageReceived content: ${sptDataMessage?.content}")
    }
}
