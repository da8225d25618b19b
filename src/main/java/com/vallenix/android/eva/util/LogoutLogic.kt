/*
 * Ends a session by wiping stored user data, the persistent cookie store and WebView cookies, then
 * calling SobotHelper.exitSobotChat. logoutToLogin also reopens HomeActivity, so it needs an
 * Activity, while logout can run without one.
 */
package com.vallenix.android.eva.util

import android.app.Activity
import android.content.Intent
import android.os.Build
import com.vallenix.android.eva.EvaApplication
import com.vallenix.android.eva.activity.HomeActivity
import com.vallenix.android.eva.network.http.PersistentCookieStore
import com.vallenix.android.eva.sobot.SobotHelper
import com.tencent.smtt.sdk.CookieManager

object LogoutLogic {

    fun logoutToLogin(activity: Activity) {
        // Clearing runs before navigation so HomeActivity starts with no user data or cookies
        // left.
        logout()
        toHomeWithFinishAll(activity)
    }

    fun logout() {
        clearAllUserData()
        clearAllCookie()
        SobotHelper.exitSobotChat(EvaApplication.application)
    }

    private fun clearAllUserData() {
        UserLogic.clearUser()
        UserLogic.clearTrialUser()
    }

    private fun clearAllCookie() {
        PersistentCookieStore.removeAll()
        clearWebViewCookie()
    }

    fun clearWebViewCookie() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().removeAllCookies(null)
        } else {
            @Suppress("DEPRECATION")
            CookieManager.getInstance().removeAllCookie()
        }
    }

    private fun toHomeWithFinishAll(activity: Activity) {
        val intent = Intent(activity, HomeActivity::class.java)
        // FLAG_ACTIVITY_CLEAR_TOP finishes activities above an existing HomeActivity in the task
        // instead of stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        activity.startActivity(intent)
    }
}
