package com.vallenix.android.eva.lesson

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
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
import com.vallenix.android.eva.activity.HomeActivity
import com.vallenix.android.eva.dialog.BottomListViewDialog
import com.vallenix.android.eva.fragment.HomeFragment
import com.vallenix.android.eva.lesson.activity.LessonIntroActivity
import com.vallenix.android.eva.lesson.activity.toLessonIntroActivity
import com.vallenix.android.eva.lesson.view.LessonItemViewModel_
import com.vallenix.android.eva.util.LogoutLogic
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** What the Lesson-tab and buying tests share: finding and tapping what a user sees, following intents. */
object LessonTestKit {

    private var phones = 0

    /** A phone number no test has used yet, so its user starts with no purchases. */
    fun newPhone(): String = "139055%05d".format(++phones + (System.nanoTime() % 900) * 100)

    fun settleUntil(ms: Long = 8000, done: () -> Boolean): Boolean = AppStarter.settleUntil(ms, done)

    fun login(phone: String) = AppStarter.login(phone)

    /** Starts signed out: a test before may have left a user in the app's memory. */
    fun signOut() {
        LogoutLogic.logout()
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

    private val controllers = mutableMapOf<Activity, ActivityController<*>>()

    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> open(intent: Intent): T {
        val controller = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup()
        controllers[controller.get()] = controller
        return controller.get()
    }

    /** [activity] goes to the background while [elsewhere] runs on another screen, then comes back to the front. */
    fun <R> awayAndBack(activity: Activity, elsewhere: () -> R): R {
        val controller = controllers.getValue(activity)
        controller.pause().stop()
        val result = elsewhere()
        controller.restart().start().resume()
        AppStarter.settle()
        return result
    }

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
        var v: View = findText(root, text) ?: reveal(root, text) ?: error("no \"$text\" in ${texts(root)}")
        while (!v.hasOnClickListeners()) v = v.parent as? View ?: error("nothing takes a tap on \"$text\"")
        v.performClick()
        AppStarter.settle()
    }

    /** Scrolls the lists under [root] to their ends, where rows below the first screen are. */
    private fun reveal(root: View, text: String): View? {
        fun lists(v: View): List<View> = (if (v is ListView || v is RecyclerView) listOf(v) else emptyList()) +
            (if (v is ViewGroup) (0 until v.childCount).flatMap { lists(v.getChildAt(it)) } else emptyList())
        lists(root).forEach {
            if (it is ListView) it.setSelection(it.count - 1) else (it as RecyclerView).scrollToPosition(it.adapter!!.itemCount - 1)
        }
        AppStarter.settle()
        return findText(root, text)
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
        check(settleUntil(20000) { models(lessonList(home)).any { it.javaClass.simpleName == "LessonSectionModel_" } }) {
            "no products: " + models(lessonList(home)).map { it.javaClass.simpleName } + "\n" + states(home)
        }
        return home
    }

    /** The states of the Lesson tab's view models (for failure messages). */
    fun states(home: HomeActivity): String {
        val fragment = AppStarter.homeFragment(home).childFragmentManager.findFragmentByTag(HomeFragment.Tab.LESSON.name)!!
        return fragment.javaClass.declaredFields.filter { it.name.endsWith("\$delegate") }.joinToString("\n") { f ->
            f.isAccessible = true
            val vm = (f.get(fragment) as? Lazy<*>)?.value
            @Suppress("UNCHECKED_CAST")
            f.name + ": " + ((vm as? com.airbnb.mvrx.BaseMvRxViewModel<com.airbnb.mvrx.MvRxState>)?.let { com.airbnb.mvrx.withState(it) { s -> s.toString().replace(Regex("\\[[^\\]]*\\]"), "[..]").take(600) } })
        } + "\nTHREADS\n" + Thread.getAllStackTraces().filter { (t, st) -> st.any { it.className.contains("okhttp3") || it.className.contains("retrofit2") || it.className.contains("mvrx") } }
            .map { (t, st) -> "THREAD ${t.name}: " + st.take(14).joinToString(" <- ") }.joinToString("\n")
    }

    /** Taps the product card titled [title] and opens the product page it starts. */
    fun openProduct(home: HomeActivity, title: String): FragmentActivity {
        val list = lessonList(home)
        // the card may sit below the first screen
        list.scrollToPosition(models(list).indexOfFirst { (it as? LessonItemViewModel_)?.name() == title })
        AppStarter.settle()
        started()
        tap(list, title)
        val all = started()
        val intro: FragmentActivity = open(all.lastOrNull { it.component?.className == LessonIntroActivity::class.java.name }
            ?: error("tapping $title started $all"))
        check(settleUntil { intro.findViewById<View>(R.id.purchaseView).isShown && buyText(intro).isNotEmpty() }) { "product page did not load" }
        return intro
    }

    /** Opens the page of product [id] through the app's own launcher for it, from the home screen. */
    fun openProductById(home: HomeActivity, id: Int): FragmentActivity {
        started()
        home.toLessonIntroActivity(id)
        val intro: FragmentActivity = open(startedOf(LessonIntroActivity::class.java)!!)
        check(settleUntil { intro.findViewById<View>(R.id.purchaseView).isShown && buyText(intro).isNotEmpty() }) { "product page did not load" }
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
