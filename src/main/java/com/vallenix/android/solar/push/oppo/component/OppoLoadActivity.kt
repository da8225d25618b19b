/*
 * Turns the string extras of the launching intent into a JSON object, passes it as a notification
 * click to the handler stored on OppoPushTarget, and closes at once. Each extra becomes one key,
 * and text containing '[' is parsed as a JSON array when possible. Any error during conversion or
 * dispatch is logged and swallowed.
 */
package com.vallenix.android.solar.push.oppo.component

import android.app.Activity
import android.os.Bundle
import com.vallenix.android.solar.push.oppo.OppoPushTarget
import com.vallenix.android.solar.pushinterface.L
import com.vallenix.android.solar.pushinterface.PushInfo
import org.json.JSONArray
import org.json.JSONObject

class OppoLoadActivity : Activity() {

    val TAG = "OppoLoadActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        L.i(TAG, "OppoLoadActivity， onCreate")
        val bundle: Bundle? = intent.extras

        val jsonObject = JSONObject()

        try {
            val keys = if (bundle != null) bundle.keySet() else null
            if (keys != null) {
                for (key: String in keys) {
                    // An extra that is not a String or is null throws here, and the catch below
                    // then skips the remaining keys and the handler call.
                    val value = bundle!!.getString(key)!!
                    // Values that look like arrays are stored as JSON arrays
                    if (value.contains('[')) {
                        // Kept as plain text if it is not a valid JSON array.
                        jsonObject.put(key, try { JSONArray(value) } catch (e: org.json.JSONException) { value })
                    } else {
                        jsonObject.put(key, value)
                    }
                }
            }

            val msgContent = jsonObject.toString()
            // The whole extras object becomes the content, with empty title and description.
            val pushMsg = PushInfo(msgContent, "", "")

            // Nothing is dispatched when no handler has been set.
            OppoPushTarget.mPushHandler?.onNotificationClick(applicationContext, pushMsg)
        } catch (e: Throwable) {
            L.d(TAG, e.message ?: "", e)
        }

        L.i(TAG, "onNotificationMessageClicked content: $jsonObject")

        // Runs after the catch, so the activity closes even when dispatch failed.
        finish()
    }
}
