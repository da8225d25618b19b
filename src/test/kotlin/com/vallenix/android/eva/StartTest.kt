package com.vallenix.android.eva

import android.view.View
import com.vallenix.android.eva.fragment.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun launcherOpensHomeOnTheLessonTabAndTheTabBarSwitchesTabs() {
        val home = AppStarter.startFromLauncher()
        assertEquals(HomeFragment.Tab.LESSON, AppStarter.shownTab(home))

        home.findViewById<View>(R.id.tab_misc_icon).performClick()
        AppStarter.settle()
        assertEquals(HomeFragment.Tab.MISC, AppStarter.shownTab(home))

        home.findViewById<View>(R.id.tab_mission_icon_text).performClick()
        AppStarter.settle()
        assertEquals(HomeFragment.Tab.MISSION, AppStarter.shownTab(home))
    }
}
