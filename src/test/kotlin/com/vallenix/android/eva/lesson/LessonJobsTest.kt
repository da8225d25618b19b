/*
 * Drives the Lesson tab, the product pages and the purchase sheets under Robolectric against the
 * test server, and checks list models, visible texts, toasts and the intents that each tap starts.
 * Every test begins signed out through the @Before hook. Users come from login(newPhone()), and
 * purchases are made directly through the app's order call, with payment flagged on the server by
 * markPaid. A WeChat return is simulated by launching WXPayEntryActivity with a PayResp bundle.
 * The order uuid is read back from FrogLogic.uuId, which tests clear to null before paying, so
 * that a new value shows that this tap created an order.
 */
package com.vallenix.android.eva.lesson

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.test.platform.app.InstrumentationRegistry
import com.tencent.mm.sdk.modelpay.PayResp
import com.vallenix.android.eva.AppStarter
import com.vallenix.android.eva.AppStarter.lastToast
import com.vallenix.android.eva.R
import com.vallenix.android.eva.TestServer
import com.vallenix.android.eva.activity.HomeActivity
import com.vallenix.android.eva.coupon.activity.OrderCouponChooseActivity
import com.vallenix.android.eva.fragment.HomeFragment
import com.vallenix.android.eva.frog.FrogLogic
import com.vallenix.android.eva.lesson.LessonTestKit.awayAndBack
import com.vallenix.android.eva.lesson.LessonTestKit.buyText
import com.vallenix.android.eva.lesson.LessonTestKit.findText
import com.vallenix.android.eva.lesson.LessonTestKit.installWeChat
import com.vallenix.android.eva.lesson.LessonTestKit.signOut
import com.vallenix.android.eva.lesson.LessonTestKit.lessonList
import com.vallenix.android.eva.lesson.LessonTestKit.login
import com.vallenix.android.eva.lesson.LessonTestKit.models
import com.vallenix.android.eva.lesson.LessonTestKit.newPhone
import com.vallenix.android.eva.lesson.LessonTestKit.open
import com.vallenix.android.eva.lesson.LessonTestKit.openProduct
import com.vallenix.android.eva.lesson.LessonTestKit.openProductById
import com.vallenix.android.eva.lesson.LessonTestKit.openSheet
import com.vallenix.android.eva.lesson.LessonTestKit.settleUntil
import com.vallenix.android.eva.lesson.LessonTestKit.startHome
import com.vallenix.android.eva.lesson.LessonTestKit.started
import com.vallenix.android.eva.lesson.LessonTestKit.startedOf
import com.vallenix.android.eva.lesson.LessonTestKit.tap
import com.vallenix.android.eva.lesson.LessonTestKit.tapRow
import com.vallenix.android.eva.lesson.LessonTestKit.texts
import com.vallenix.android.eva.lesson.activity.toLessonIntroActivity
import com.vallenix.android.eva.lesson.api.LessonApi
import com.vallenix.android.eva.lesson.view.FailView
import com.vallenix.android.eva.lesson.view.FailViewModel_
import com.vallenix.android.eva.lesson.view.LessonEmptyViewModel_
import com.vallenix.android.eva.lesson.view.LessonItemViewModel_
import com.vallenix.android.eva.lesson.view.StartLessonView
import com.vallenix.android.eva.lesson.view.StartLessonViewModel_
import com.vallenix.android.eva.network.http.PersistentCookieStore
import com.vallenix.android.eva.payment.activity.LearnPrepareActivity
import com.vallenix.android.eva.payment.data.OrderRequest
import com.vallenix.android.eva.payment.fragment.LearnPrepareArgs
import com.vallenix.android.eva.portal.activity.EditProfileActivity
import com.vallenix.android.eva.portal.activity.LoginActivity
import com.vallenix.android.eva.recommend.activity.RecommendActivity
import com.vallenix.android.eva.recommend.api.InvitationApi
import com.vallenix.android.eva.storage.CommonPrefStore
import com.vallenix.android.eva.ui.BannerView
import com.vallenix.android.eva.ui.BannerViewModel_
import com.vallenix.android.eva.ui.FeatureEntryViewModel_
import com.vallenix.android.eva.util.UserLogic
import com.vallenix.android.eva.web.WebAppActivity
import com.vallenix.android.eva.web.WebArgs
import com.vallenix.android.eva.wxapi.WXPayEntryActivity
import com.zensazo.android.common.network.api.ServiceGenerator
import java.net.URI
import java.net.URL
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Jobs L1–L13: the Lesson tab, the product page, sharing, the purchase sheets, coupon choice and payment. */
@RunWith(RobolectricTestRunner::class)
class LessonJobsTest {

    /**
     * A fresh signed-out state for each test, so a login or purchase made in one test does not
     * carry into the next.
     */
    @Before
    fun signedOut() = signOut()

    /**
     * Pre-order, depth-first list of every descendant of v, not including v itself; a plain View
     * gives an empty list. It lets tests find a FailView, BannerView or StartLessonView at any
     * depth inside the list.
     */
    private fun children(v: View): List<View> =
        if (v is ViewGroup) (0 until v.childCount).map { v.getChildAt(it) }.flatMap { listOf(it) + children(it) } else emptyList()

    /** The window of the dialog fragment an activity shows last. */
    private fun dialogOf(activity: FragmentActivity): View? =
        (activity.supportFragmentManager.fragments.lastOrNull { it is DialogFragment } as DialogFragment?)?.dialog?.window?.decorView

    /** Buys a commodity for the logged-in user through the app's order call; the payment itself is marked by the test. */
    private fun buy(commodityId: Int, startMonth: Int) {
        // execute() runs the call synchronously on the test thread, and body()!! fails the test at
        // once if the server answered with no order.
        val order = LessonApi.commodityService!!.createOrder(OrderRequest(commodityId, 10, startMonth)).execute().body()!!
        // markPaid must return true for this uuid, so that screens opened afterwards see the
        // commodity as already bought.
        assertTrue(TestServer.server.markPaid(order.uuid!!))
    }

    /** WeChat returning to the app after a payment with [errCode]. */
    private fun weChatAnswers(errCode: Int) {
        // Only errCode is set on the PayResp, and toBundle writes it into the extras in the form
        // the entry activity reads.
        val extras = Bundle().also { PayResp().apply { this.errCode = errCode }.toBundle(it) }
        // Opening WXPayEntryActivity directly with these extras is how the app is reached when
        // WeChat returns after a payment.
        open<WXPayEntryActivity>(Intent(InstrumentationRegistry.getInstrumentation().targetContext, WXPayEntryActivity::class.java).putExtras(extras))
        // The condition is always false, so this waits out the whole 3000 allowed, which gives the
        // result check and its toast time to happen before the caller asserts.
        settleUntil(3000) { false }
    }

    /** A pay channel row's background colour and the colour of its check mark's placeholder. */
    private fun colours(sheet: View, channel: String): Pair<Int, Int> {
        // The channel label's parent is taken as the whole row, and its background must be a
        // ColorDrawable, or the cast below throws.
        val row = findText(sheet, channel)!!.parent as View
        // Robolectric's shadow records the resource id that the drawable was built from; that id
        // is reopened below as raw PNG bytes.
        val mark = shadowOf(row.findViewById<ImageView>(R.id.checked).drawable).createdFromResId
        val png = ImageIO.read(row.resources.openRawResource(mark))
        // The centre pixel of the decoded PNG serves as the mark's colour, paired with the row's
        // background colour.
        return (row.background as ColorDrawable).color to png.getRGB(png.width / 2, png.height / 2)
    }

    /**
     * Scans every extra and takes the first WebArgs value, so the extra's key is not needed; this
     * is null when there is no intent, no extras or no WebArgs.
     */
    private fun webUrl(intent: Intent?): String? =
        intent?.extras?.let { b -> b.keySet().map { b.get(it) }.filterIsInstance<WebArgs>().firstOrNull()?.url }

    /**
     * A guest's Lesson tab: a banner, a feature row and three product cards in the order the
     * server gives them, with only the third one sold out.
     */
    @Test
    fun lessonTabListsProductsByCategoryAndItsFeatureRowOpensTheGuideAndTheConsultChat() {
        val home = startHome()
        val list = lessonList(home)
        val models = models(list)
        assertTrue(models.any { it is BannerViewModel_ } && models.any { it is FeatureEntryViewModel_ })
        val cards = models.filterIsInstance<LessonItemViewModel_>()
        assertEquals(listOf("早教体验盒", "月龄早教盒", "节日主题盒"), cards.map { it.name().toString() })
        assertEquals(listOf(false, false, true), cards.map { it.soldOut() })

        // started() is called just before the tap, so that the launch checked next is the one this
        // tap made.
        started()
        tap(list, "如何使用")
        val guide = webUrl(startedOf(WebAppActivity::class.java))!!
        // The guide URL, passed through ServiceGenerator.serverUrl, is fetched over HTTP, and the
        // page body must contain the guide's heading.
        assertTrue(URL(ServiceGenerator.serverUrl(guide)).readText().contains("如何使用早教盒"))
        tap(list, "订购咨询")
        // The consult entry starts nothing here; only the unavailable toast is expected.
        assertEquals("在线客服暂不可用", lastToast())
    }

    @Test
    fun aFailedLoadShowsTheRetryViewWhichLoadsAgain() {
        login(newPhone())
        // without the session cookie the customer request fails
        val saved = PersistentCookieStore.cookies.toList()
        // The cookies were copied on the line above, so clearing the store loses nothing that the
        // retry needs later.
        PersistentCookieStore.removeAll()
        val home = AppStarter.startFromLauncher()
        val list = lessonList(home)
        // The long wait covers the failing requests; a FailViewModel_ appears only after they give
        // up, along with the network-error toast.
        assertTrue(settleUntil(20000) { models(list).any { it is FailViewModel_ } })
        assertEquals("网络异常，请稍后重试", lastToast())

        // the session is back: the retry view fetches all three again
        saved.forEach { PersistentCookieStore.add(URI("http://" + it.domain + "/"), it) }
        // The FailView is found by its type among all descendants of the list and clicked to load
        // again.
        children(list).first { it is FailView }.performClick()
        // Product cards showing up prove that the retry reached the server with the restored
        // cookies.
        assertTrue(settleUntil(20000) { models(list).any { it is LessonItemViewModel_ } })
    }

    @Test
    fun aBannerOpensItsNativeRouteOrItsWebPage() {
        val home = startHome()
        val banner = children(lessonList(home)).first { it is BannerView }
        // With ViewPager's default offscreen limit of one, pages 0, 1 and 2 are all attached while
        // item 1 is current, so every banner image can be clicked.
        banner.findViewById<ViewPager>(R.id.pager).currentItem = 1
        AppStarter.settle()
        started()
        // All clickable banner images are clicked in one pass, and their intents are collected
        // together afterwards.
        children(banner).filter { it is ImageView && it.hasOnClickListeners() }.forEach { it.performClick() }
        AppStarter.settle()
        val targets = started()
        // native://invitation asks a guest to log in; the first and third banners have only a web page
        assertTrue(targets.any { it.component?.className == LoginActivity::class.java.name })
        // Compared as a set, so the order in which the banners were clicked does not matter.
        assertEquals(setOf("http://app-test.example/h5/eva-web-page/trialCommodity.html", "http://test.app.example/h5/eva-web-page/howToStudy.html"),
            targets.filter { it.component?.className == WebAppActivity::class.java.name }.map { webUrl(it) }.toSet())
    }

    @Test
    fun aTrialBuyerIsNotOfferedTheTrialAgainAndIsRemindedToPrepare() {
        login(newPhone())
        // The purchase is made before Home starts, so the tab loads already knowing about it.
        buy(101, 13)
        val home = startHome()
        val models = models(lessonList(home))
        // the bought trial box is not offered again
        assertEquals(listOf("月龄早教盒"), models.filterIsInstance<LessonItemViewModel_>().map { it.name().toString() })
        // and the sold-out box shows the empty view in place of its card
        assertTrue(models.any { it is LessonEmptyViewModel_ })

        // The reminder dialog opens asynchronously; the wait polls the last DialogFragment until
        // its action text exists.
        assertTrue(settleUntil { dialogOf(home)?.let { findText(it, "去完成") } != null })
        started()
        tap(dialogOf(home)!!, "去完成")
        // That action must start the prepare page.
        assertNotNull(startedOf(LearnPrepareActivity::class.java))
    }

    @Test
    fun aCompleteSystemBuyerIsTakenToTheMyLessonsTab() {
        login(newPhone())
        // With commodity 324 bought, the tab shows a start-lesson entry and no product cards.
        buy(324, 13)
        val home = startHome()
        val list = lessonList(home)
        assertTrue(models(list).any { it is StartLessonViewModel_ })
        assertFalse(models(list).any { it is LessonItemViewModel_ })

        started()
        children(list).first { it is StartLessonView }.performClick()
        // Robolectric only records the HomeActivity intent and does not deliver it, so the test
        // passes it to the running Home's onNewIntent itself.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(home, startedOf(HomeActivity::class.java)!!)
        AppStarter.settle()
        // Handling that intent switches Home to the mission tab.
        assertEquals(HomeFragment.Tab.MISSION, AppStarter.shownTab(home))
    }

    @Test
    fun grownDiamondsAreAnnouncedAndTheNoticeOpensTheInvitePage() {
        login(newPhone())
        // The diamonds are granted before Home opens, so the announcement dialog shows on the
        // first load.
        TestServer.server.grantDiamonds(UserLogic.userId, 30, "邀请好友购买体验盒")
        val home = startHome()
        assertTrue(settleUntil { dialogOf(home)?.let { findText(it, "去看看") } != null })
        started()
        tap(dialogOf(home)!!, "去看看")
        assertNotNull(startedOf(RecommendActivity::class.java))
    }

    @Test
    fun productPageShowsBuySoldOutOrBoughtAndAGuestIsAskedToLogIn() {
        val home = startHome()
        val trial = openProduct(home, "早教体验盒")
        // The message argument prints every visible text, so a timeout shows what was on screen
        // instead.
        assertTrue(texts(trial.window.decorView).toString(), settleUntil { texts(trial.window.decorView).containsAll(listOf("早教体验盒", "¥9.9", "立即购买")) })
        // For a guest, openSheet yields null, and the login page starts instead.
        assertNull(openSheet(trial))
        assertNotNull(startedOf(LoginActivity::class.java))
        // the monthly box's page suggests a start month even with no baby profile to go by
        assertEquals("立即购买", buyText(openProduct(home, "月龄早教盒")))
        // the sold-out box has no commodities left: its page is sold out and buys nothing
        assertEquals("已售罄", buyText(openProduct(home, "节日主题盒")))

        login(newPhone())
        buy(101, 13)
        // The product is opened by id rather than by its card, since a bought trial box is no
        // longer listed on the tab.
        val bought = openProductById(home, 1)
        assertTrue(settleUntil { buyText(bought) == "已购买" })
        started()
        // Pressing the button of a bought product finishes the page and sends the user to Home.
        bought.findViewById<View>(R.id.text_buy).performClick()
        assertTrue(bought.isFinishing)
        assertNotNull(startedOf(HomeActivity::class.java))
    }

    @Test
    fun theShareIconOffersWeChatWhichIsNotInstalledHere() {
        val home = startHome()
        val intro = openProduct(home, "早教体验盒")
        // The share icon is taken as the last clickable, shown descendant of the title bar.
        intro.findViewById<View>(R.id.titleBar).let { bar -> children(bar).last { it.hasOnClickListeners() && it.isShown }.performClick() }
        AppStarter.settle()
        val share = dialogOf(intro)!!
        assertNotNull(share.findViewById(R.id.wechat_friend))
        // The test waits until the channel has a listener, since a click before that would do
        // nothing.
        assertTrue(settleUntil { share.findViewById<View>(R.id.wechat_friend).hasOnClickListeners() })
        share.findViewById<View>(R.id.wechat_friend).performClick()
        AppStarter.settle()
        assertEquals("您还没有安装微信的客户端，或版本太低", lastToast())
    }

    @Test
    fun aTrialBoxIsBoughtWithWeChatPayAfterChoosingTheAgeAndTheCoupons() {
        // Unlike the next test, WeChat is installed, so confirming goes on to the WeChat payment.
        installWeChat()
        login(newPhone())
        val intro = openProductById(AppStarter.startFromLauncher(), 1)
        val sheet = openSheet(intro)!!
        // The sheet opens with the coupon already applied: 5.0 off the 9.9 price leaves 4.9.
        assertTrue(texts(sheet).toString(), texts(sheet).containsAll(listOf("未选择", "已选1张", "微信", "支付宝", "4.9", "已减免5.0元")))

        tap(sheet, "未选择")
        sheet.findViewById<View>(R.id.age_range_1_5to2).performClick()
        sheet.findViewById<View>(R.id.confirm_button).performClick()
        AppStarter.settle()
        assertTrue(texts(sheet).contains("1.5-2岁"))
        // The chosen 1.5–2 range is stored as 19.
        assertEquals(19, CommonPrefStore.userAgeRange)

        // the coupon row opens the choice for this order; dropping the coupon brings back the full price
        started()
        tap(sheet, "已选1张")
        // The chooser is opened from the recorded intent inside awayAndBack, and tapping the
        // applied coupon drops it.
        awayAndBack(intro) {
            val chooser = open<FragmentActivity>(startedOf(OrderCouponChooseActivity::class.java)!!)
            AppStarter.settle()
            tap(chooser.window.decorView, "新人专享优惠券")
            chooser.finish()
        }
        // Without the coupon, the full 9.9 is shown, with one coupon available.
        assertTrue(texts(sheet).toString(), texts(sheet).containsAll(listOf("未使用代金券", "1张可用", "9.9")))

        // Cleared first, so the wait below can only pass on the uuid of the order this tap
        // creates.
        FrogLogic.uuId = null
        tap(sheet, "确认支付")
        assertTrue(settleUntil { FrogLogic.uuId != null })
        weChatAnswers(0)
        // The result is decided by the order's state on the server, not by errCode alone: errCode
        // 0 with an unpaid order gives the failure toast, and the page stays open.
        assertEquals("支付失败", lastToast())
        assertFalse(intro.isFinishing)

        assertTrue(TestServer.server.markPaid(FrogLogic.uuId!!))
        started()
        weChatAnswers(0)
        // Once markPaid has flagged the same uuid, the same errCode 0 gives success and the
        // product page finishes.
        assertEquals("支付成功", lastToast())
        assertTrue(intro.isFinishing)
        val prepare = startedOf(LearnPrepareActivity::class.java)!!
        // The prepare page receives commodity 101 through the "mvrx:arg" extra.
        assertEquals(101, prepare.getParcelableExtra<LearnPrepareArgs>("mvrx:arg").commodityId)
    }

    @Test
    fun withoutWeChatThePaymentGoesToAlipayWhichLeavesTheOrderUnpaid() {
        login(newPhone())
        // An age is set up front, so the sheet opens with one already chosen.
        CommonPrefStore.userAgeRange = 13
        val sheet = openSheet(openProductById(AppStarter.startFromLauncher(), 1))!!
        FrogLogic.uuId = null
        tap(sheet, "确认支付")
        assertEquals("未安装微信", lastToast())
        // Without WeChat, confirming only shows a toast and creates no order, so uuId stays null.
        assertNull(FrogLogic.uuId)

        tapRow(sheet, "支付宝")
        // the chosen channel's mark shows on its row and differs from the other's
        val (row, chosen) = colours(sheet, "支付宝")
        assertNotEquals(row, chosen)
        // The chosen mark differs from its own row's background and from the unchosen WeChat mark,
        // so the selection can be seen.
        assertNotEquals(colours(sheet, "微信").second, chosen)
        tap(sheet, "确认支付")
        // the served Alipay SDK returns without paying: a failed or a refused jump, by its own clock
        assertTrue(settleUntil { lastToast() == "支付失败" || lastToast()?.startsWith("跳转出错") == true })
        // An order was still created for Alipay, but nothing leads on to the prepare page.
        assertNotNull(FrogLogic.uuId)
        assertNull(startedOf(LearnPrepareActivity::class.java))
    }

    /** The trial box's pay sheet of a new user whose 20-yuan coupon brings the order to zero, Alipay chosen. */
    private fun sheetOfAnOrderThatCouponsBringToZero(): View {
        login(newPhone())
        TestServer.server.grantDiamonds(UserLogic.userId, 20, "邀请好友购买体验盒")
        // the 20-yuan coupon of the diamond mall, as the invite page redeems it
        InvitationApi.invitationService!!.purchase(itemId = 1).blockingFirst()
        CommonPrefStore.userAgeRange = 13
        val sheet = openSheet(openProductById(AppStarter.startFromLauncher(), 1))!!
        assertTrue(texts(sheet).toString(), texts(sheet).contains("已减免9.9元"))
        tapRow(sheet, "支付宝")
        // Callers tap confirm right after this returns, so their startedOf checks see only what
        // that tap launched.
        started()
        return sheet
    }

    @Test
    fun anOrderThatCouponsBringToZeroGoesThroughWithoutPaying() {
        val sheet = sheetOfAnOrderThatCouponsBringToZero()
        tap(sheet, "确认支付")
        // With a zero total, no payment app is involved: confirming alone gives the success toast
        // and the prepare page.
        assertTrue(settleUntil { lastToast() == "支付成功" })
        assertNotNull(startedOf(LearnPrepareActivity::class.java))
    }

    @Test
    fun aFreeOrderThatFailsReportsFailureInsteadOfCrashing() {
        // try/finally resets the age even when an assertion fails, because the helper set it to
        // 13.
        try {
            val sheet = sheetOfAnOrderThatCouponsBringToZero()
            // the session has run out meanwhile: the server refuses the free order
            PersistentCookieStore.removeAll()
            tap(sheet, "确认支付")
            assertTrue(settleUntil { lastToast() == "支付失败" })
            assertNull(startedOf(LearnPrepareActivity::class.java))
        } finally {
            // the age is kept in the app's database, which outlives the test: later tests start with none chosen
            CommonPrefStore.userAgeRange = 0
        }
    }

    @Test
    fun aSystemBoxNeedsACompleteProfileThenOffersStartMonthAndPlans() {
        login(newPhone())
        val home = AppStarter.startFromLauncher()
        assertNull(openSheet(openProductById(home, 2)))
        // A fresh user gets no sheet for product 2 and is sent to profile editing instead.
        assertNotNull(startedOf(EditProfileActivity::class.java))

        installWeChat()
        // Unlike a fresh phone, this fixed number logs in a user for whom the product 2 sheet does
        // open.
        login("13800000001")
        val intro = openProductById(home, 2)
        assertEquals("立即购买", buyText(intro))
        val sheet = openSheet(intro)!!
        // The sheet shows a start month, a plan length and a coupon reduction of 100.0.
        assertTrue(texts(sheet).toString(), texts(sheet).containsAll(listOf("32月龄", "订购至3岁 共5个月", "代金券已优惠 100.0元")))
        FrogLogic.uuId = null
        tap(sheet, "确认支付")
        assertTrue(settleUntil { FrogLogic.uuId != null })
        // errCode -2 returned from WeChat gives the cancelled toast rather than the failure toast.
        weChatAnswers(-2)
        assertEquals("支付取消", lastToast())
    }
}
