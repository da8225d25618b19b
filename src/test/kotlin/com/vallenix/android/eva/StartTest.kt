package com.vallenix.android.eva

import android.content.ComponentName
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.view.View
import com.vallenix.android.eva.fragment.HomeFragment
import com.vallenix.android.eva.router.WelcomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun launcherOpensHomeOnTheLessonTabAndTheTabBarSwitchesTabs() {
        val home = AppStarter.startFromLauncher()
        assertEquals(HomeFragment.Tab.LESSON, AppStarter.shownTab(home))
        // the status bar is white, so its icons are asked to be dark
        assertEquals(Color.WHITE, home.window.statusBarColor)
        assertTrue(home.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR != 0)
        // the launcher page only routes: it stays in no task, so Back from Home leaves the app
        val welcome = home.packageManager.getActivityInfo(ComponentName(home, WelcomeActivity::class.java), 0)
        assertTrue(welcome.flags and ActivityInfo.FLAG_NO_HISTORY != 0)

        home.findViewById<View>(R.id.tab_misc_icon).performClick()
        AppStarter.settle()
        assertEquals(HomeFragment.Tab.MISC, AppStarter.shownTab(home))

        home.findViewById<View>(R.id.tab_mission_icon_text).performClick()
        AppStarter.settle()
        assertEquals(HomeFragment.Tab.MISSION, AppStarter.shownTab(home))
    }
}
