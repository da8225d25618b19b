package com.vallenix.android.eva.misc

import android.app.Activity
import android.app.Dialog
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import com.vallenix.android.eva.AppStarter
import com.vallenix.android.eva.R
import com.vallenix.android.eva.activity.HomeActivity
import com.vallenix.android.eva.fragment.HomeFragment
import com.vallenix.android.eva.misc.view.MiscItemView
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.vallenix.android.eva.util.LogoutLogic

/** The steps a user takes on the Me tab and the screens it opens. */
object MeSteps {

    fun openMeTab(home: HomeActivity = AppStarter.startFromLauncher()): HomeActivity {
        home.findViewById<View>(R.id.tab_misc_icon).performClick()
        AppStarter.settle()
        return home
    }

    /** The Me tab's rows by name, in the order shown. */
    fun rows(home: HomeActivity): LinkedHashMap<String, MiscItemView> {
        val misc = AppStarter.homeFragment(home).childFragmentManager.findFragmentByTag(HomeFragment.Tab.MISC.name)!!
        val list = misc.view!!.findViewById<RecyclerView>(R.id.recyclerView)
        layOut(list)
        val rows = LinkedHashMap<String, MiscItemView>()
        for (i in 0 until list.childCount) {
            val row = list.getChildAt(i) as? MiscItemView ?: continue
            rows[row.findViewById<TextView>(R.id.nameText).text.toString()] = row
        }
        return rows
    }

    fun hint(row: View) = row.findViewById<TextView>(R.id.hintText).text.toString()

    fun dotShown(row: View) = row.findViewById<View>(R.id.image_setting_red_dot).visibility == View.VISIBLE

    /** Lays the view out on a tall screen, so every list row exists. */
    fun layOut(root: View) {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 720, 4000)
    }

    /** Creates the activity that [from] (or anything since) started last, checking its class. */
    fun <A : Activity> follow(from: Activity, type: Class<A>): A {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent?.component?.className)
        val next = Robolectric.buildActivity(type, intent).setup().get()
        AppStarter.settle()
        return next
    }

    /** The user comes back to [activity] from another screen: it pauses and resumes, and so do its fragments. */
    fun comeBack(activity: Activity) {
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        instrumentation.callActivityOnPause(activity)
        instrumentation.callActivityOnResume(activity)
        AppStarter.settle()
    }

    /** The app as a logged-out user finds it (app data outlives a test: the database is opened once). */
    fun loggedOut() {
        LogoutLogic.logout()
    }

    fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()
}
