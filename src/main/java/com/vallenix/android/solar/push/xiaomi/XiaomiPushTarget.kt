/*
 * Plugs the Xiaomi push SDK into the app's IPushTarget interface. It checks whether the device
 * qualifies and registers with MiPushClient using an app id and key read from resources. It can
 * also switch the SDK's receivers and services on or off together. The handler and token callback
 * are kept in companion fields that MiPushMessageReceiver reads when SDK events arrive. They
 * should be set before registerSDK; otherwise an early registration result finds no callback and
 * its id is not delivered.
 */
package com.vallenix.android.solar.push.xiaomi

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.support.v4.content.ContextCompat
import com.vallenix.android.solar.pushinterface.IPushHandler
import com.vallenix.android.solar.pushinterface.IPushTarget
import com.vallenix.android.solar.pushinterface.IPushTokenCallback
import com.vallenix.android.solar.pushinterface.L
import com.vallenix.android.solar.pushinterface.setComponentState
import com.xiaomi.mipush.sdk.MessageHandleService
import com.xiaomi.mipush.sdk.MiPushClient
import com.xiaomi.mipush.sdk.PushMessageHandler
import com.xiaomi.push.service.XMJobService
import com.xiaomi.push.service.XMPushService
import com.xiaomi.push.service.receivers.NetworkStatusReceiver
import com.xiaomi.push.service.receivers.PingReceiver
import java.io.BufferedReader
import java.io.InputStreamReader

class XiaomiPushTarget: IPushTarget {
    val TAG = "XiaomiPushTarget"
    companion object {
        /**
         * Companion storage is shared by every instance, so the most recent setter call wins.
         */
        internal var mPushHandler: IPushHandler? = null
        internal var mTokenCallback: IPushTokenCallback? = null
    }

    override fun initSDK(context: Context) {}

    override fun registerSDK(context: Context) {
        val appId = context.resources.getString(R.string.xiaomi_app_id)
        val appKey = context.resources.getString(R.string.xiaomi_app_key)
        L.d(TAG, "appId: $appId")
        L.d(TAG, "appKey: $appKey")

        // The check only schedules an exception, so registerPush below still runs with the
        // placeholder values.
        checkIfAppIdReplace(appId, appKey, context)

        MiPushClient.registerPush(context, appId, appKey)
    }

    private fun checkIfAppIdReplace(appId: String, appKey: String, context: Context) {
        val fakeId = context.resources.getString(R.string.xiaomi_fake_value)
        if (appId == fakeId || appKey == fakeId) {
            // Posting the throw raises it later on the main thread, outside any try/catch around
            // registerSDK.
            Handler(context.mainLooper).post {
                throw IllegalStateException("AppId or AppKey is not set")
            }
        }
    }

    override fun isSupportPush(context: Context): Boolean {
        // The manufacturer match is case-insensitive, so "Xiaomi" passes. On a Xiaomi device
        // without MIUI, both permissions must be granted. Any other manufacturer returns false.
        return Build.MANUFACTURER.contains("xiaomi", true)
                && (isMIUI() || (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED))
    }

    override fun setTargetEnable(context: Context, enable: Boolean) {
        // Every listed receiver and service gets the same flag, so the SDK is switched on or off
        // as a whole.
        setComponentState(context, MiPushMessageReceiver::class.java, enable)
        setComponentState(context, PingReceiver::class.java, enable)
        setComponentState(context, NetworkStatusReceiver::class.java, enable)
        setComponentState(context, MessageHandleService::class.java, enable)
        setComponentState(context, PushMessageHandler::class.java, enable)
        setComponentState(context, XMJobService::class.java, enable)
        setComponentState(context, XMPushService::class.java, enable)
    }

    override fun setPushHandler(handler: IPushHandler?) {
        mPushHandler = handler
    }

    private fun isMIUI(): Boolean {
        val version = getSystemProperty("ro.miui.ui.version.name")
        // A missing, empty or whitespace-only property means the device is treated as not MIUI.
        return if (version.isNullOrBlank()) false else true
    }

    private fun getSystemProperty(propName: String): String? {
        var line: String? = null
        var input: BufferedReader? = null
        try {
            // Runs the getprop shell command and keeps only the first line of its output. Any
            // failure is swallowed and returns whatever was read, possibly null.
            var p = Runtime.getRuntime().exec("getprop $propName")
            input = BufferedReader(InputStreamReader(p.inputStream), 1024)
            line = input.readLine()
            input.close()
        } catch (ex: Throwable) {}
        finally {
            // Closes the reader when an exception skipped the close inside the try block.
            try{
                input?.close()
            } catch (ex: Throwable) {}
        }
        return line
    }

    override fun setPushTokenCallback(callback: IPushTokenCallback) {
        mTokenCallback = callback
    }


}
