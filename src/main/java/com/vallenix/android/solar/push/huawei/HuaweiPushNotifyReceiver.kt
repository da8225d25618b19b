package com.vallenix.android.solar.push.huawei

import android.content.Context
import android.os.Bundle

import com.vallenix.android.solar.pushinterface.L
import com.vallenix.android.solar.pushinterface.PushInfo
import com.huawei.hms.support.api.push.PushReceiver

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 华为推送通知内容接收类
 */
class HuaweiPushNotifyReceiver : PushReceiver() {

    private val TAG = "HuaweiNotifyReceiver"

    /**
     * 通知栏消息点击回调
     */
    override fun onEvent(context: Context, event: Event, extras: Bundle) {
        val content = extras.getString("pushMsg")
        L.d(TAG, "收到PUSH点击,消息内容为:$content")
        // If extras lack "pushMsg" or hold text that is not a JSON array, the message is empty.
        // The handler needs a JSON object, so such a click is not handed on.
        val message = jsonArrayToJsonObject(content ?: "")
        if (message.isNotEmpty()) {
            HuaweiPushTarget.mHandler?.onNotificationClick(context, PushInfo(message, "", ""))
        }
        super.onEvent(context, event, extras)
    }

    // 华为推送回传的是 JSON 数组，这里把各项合并成一个 JSON 对象，解析失败时返回空串
    private fun jsonArrayToJsonObject(message: String): String {
        val mainObj = JSONObject()
        try {
            val arr = JSONArray(message)
            L.d(TAG, "array length: ${arr.length()}")
            for (i in 0 until arr.length()) {
                // An item that is not a JSON object makes the whole result an empty string.
                val itemObj = JSONObject(arr.get(i).toString())
                val keyItr = itemObj.keys()
                while (keyItr.hasNext()) {
                    val key = keyItr.next()
                    // A key repeated in a later item overwrites the earlier one, so
                    // [{"a":1},{"a":2,"b":3}] gives {"a":2,"b":3}. An empty array gives {}.
                    mainObj.put(key, itemObj.get(key))
                }
            }
        } catch (e: JSONException) {
            return ""
        }
        return mainObj.toString()
    }

}
