/*
 * Checks LogoutLogic.logoutToLogin from a logged-in home screen. It must clear the login flags,
 * the profile and the stored user, and empty both the Room cookie table and the WebView cookie
 * store for the test server. It must then restart HomeActivity with CLEAR_TOP, whose Me tab shows
 * the login button again.
 */
package com.vallenix.android.eva.util

import android.content.Intent
import android.view.View
import com.vallenix.android.eva.AppStarter
import com.vallenix.android.eva.R
import com.vallenix.android.eva.activity.HomeActivity
import com.vallenix.android.eva.storage.AppDatabase
import com.vallenix.android.eva.storage.CommonPrefStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LogoutJobTest {

    @Test
    fun logoutClearsTheUserAndCookiesAndReturnsHome() {
        AppStarter.login()
        val home = AppStarter.startFromLauncher()
        // These two checks are preconditions: login must have stored cookies in both places, so
        // the emptiness checks after logout mean something.
        assertTrue(AppDatabase.getInstance().cookieDao().getAll().isNotEmpty())
        // The server address comes from the network.server system property, and persistent= is the
        // login cookie looked for.
        assertTrue(android.webkit.CookieManager.getInstance().getCookie(System.getProperty("network.server")).orEmpty().contains("persistent="))

        LogoutLogic.logoutToLogin(home)

        assertFalse(UserLogic.isUserLogin)
        assertFalse(UserLogic.isTrialLogin)
        assertNull(UserLogic.profile)
        assertNull(CommonPrefStore.user)
        assertTrue(AppDatabase.getInstance().cookieDao().getAll().isEmpty())
        // getCookie returning null means no cookie at all is left for the server address.
        assertNull(android.webkit.CookieManager.getInstance().getCookie(System.getProperty("network.server")))
        val next = shadowOf(home).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, next.component!!.className)
        // The restart must carry FLAG_ACTIVITY_CLEAR_TOP so the screens stacked above home are
        // dropped.
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
        // the Me tab offers the login again
        home.findViewById<View>(R.id.tab_misc_icon).performClick()
        AppStarter.settle()
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.login_button).visibility)
    }
}
