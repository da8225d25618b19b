package com.vallenix.android.eva.push

import android.content.Context
import android.content.Intent

import com.vallenix.android.eva.router.WelcomeActivity
import com.vallenix.android.solar.pushinterface.IPushHandler
import com.vallenix.android.solar.pushinterface.PushInfo
import com.zensazo.android.common.json.JsonMapper

class PushHandler : IPushHandler {

    override fun onMessageReceived(context: Context, info: PushInfo) {
    }

    override fun onNotificationArrived(context: Context, info: PushInfo) {
    }

    /**
     * Opens the first URL of the push content's "urls" array via the welcome screen.
     */
    override fun onNotificationClick(
        context: Context,
        info: PushInfo
    ) {
        // content is a JSON object that may hold a "urls" array; only the first entry is used and
        // later URLs are ignored. Without a URL the click opens nothing.
        val paserContent = JsonMapper.parse(info.content)
        val firstUrl = paserContent["urls"]?.asJsonArray?.firstOrNull()
        if (firstUrl != null) {
            val pushUrl = firstUrl.asString
            val intent = Intent(context, WelcomeActivity::class.java)
            // The URL travels under PushLogic.CONST_INTENT_KEY_PUSH_URL, so the receiving screen
            // must read the same key.
            intent.putExtra(PushLogic.CONST_INTENT_KEY_PUSH_URL, pushUrl)
            // The receivers hand over a receiver or application context, which needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
