package com.vallenix.android.eva

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import com.vallenix.android.eva.activity.HomeActivity
import com.vallenix.android.eva.fragment.HomeFragment
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.concurrent.TimeUnit

/** Starts the app as the launcher does: the MAIN/LAUNCHER activity of the manifest, then whatever it opens. */
object AppStarter {

    fun startFromLauncher(): HomeActivity {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<Activity>
        val welcome = Robolectric.buildActivity(launcher, launch).setup().get()
        // the launcher opens the home screen after its splash delay
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        val next: Intent = shadowOf(welcome).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val homeClass = Class.forName(next.component!!.className) as Class<HomeActivity>
        val home = Robolectric.buildActivity(homeClass, next).setup().get()
        settle()
        return home
    }

    /** Runs the main looper until MvRx's background state updates have reached the views. */
    fun settle() {
        repeat(20) {
            Thread.sleep(25)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    fun homeFragment(home: HomeActivity): HomeFragment =
        home.supportFragmentManager.findFragmentByTag(HomeActivity.TAG_HOME) as HomeFragment

    /** The tab whose page is shown (the others are hidden). */
    fun shownTab(home: HomeActivity): HomeFragment.Tab? =
        HomeFragment.Tab.values().firstOrNull { tab ->
            homeFragment(home).childFragmentManager.findFragmentByTag(tab.name)?.isHidden == false
        }

    fun screenshot(activity: Activity, file: File) {
        val root: View = activity.window.decorView
        val width = 720
        val height = 1280
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
