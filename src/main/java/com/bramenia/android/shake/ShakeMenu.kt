/*
 * Process-wide holder for the shake menu configuration. init stores the application and the
 * config, then binds ShakeDetectService with auto-create so the service runs while bound.
 * isAppForeground and the config property both depend on that stored state, so init must run
 * before either is used.
 */
package com.bramenia.android.shake

import android.app.ActivityManager
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.text.TextUtils
import android.util.Log

import com.bramenia.android.shake.service.ShakeDetectService

object ShakeMenu {

    lateinit var shakeMenuConfig: ShakeMenuConfig
        private set

    internal fun isAppForeground():Boolean {
        var ret = false
        try {
            val am = applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // Compares this package with the package of the top activity of the most recent
            // running task; any exception, such as a missing permission or an empty task list, is
            // logged and leaves the result false.
            ret = TextUtils.equals(applicationContext.packageName, am.getRunningTasks(1)[0].topActivity.packageName)
        } catch (e: Exception) {
            Log.e("PermissionFail", "GET_TASKS permission has been removed")
        }

        return ret
    }

    fun init(context: Application, shakeMenuConfig: ShakeMenuConfig) {
        applicationContext = context
        this.shakeMenuConfig = shakeMenuConfig
        context.bindService(Intent(context, ShakeDetectService::class.java), connection, Context.BIND_AUTO_CREATE)
    }

    private lateinit var applicationContext: Application

    private val connection = object : ServiceConnection {
        override fun onServiceDisconnected(name: ComponentName?) {

        }

        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {

        }
    }
}
