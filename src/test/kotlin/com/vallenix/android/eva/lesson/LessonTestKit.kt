package com.vallenix.android.eva.lesson

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.epoxy.EpoxyModel
import com.vallenix.android.eva.AppStarter
import com.vallenix.android.eva.R
import com.vallenix.android.eva.TestServer
import com.vallenix.android.eva.activity.HomeActivity
import com.vallenix.android.eva.api.EvaApi
import com.vallenix.android.eva.dialog.BottomListViewDialog
import com.vallenix.android.eva.fragment.HomeFragment
import com.vallenix.android.eva.lesson.view.LessonItemViewModel_
import com.vallenix.android.eva.portal.util.LoginHelper
import com.vallenix.android.eva.util.RsaUtils
import com.vallenix.android.eva.util.UserLogic
import com.zensazo.android.common.network.data.ApiCallback
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import java.util.Base64

/** What the Lesson-tab and buying tests share: finding and tapping what a user sees, following intents. */
object LessonTestKit {

    private var phones = 0

    /** A phone number no test has used yet, so its user starts with no purchases. */
    fun newPhone(): String = "139055%05d".format(++phones + (System.nanoTime() % 900) * 100)

    fun settleUntil(ms: Long = 8000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + ms
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return done()
    }

    /** Logs [phone] in through the app's LoginHelper with the SMS code the stand-in issued. */
    fun login(phone: String) {
        val key = KeyFactory.getInstance("RSA")
            .generatePublic(X509EncodedKeySpec(Base64.getDecoder().decode(TestServer.server.rsaPublicKey())))
        RsaUtils::class.java.getDeclaredField("publicKey").apply { isAccessible = true }.set(RsaUtils, key)
        EvaApi.buildGetVericodeCall(phone)!!.call(ApiCallback<Void>())
        check(settleUntil { TestServer.server.lastSmsCode(phone) != null }) { "no SMS code for $phone" }
        var ok = false
        LoginHelper.doLogin(phone, TestServer.server.lastSmsCode(phone)!!, object : LoginHelper.LoginListener {
            override fun onLoginSuccess() { ok = true }
        })
        check(settleUntil { ok } && UserLogic.isUserLogin) { "login of $phone failed" }
    }

    /** Makes the WeChat client look installed, as the WeChat stand-in checks it. */
    fun installWeChat() {
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"
            versionCode = 0x21020001
        })
    }

    /** The activities started since the last call, oldest first. */
    fun started(): List<Intent> {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        return generateSequence { app.nextStartedActivity }.toList()
    }

    fun startedOf(cls: Class<*>): Intent? = started().lastOrNull { it.component?.className == cls.name }

    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> open(intent: Intent): T =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()

    fun texts(v: View, out: MutableList<String> = mutableListOf()): List<String> {
        if (v is TextView && v.text.isNotEmpty() && v.isShown) out.add(v.text.toString())
        if (v is ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i), out)
        return out
    }

    fun findText(v: View, text: String): View? {
        if (v is TextView && v.text.toString() == text && v.isShown) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) findText(v.getChildAt(i), text)?.let { return it }
        return null
    }

    /** Taps [text] as a finger would: the nearest view from it upwards that takes clicks. */
    fun tap(root: View, text: String) {
        var v: View = findText(root, text) ?: error("no \"$text\" in ${texts(root)}")
        while (!v.hasOnClickListeners()) v = v.parent as? View ?: error("nothing takes a tap on \"$text\"")
        v.performClick()
        AppStarter.settle()
    }

    /** Taps the row of a ListView that shows [text]. */
    fun tapRow(root: View, text: String) {
        var row: View = findText(root, text) ?: error("no \"$text\" in ${texts(root)}")
        while (row.parent !is ListView) row = row.parent as View
        val list = row.parent as ListView
        list.performItemClick(row, list.firstVisiblePosition + list.indexOfChild(row), 0)
        AppStarter.settle()
    }

    fun lessonList(home: HomeActivity): RecyclerView =
        AppStarter.homeFragment(home).childFragmentManager.findFragmentByTag(HomeFragment.Tab.LESSON.name)!!
            .view!!.findViewById(R.id.recyclerView)

    fun models(list: RecyclerView): List<EpoxyModel<*>> = (list.adapter as EpoxyControllerAdapter).copyOfModels

    /** The home screen once the Lesson tab has built its product list. */
    fun startHome(): HomeActivity {
        val home = AppStarter.startFromLauncher()
        check(settleUntil { models(lessonList(home)).any { it.javaClass.simpleName == "LessonSectionModel_" } }) {
            "no products: " + models(lessonList(home)).map { it.javaClass.simpleName }
        }
        return home
    }

    /** Taps the product card titled [title] and opens the product page it starts. */
    fun openProduct(home: HomeActivity, title: String): FragmentActivity {
        val list = lessonList(home)
        // the card may sit below the first screen
        list.scrollToPosition(models(list).indexOfFirst { (it as? LessonItemViewModel_)?.name() == title })
        AppStarter.settle()
        started()
        tap(list, title)
        val intro: FragmentActivity = open(startedOf(com.vallenix.android.eva.lesson.activity.LessonIntroActivity::class.java)!!)
        check(settleUntil { intro.findViewById<View>(R.id.purchaseView).visibility == View.VISIBLE }) { "product page did not load" }
        return intro
    }

    /** The buy button's text on a product page. */
    fun buyText(intro: Activity): String = intro.findViewById<TextView>(R.id.text_buy).text.toString()

    /** Taps the buy button and returns the purchase sheet, if one opened. */
    fun openSheet(intro: FragmentActivity): View? {
        started()
        intro.findViewById<View>(R.id.text_buy).performClick()
        AppStarter.settle()
        val sheet = intro.supportFragmentManager.fragments.lastOrNull { it is BottomListViewDialog } as DialogFragment?
        return sheet?.dialog?.window?.decorView
    }
}
