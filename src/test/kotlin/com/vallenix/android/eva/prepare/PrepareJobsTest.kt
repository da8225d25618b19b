/*
 * Tests the preparation checklist shown after a trial purchase and the delivery address page it
 * leads to. checklistOfNewBuyer launches the app, logs in a new phone, and creates an order
 * through the API. It marks the order paid on the server and opens the checklist as the app does
 * after paying. step() finds each checklist step among the RecyclerView's attached children by its
 * view class, and unlocked() reads that step's lock overlay. started() takes activities from the
 * application's queue of recorded starts and build() runs them. Data saved straight through the
 * API shows on the checklist only after a pause and resume makes it reload.
 */
package com.vallenix.android.eva.prepare

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.vallenix.android.eva.AppStarter
import com.vallenix.android.eva.AppStarter.lastToast
import com.vallenix.android.eva.AppStarter.texts
import com.vallenix.android.eva.R
import com.vallenix.android.eva.TestServer
import com.vallenix.android.eva.api.EvaApi
import com.vallenix.android.eva.base.getArgs
import com.vallenix.android.eva.data.Profile
import com.vallenix.android.eva.lesson.api.LessonApi
import com.vallenix.android.eva.payment.activity.AddressActivity
import com.vallenix.android.eva.payment.activity.LearnPrepareActivity
import com.vallenix.android.eva.payment.activity.toLearnPrepare
import com.vallenix.android.eva.payment.data.Address
import com.vallenix.android.eva.payment.data.OrderRequest
import com.vallenix.android.eva.prepare.view.AddTeacherPrepareView
import com.vallenix.android.eva.prepare.view.AddressPrepareView
import com.vallenix.android.eva.prepare.view.HowToStPrepareView
import com.vallenix.android.eva.prepare.view.ProfilePrepareView
import com.vallenix.android.eva.util.UserLogic
import com.vallenix.android.eva.web.WebAppActivity
import com.vallenix.android.eva.web.WebArgs
import com.zensazo.android.common.network.api.ServiceGenerator
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/** The preparation checklist after a purchase (R1) and the delivery address page (R2). A tall screen shows all four steps. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class PrepareJobsTest {

    /** A new user buys a trial box (paid by test code) and opens the checklist as the app does after paying. */
    private fun checklistOfNewBuyer(phone: String): ActivityController<Activity> {
        // The home activity is needed afterwards to call toLearnPrepare on it.
        val home = AppStarter.startFromLauncher()
        AppStarter.login(phone)
        // The order is created through the service directly, skipping the payment screens;
        // markPaid must report true for the server to count it as paid.
        val order = LessonApi.commodityService!!.createOrder(OrderRequest(101, 10, 13)).execute().body()!!
        assertTrue(TestServer.server.markPaid(order.uuid!!))
        home.toLearnPrepare()
        return build(started(LearnPrepareActivity::class.java)).also {
            // The result is ignored; the checkNotNull after it fails with the class names of the
            // attached children, which shows what the page built instead.
            AppStarter.settleUntil(20000) { step(it.get(), AddTeacherPrepareView::class.java) != null }
            checkNotNull(step(it.get(), AddTeacherPrepareView::class.java)) {
                val list = it.get().findViewById<ViewGroup>(R.id.recyclerView)
                "no checklist: " + (0 until list.childCount).map { i -> list.getChildAt(i).javaClass.simpleName }
            }
        }
    }

    /** The next activity of [cls] the app started (the start also asks for permissions). */
    private fun started(cls: Class<*>): Intent =
        generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
            .first { it.component?.className == cls.name }

    /**
     * The activity class comes from the intent's component name, so the cast cannot be checked;
     * settling after setup lets the first loads run.
     */
    @Suppress("UNCHECKED_CAST")
    private fun build(intent: Intent): ActivityController<Activity> =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
            .also { AppStarter.settle() }

    private fun <T : View> step(page: Activity, cls: Class<T>): T? {
        // Null before the list exists, and also when no attached child has the given class.
        val list = page.findViewById<ViewGroup>(R.id.recyclerView) ?: return null
        return (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance(cls).firstOrNull()
    }

    /**
     * Needs a non-null step; a step is open when its lock overlay is GONE.
     */
    private fun unlocked(step: View?) = step!!.findViewById<View>(R.id.locked).visibility == View.GONE

    private fun addTeacher(page: Activity) {
        step(page, AddTeacherPrepareView::class.java)!!.findViewById<View>(R.id.has_prepared_add_teacher).performClick()
        // Waits until the address step opens, so callers can go straight on to it.
        AppStarter.settleUntil(15000) { unlocked(step(page, AddressPrepareView::class.java)) }
    }

    @Test
    fun checklistAfterAPaidOrderUnlocksItsStepsInOrder() {
        val checklist = checklistOfNewBuyer("13700090011")
        val page = checklist.get()
        val teacher = step(page, AddTeacherPrepareView::class.java)!!
        assertTrue(texts(teacher).contains("体验课班主任 小林"))
        // Only the first step is open on a fresh checklist.
        assertTrue(unlocked(teacher))
        assertFalse(unlocked(step(page, AddressPrepareView::class.java)))
        assertFalse(unlocked(step(page, ProfilePrepareView::class.java)))
        assertFalse(unlocked(step(page, HowToStPrepareView::class.java)))

        teacher.findViewById<View>(R.id.added_teacher_copy_wechat).performClick()
        val clip = page.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copy button puts the teacher's id on the clipboard and confirms with a toast.
        assertEquals("stub_teacher_trial", clip.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("复制老师微信号成功", lastToast())

        // leaving before the teacher is added asks first
        page.onBackPressed()
        AppStarter.settle()
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("您已添加完老师了吗"))
        // Cancelling dismisses the question without leaving.
        ShadowDialog.getLatestDialog().cancel()
        AppStarter.settle()
        assertFalse(page.isFinishing)

        addTeacher(page)
        assertTrue(unlocked(step(page, AddressPrepareView::class.java)))
        assertFalse(unlocked(step(page, ProfilePrepareView::class.java)))
        assertEquals("填写地址", step(page, AddressPrepareView::class.java)!!.findViewById<TextView>(R.id.address_edit).text.toString())

        // the address and baby-info pages save through these calls; back on the checklist the last step opens
        val uid = UserLogic.userId
        // Both saves go through the API, as the address and baby-info pages would do; the page
        // does not see them until it reloads.
        EvaApi.profileService!!.createUserAddresses(Address(userId = uid, name = "韩梅梅", phone = "13700090011",
            province = "上海市", city = "上海市", county = "黄浦区", address = "示例路3号")).execute()
        EvaApi.profileService!!.putUserProfile(Profile(userId = uid, nickname = "小明", gender = Profile.GENDER_BOY,
            phone = "13700090011").apply { birthDayWithSet = 20230601 }).execute()
        // Pause and resume make the checklist reload its steps from the server.
        checklist.pause().resume()
        AppStarter.settleUntil(15000) { step(page, HowToStPrepareView::class.java)?.let { unlocked(it) } == true }
        assertTrue(unlocked(step(page, HowToStPrepareView::class.java)))
        step(page, HowToStPrepareView::class.java)!!.findViewById<View>(R.id.has_pressed_howtost).performClick()
        AppStarter.settle()
        // The click starts WebAppActivity; its arguments carry the guide's path, which serverUrl
        // turns into a full URL.
        val guide = started(WebAppActivity::class.java).getArgs<WebArgs>()!!.url!!
        assertTrue(URL(ServiceGenerator.serverUrl(guide)).readText().contains("如何使用早教盒"))
        // all four done: leaving asks nothing
        page.onBackPressed()
        AppStarter.settle()
        // With every step done, back finishes without asking.
        assertTrue(page.isFinishing)
    }

    @Test
    fun addressPageChecksItsFieldsThenSavesAndTheChecklistShowsTheAddress() {
        val checklist = checklistOfNewBuyer("13700090012")
        val page = checklist.get()
        addTeacher(page)
        step(page, AddressPrepareView::class.java)!!.findViewById<View>(R.id.address_edit).performClick()
        val address = build(started(AddressActivity::class.java)).get()

        fun save(): String? {
            // Clearing first makes lastToast return only this click's toast.
            ShadowToast.reset()
            address.findViewById<View>(R.id.save).performClick()
            AppStarter.settle()
            return lastToast()
        }
        fun type(id: Int, text: String) { address.findViewById<TextView>(id).text = text }
        // The fields are checked in order: name, then phone, then area, then detailed address;
        // each message below shows the next one.
        assertEquals("收件人姓名不能为空", save())
        // this new buyer has no address on the server: the page takes that answer without an error
        assertTrue(ShadowLog.getLogs().none { it.throwable is NoSuchElementException })
        type(R.id.name_edit, "李雷")
        type(R.id.phone_edit, "1390000")
        assertEquals("收件人手机号格式不正确", save())
        type(R.id.phone_edit, "13700090012")
        assertEquals("所在地区不能为空", save())
        address.findViewById<View>(R.id.area_container).performClick()
        AppStarter.settle()
        // Confirming without scrolling takes the picker's preselected area.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm_button).performClick()
        AppStarter.settle()
        assertEquals("北京市北京市东城区", address.findViewById<TextView>(R.id.area_info).text.toString())
        assertEquals("详细地址不能为空", save())

        // leaving with unsaved input asks first
        address.onBackPressed()
        AppStarter.settle()
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("确定放弃此次修改？"))
        ShadowDialog.getLatestDialog().cancel()
        AppStarter.settle()
        assertFalse(address.isFinishing)

        type(R.id.addr_edit, "示例路2号")
        // The wait for the page to close below is the only proof that the save went through.
        save()
        AppStarter.settleUntil(15000) { address.isFinishing }
        assertTrue(address.isFinishing)
        // single() also checks that exactly one address is stored.
        val stored = EvaApi.profileService!!.getUserAddresses().execute().body()!!.single()
        assertEquals(listOf("李雷", "13700090012", "北京市", "北京市", "东城区", "示例路2号"),
            listOf(stored.name, stored.phone, stored.province, stored.city, stored.county, stored.address))

        checklist.pause().resume()
        AppStarter.settleUntil(15000) { step(page, AddressPrepareView::class.java)?.let { texts(it).contains("修改地址") } == true }
        assertTrue(texts(step(page, AddressPrepareView::class.java)!!).containsAll(listOf("李雷", "北京市北京市东城区示例路2号", "修改地址")))
        // The saved address opens the profile step, while the last step still waits for it.
        assertTrue(unlocked(step(page, ProfilePrepareView::class.java)))
        assertFalse(unlocked(step(page, HowToStPrepareView::class.java)))
    }

    @Test
    fun anAddressWithoutACountyShowsNoNullOnTheChecklistOrTheAddressPage() {
        val checklist = checklistOfNewBuyer("13700090051")
        val page = checklist.get()
        addTeacher(page)
        // the server takes an address without a county
        EvaApi.profileService!!.createUserAddresses(Address(userId = UserLogic.userId, name = "韩梅梅", phone = "13700090051",
            province = "北京市", city = "北京市", address = "示例路3号")).execute()
        checklist.pause().resume()
        AppStarter.settleUntil(15000) { step(page, AddressPrepareView::class.java)?.let { texts(it).contains("修改地址") } == true }
        val step = step(page, AddressPrepareView::class.java)!!
        // The county is left out of the text instead of being shown as null.
        assertEquals("北京市北京市示例路3号", step.findViewById<TextView>(R.id.address_details).text.toString())

        step.findViewById<View>(R.id.address_edit).performClick()
        val address = build(started(AddressActivity::class.java)).get()
        // The address page loads the stored address asynchronously, so the test waits for the
        // detail field before reading the others.
        AppStarter.settleUntil(15000) { address.findViewById<TextView>(R.id.addr_edit).text.toString() == "示例路3号" }
        assertEquals("韩梅梅", address.findViewById<TextView>(R.id.name_edit).text.toString())
        assertEquals("北京市北京市", address.findViewById<TextView>(R.id.area_info).text.toString())
    }
}
