/*
 * Wraps the OPPO push SDK's PushManager behind IPushTarget. initSDK fetches the manager, and
 * registerSDK registers it with an app key and secret. The registration result comes back to a
 * PushAdapter, which forwards a valid registerID to the token callback. The handler and the
 * callback live in the companion, so every instance shares them.
 */
package com.vallenix.android.solar.push.oppo

import android.content.Context
import android.os.Build

import com.vallenix.android.solar.push.oppo.component.PushMessageService
import com.vallenix.android.solar.pushinterface.IPushHandler
import com.vallenix.android.solar.pushinterface.IPushTarget
import com.vallenix.android.solar.pushinterface.IPushTokenCallback
import com.vallenix.android.solar.pushinterface.L
import com.vallenix.android.solar.pushinterface.getMetaData
import com.vallenix.android.solar.pushinterface.setComponentState
import com.heytap.mcssdk.PushManager
import com.heytap.mcssdk.callback.PushAdapter
import com.heytap.mcssdk.callback.PushCallback

class OppoPushTarget : IPushTarget {

    companion object {
        internal var mPushHandler: IPushHandler? = null
        internal var mTokenCallback: IPushTokenCallback? = null
    }

    /**
     * This stays null until initSDK runs. registerSDK uses a safe call, so registering before
     * initSDK does nothing.
     */
    private var mPushManager: PushManager? = null

    private val TAG = "OppoPushTarget"

    /**
     * 初始化SDK
     * @param context 上下文
     */
    override fun initSDK(context: Context) {
        mPushManager = PushManager.getInstance()
    }

    /**
     * 注册SDK
     * @param context 上下文
     */
    override fun registerSDK(context: Context) {
        // The application context is passed rather than the given one. The key and secret are
        // looked up by getMetaData under OPPO_APP_KEY and OPPO_APP_SECRET.
        mPushManager?.register(context.applicationContext, getMetaData(context, "OPPO_APP_KEY"),
                getMetaData(context, "OPPO_APP_SECRET"), initPushCallback())
    }

    /**
     * 是否支持推送
     * @param context 上下文
     *
     * @return 返回是否支持推送
     */
    override fun isSupportPush(context: Context): Boolean {
        // The manufacturer is lowercased first, so "OPPO" matches. The SDK's own check runs only
        // when the name matches.
        return Build.MANUFACTURER.toLowerCase().contains("oppo")
                && PushManager.isSupportPush(context)
    }

    override fun setTargetEnable(context: Context, enable: Boolean) {
        setComponentState(context, PushMessageService::class.java, enable)
    }

    override fun setPushHandler(handler: IPushHandler?) {
        mPushHandler = handler
    }

    override fun setPushTokenCallback(callback: IPushTokenCallback) {
        mTokenCallback = callback
    }

    /**
     * OPPO 推送回调，处理注册结果
     * responseCode 为 0 且 registerID 非空时表示注册成功
     */
    private fun initPushCallback(): PushCallback {
        // Only onRegister is overridden, and a fresh adapter is built for each registerSDK call.
        return object : PushAdapter() {
            override fun onRegister(responseCode: Int, registerID: String?) {
                // Both conditions must hold. Code 0 with a registerID of "" or only spaces still
                // counts as a failure, and nothing reaches the callback.
                if (responseCode == 0 && !registerID.isNullOrBlank()) {
                    mTokenCallback?.onToken(registerID, 6)
                    L.w(TAG, "onRegister success")
                } else {
                    L.w(TAG, "onRegister fail responseCode: $responseCode")
                }
            }
        }
    }

}
