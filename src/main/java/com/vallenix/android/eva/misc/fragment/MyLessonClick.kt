/*
 * A click handler that logs a lesson-tap event, sends logged-out users to login, and otherwise
 * reads the activity-shared mission state to choose a destination.
 */
package com.vallenix.android.eva.misc.fragment

import com.airbnb.mvrx.withState
import com.vallenix.android.eva.activity.toHomeWithTab
import com.vallenix.android.eva.fragment.HomeFragment
import com.vallenix.android.eva.frog.frog
import com.vallenix.android.eva.misc.activity.toMyMission
import com.vallenix.android.eva.portal.activity.toLogin
import com.vallenix.android.eva.util.UserLogic

internal class MyLessonClick(private val fragment: HomeMiscFragment) : () -> Unit {
    override fun invoke() {
        frog("/click/mePage/myLesson")
        if (!UserLogic.isUserLogin) {
            fragment.context?.toLogin()
        } else {
            withState(fragment.missionViewModel) {
                // A null mission list counts as zero, so with no missions home opens on the lesson
                // tab; otherwise the mission list opens.
                if ((it.missions?.size ?: 0) == 0) {
                    fragment.context?.toHomeWithTab(HomeFragment.Tab.LESSON)
                } else {
                    fragment.context?.toMyMission()
                }
            }
        }
    }
}
