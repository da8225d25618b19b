package com.vallenix.android.eva.coupon

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.airbnb.mvrx.withState
import com.vallenix.android.eva.AppStarter
import com.vallenix.android.eva.R
import com.vallenix.android.eva.TestServer
import com.vallenix.android.eva.coupon.activity.MyCouponActivity
import com.vallenix.android.eva.coupon.activity.MyUnavailableCouponActivity
import com.vallenix.android.eva.coupon.data.Coupon
import com.vallenix.android.eva.coupon.view.CouponItemView
import com.vallenix.android.eva.coupon.viewmodel.CouponViewModel
import com.vallenix.android.eva.coupon.viewmodel.CouponsState
import com.vallenix.android.eva.lesson.activity.LessonIntroActivity
import com.vallenix.android.eva.lesson.api.LessonApi
import com.vallenix.android.eva.misc.MeSteps
import com.vallenix.android.eva.misc.MeSteps.follow
import com.vallenix.android.eva.misc.MeSteps.layOut
import com.vallenix.android.eva.misc.MeSteps.openMeTab
import com.vallenix.android.eva.misc.MeSteps.rows
import com.vallenix.android.eva.payment.data.OrderRequest
import com.vallenix.android.eva.storage.CommonPrefStore
import com.vallenix.android.eva.storage.RemoteStore
import com.vallenix.android.eva.storage.consts.RemoteStoreKeys
import com.vallenix.android.eva.util.UserLogic
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** My coupons (S6), the used or expired ones (S7) and marking new or expiring coupons seen (S8). */
@RunWith(RobolectricTestRunner::class)
class MyCouponJobsTest {

    private fun coupons(page: android.app.Activity): List<CouponItemView> {
        layOut(page.window.decorView)
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        return (0 until list.childCount).mapNotNull { list.getChildAt(it) as? CouponItemView }
    }

    private fun title(item: View) = item.findViewById<TextView>(R.id.coupon_title).text.toString()

    @Test
    fun newCouponsBadgeTheMeRowUntilTheListIsOpened() {
        // a new user gets the new-user coupons
        val home = AppStarter.startFromLauncher()
        AppStarter.login("13900000701")
        openMeTab(home)
        // the tab counts the coupons it loaded when it comes back into view (as after the login page)
        MeSteps.comeBack(home)
        MeSteps.comeBack(home)
        var row = rows(home).getValue("我的优惠券")
        assertEquals("有新优惠券", MeSteps.hint(row))
        assertTrue(MeSteps.dotShown(row))

        row.performClick()
        val page = follow(home, MyCouponActivity::class.java)
        assertTrue(AppStarter.settleUntil { coupons(page).size == 2 })
        assertEquals(setOf("新人专享优惠券", "系统课优惠券"), coupons(page).map { title(it) }.toSet())
        // nothing used or expired yet: no link to them
        AppStarter.settle()
        coupons(page)
        assertNull(page.findViewById<View>(R.id.view_used_coupon))

        // "use now" on the trial-box coupon opens the trial product
        val trial = coupons(page).first { title(it) == "新人专享优惠券" }
        trial.findViewById<View>(R.id.coupon_go_to_use).performClick()
        AppStarter.settle()
        assertEquals(LessonIntroActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)

        // opening the list stored every coupon as seen, on the server too; back on the tab the badge is gone
        assertTrue(AppStarter.settleUntil { RemoteStore.get(RemoteStoreKeys.RECENT_USER_COUPONS) != null })
        page.finish()
        MeSteps.comeBack(home)
        row = rows(home).getValue("我的优惠券")
        assertFalse(MeSteps.dotShown(row))
        assertEquals("", MeSteps.hint(row))
    }

    @Test
    fun aUsedCouponMovesToTheUnavailableList() {
        val home = AppStarter.startFromLauncher()
        AppStarter.login("13900000702")
        // buy the trial box with the trial coupon (paid by the test)
        val mine = CouponApi.couponService!!.getAvailableCoupons(UserLogic.userId).blockingFirst()
        val trialCoupon = mine.first { it.scope == 1 }
        val order = LessonApi.commodityService!!.createOrder(
            OrderRequest(commodityId = 101, paymentChannel = 10, startMonth = 13, userCouponIds = listOf(trialCoupon.id))
        ).execute().body()!!
        assertTrue(TestServer.server.markPaid(order.uuid!!))

        openMeTab(home)
        rows(home).getValue("我的优惠券").performClick()
        val page = follow(home, MyCouponActivity::class.java)
        // one left, and a link to the used one
        assertTrue(AppStarter.settleUntil { coupons(page).size == 1 && page.findViewById<View>(R.id.view_used_coupon) != null })
        val link = page.findViewById<View>(R.id.view_used_coupon)
        link.performClick()
        AppStarter.settle()
        val used = follow(page, MyUnavailableCouponActivity::class.java)
        assertTrue(AppStarter.settleUntil { coupons(used).size == 1 })
        val item = coupons(used).single()
        assertEquals("新人专享优惠券", title(item))
        assertEquals("已使用", item.findViewById<TextView>(R.id.unavailable_text).text.toString())
    }

    @Test
    fun theBadgeCountsCouponsEndingWithinThreeDaysUntilSeen() {
        val day = 24 * 3600 * 1000L
        val now = System.currentTimeMillis()
        fun coupon(id: Int, endsIn: Long, permanent: Boolean = false) =
            Coupon(id, 0, id, 500, now - day, now + endsIn, 0, "券$id", null, 1, 0, false, 0.0, permanent)
        // all three are known (not new); one ends within three days, one after, one never
        CommonPrefStore.set("${UserLogic.userId}-${RemoteStoreKeys.RECENT_USER_COUPONS}", "[1,2,3]")
        CommonPrefStore.set("${UserLogic.userId}-${RemoteStoreKeys.SEEN_EXPIRING_USER_COUPONS}", "[]")
        val model = CouponViewModel(CouponsState(myAvailableCoupons = listOf(
            coupon(1, 2 * day), coupon(2, 4 * day), coupon(3, -day, permanent = true))))
        model.syncLocalCouponIdsState()
        assertTrue(AppStarter.settleUntil { withState(model) { it.miscCouponHintText } != null })
        withState(model) {
            assertEquals("1张即将过期", it.miscCouponHintText)
            assertEquals(true, it.miscCouponShowRedDot)
        }
        // once that one is seen, the dot goes; the hint still tells how many expire soon
        CommonPrefStore.set("${UserLogic.userId}-${RemoteStoreKeys.SEEN_EXPIRING_USER_COUPONS}", "[1]")
        model.syncLocalCouponIdsState()
        assertTrue(AppStarter.settleUntil { withState(model) { it.miscCouponShowRedDot } == false })
        withState(model) { assertEquals("1张即将过期", it.miscCouponHintText) }
    }
}
