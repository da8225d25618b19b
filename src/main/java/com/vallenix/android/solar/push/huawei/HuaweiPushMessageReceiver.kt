/*
 * Receives Huawei push broadcasts and forwards them to the callbacks stored in HuaweiPushTarget's
 * companion. A new token goes to mTokenCallback, and a pass-through payload, decoded as UTF-8
 * text, goes to mHandler.
 */
package com.vallenix.android.solar.push.huawei

import android.content.Context
import android.os.Bundle

import com.vallenix.android.solar.pushinterface.L
import com.vallenix.android.solar.pushinterface.PushInfo
import com.huawei.hms.support.api.push.PushReceiver

import java.nio.charset.StandardCharsets

/**
 * 华为推送服务内容接收类
 */
class HuaweiPushMessageReceiver : PushReceiver() {

    private val TAG = "HuaweiPushReceiver"

    /**
     * 获取到token后的回调，将token交给已注册的回调
     */
    override fun onToken(context: Context, token: String, extras: Bundle?) {
        super.onToken(context, token, extras)
        // If no token callback has been set yet, the token is not passed on.
        HuaweiPushTarget.mTokenCallback?.onToken(token, 5)
        L.d(TAG, "收到PUSH token, token 内容为:$token")
    }

    /**
     * 透传消息回调，透传消息内容不会有界面提醒消息
     */
    override fun onPushMsg(context: Context, msg: ByteArray, token: String?) {
        super.onPushMsg(context, msg, token)
        try {
            //透传消息的内容
            val content = String(msg, StandardCharsets.UTF_8)
            // The catch below also catches a throw from the handler, and in that case the next
            // line is skipped.
            HuaweiPushTarget.mHandler?.onMessageReceived(context, PushInfo(content, "", ""))
            L.d(TAG, "收到PUSH透传消息,消息内容为:$content")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
