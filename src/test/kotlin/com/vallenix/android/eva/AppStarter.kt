package com.vallenix.android.eva

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.vallenix.android.eva.activity.HomeActivity
import com.vallenix.android.eva.api.EvaApi
import com.vallenix.android.eva.fragment.HomeFragment
import com.vallenix.android.eva.portal.util.LoginHelper
import com.vallenix.android.eva.util.RsaUtils
import com.vallenix.android.eva.util.UserLogic
import com.zensazo.android.common.network.data.ApiCallback
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import java.util.Base64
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

    /** The text of the latest toast: plain, or in the app's own toast layout. */
    fun lastToast(): String? = ShadowToast.getTextOfLatestToast()
        ?: ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.ytktoast_message_text)?.text?.toString()

    /** Every text under [view], hidden ones too. */
    fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.text?.toString())

    /** Runs the main looper until [done] holds (at most [ms] milliseconds). */
    fun settleUntil(ms: Long = 5000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + ms
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return done()
    }

    /**
     * Test-only: RsaUtils encrypts with the key of the real servers, which the stand-in can't read; this gives it the
     * stand-in's public key so that phone numbers, SMS codes and device tokens reach the stand-in readable.
     */
    fun useServerKey() {
        val key = KeyFactory.getInstance("RSA")
            .generatePublic(X509EncodedKeySpec(Base64.getDecoder().decode(TestServer.server.rsaPublicKey())))
        RsaUtils::class.java.getDeclaredField("publicKey").apply { isAccessible = true }.set(RsaUtils, key)
    }

    /** Logs [phone] in as the login screen does: an SMS code from the server, then LoginHelper.doLogin. */
    fun login(phone: String = "13800000001") {
        useServerKey()
        EvaApi.buildGetVericodeCall(phone)!!.call(ApiCallback<Void>())
        check(settleUntil { TestServer.server.lastSmsCode(phone) != null }) { "no SMS code for $phone" }
        var ok = false
        LoginHelper.doLogin(phone, TestServer.server.lastSmsCode(phone)!!, object : LoginHelper.LoginListener {
            override fun onLoginSuccess() { ok = true }
        })
        check(settleUntil { ok }) { "login of $phone failed" }
        check(UserLogic.isUserLogin)
    }
}
