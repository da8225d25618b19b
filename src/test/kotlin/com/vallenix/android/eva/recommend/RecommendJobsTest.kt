package com.vallenix.android.eva.recommend

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.MediaStore
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.vallenix.android.eva.AppStarter
import com.vallenix.android.eva.AppStarter.texts
import com.vallenix.android.eva.R
import com.vallenix.android.eva.TestServer
import com.vallenix.android.eva.lesson.api.LessonApi
import com.vallenix.android.eva.payment.data.OrderRequest
import com.vallenix.android.eva.portal.activity.LoginActivity
import com.vallenix.android.eva.recommend.activity.DiamondDetailActivity
import com.vallenix.android.eva.recommend.activity.RecommendActivity
import com.vallenix.android.eva.recommend.activity.SharePosterActivity
import com.vallenix.android.eva.recommend.api.InvitationApi
import com.vallenix.android.eva.router.WelcomeActivity
import com.vallenix.android.eva.util.LogoutLogic
import com.vallenix.android.eva.util.UserLogic
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Invite-for-gifts (jobs G1–G4): the invite page, redeeming gifts, the poster, the diamond history. */
@RunWith(RobolectricTestRunner::class)
class RecommendJobsTest {

    /**
     * A getter, so every use reads the shadow of the current application rather than one captured
     * when the test object was created.
     */
    private val app get() = shadowOf(RuntimeEnvironment.getApplication())

    /** Builds the activity the app started last (from an activity or through the router). */
    private fun follow(next: Intent = generateSequence { app.nextStartedActivity }.first { it.component != null }): Activity {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(next.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, next).setup().get().also { AppStarter.settle() }
    }

    /** The invite deep link (push, banner, web page) through the launcher activity: what it starts. */
    private fun invitationTarget(): Intent {
        // The link is an ACTION_VIEW intent with the deep link as data, sent explicitly to
        // WelcomeActivity, the launcher activity.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("native://invitation"))
            .setClass(RuntimeEnvironment.getApplication(), WelcomeActivity::class.java)
        Robolectric.buildActivity(WelcomeActivity::class.java, link).setup()
        AppStarter.settle()
        // When logged out this returns LoginActivity; when logged in it returns the invite page,
        // as the first test shows.
        return generateSequence { app.nextStartedActivity }.first { it.component != null }
    }

    private fun openInvitation(): Activity = follow(invitationTarget())

    /**
     * Starts the app first so the login applies to a running app. It returns the new user's id so
     * the caller can seed diamonds for that user on the server.
     */
    private fun newUser(phone: String): Int {
        AppStarter.startFromLauncher()
        AppStarter.login(phone)
        return UserLogic.userId
    }

    private fun gift(page: Activity, name: String): View {
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        // Each RecyclerView child is a row with a left and a right gift cell. listOfNotNull drops
        // a cell that findViewById does not find. Only rows currently laid out as children are
        // searched, and first throws if no gift has the name.
        return (0 until list.childCount).map { list.getChildAt(it) }
            .flatMap { listOfNotNull(it.findViewById<View>(R.id.left_gift_item), it.findViewById(R.id.right_gift_item)) }
            .first { it.findViewById<TextView>(R.id.gift_name).text == name }
    }

    private fun redeem(page: Activity, name: String): String? {
        // Resetting first ensures the toast read at the end belongs to this redemption, not to an
        // earlier call.
        ShadowToast.reset()
        gift(page, name).performClick()
        AppStarter.settle()
        // The gift click opens a detail dialog, and its purchase button sends the redemption.
        page.findViewById<View>(R.id.dialog_purchase_btn).performClick()
        // Waits up to 15000 ms for any toast, then settles again so the page's follow-up work
        // after the result can run.
        AppStarter.settleUntil(15000) { ShadowToast.getTextOfLatestToast() != null }
        AppStarter.settle()
        // Returns null if no toast appeared within the wait.
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun invitationLinkAsksForLoginThenShowsBalanceGiftsRulesAndStrategy() {
        AppStarter.startFromLauncher()
        LogoutLogic.logout()
        // Logged out, the invite link lands on LoginActivity instead of the invite page.
        assertEquals(LoginActivity::class.java.name, invitationTarget().component!!.className)

        val uid = newUser("13700090001")
        // The server grant gives this user 30 diamonds before the page loads them.
        TestServer.server.grantDiamonds(uid, 30, "邀请好友13900000009购买体验盒")
        val page = openInvitation()
        assertTrue(page is RecommendActivity)
        // The balance loads asynchronously, so the test waits for the text rather than reading it
        // after one settle.
        AppStarter.settleUntil(15000) { page.findViewById<TextView>(R.id.diamond_num)?.text == "30" }
        assertEquals("30", page.findViewById<TextView>(R.id.diamond_num).text.toString())
        // the mall two a row, a sold-out gift marked
        val row = gift(page, "20元叠加券").parent as View
        assertEquals("亲子绘本", row.findViewById<View>(R.id.right_gift_item).findViewById<TextView>(R.id.gift_name).text)
        assertEquals(View.VISIBLE, gift(page, "限量玩偶").findViewById<View>(R.id.sold_out_hint).visibility)

        // The rules link and the tips link open one dialog whose rules and steps sections swap
        // visibility. close_dialog_btn and a tap on dialog_bg both hide it.
        page.findViewById<View>(R.id.activity_rules).performClick()
        AppStarter.settle()
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.recommend_dialog_rules).visibility)
        assertEquals(View.GONE, page.findViewById<View>(R.id.recommend_dialog_steps).visibility)
        page.findViewById<View>(R.id.close_dialog_btn).performClick()
        page.findViewById<View>(R.id.recommend_tips).performClick()
        AppStarter.settle()
        assertEquals(View.GONE, page.findViewById<View>(R.id.recommend_dialog_rules).visibility)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.recommend_dialog_steps).visibility)
        page.findViewById<View>(R.id.dialog_bg).performClick()
        AppStarter.settle()
        assertEquals(View.GONE, page.findViewById<View>(R.id.recommend_dialog_steps).visibility)
    }

    @Test
    fun redeemingAGiftShowsEachResult() {
        // Starts at 60 diamonds, so one 20-diamond redemption leaves 40, the balance checked after
        // the later refusals.
        TestServer.server.grantDiamonds(newUser("13700090002"), 60, "邀请好友13900000008购买体验盒")
        val page = openInvitation()
        AppStarter.settleUntil(15000) { page.findViewById<TextView>(R.id.diamond_num)?.text == "60" }

        assertEquals("购买成功", redeem(page, "20元叠加券"))
        AppStarter.settleUntil(15000) { page.findViewById<TextView>(R.id.diamond_num).text == "40" }
        assertEquals("40", page.findViewById<TextView>(R.id.diamond_num).text.toString())
        // After a successful redemption the gift detail dialog is hidden again.
        assertEquals(View.GONE, page.findViewById<View>(R.id.dialog_gift_detail).visibility)
        // refused on the page: too few diamonds, sold out; refused by the server: delisted
        assertEquals("钻石不足，推荐好友购课即可获得钻石", redeem(page, "亲子绘本"))
        assertEquals("抱歉，该礼物已售罄", redeem(page, "限量玩偶"))
        assertEquals("商品已下架", redeem(page, "旧款水杯"))
        AppStarter.settle()
        // None of the three refusals changed the balance, which still shows 60 - 20 = 40.
        assertEquals("40", page.findViewById<TextView>(R.id.diamond_num).text.toString())
    }

    @Test
    fun onlyABuyerGetsThePosterWithItsInviteQrCode() {
        // A new user has made no purchase, so the recommend button only shows a toast and starts
        // no poster activity.
        val uid = newUser("13700090003")
        var page = openInvitation()
        page.findViewById<View>(R.id.recommend_for_gift).performClick()
        AppStarter.settle()
        assertEquals("订购后才能推荐哦", ShadowToast.getTextOfLatestToast())
        assertTrue(generateSequence { app.nextStartedActivity }.none { it.component?.className == SharePosterActivity::class.java.name })

        // Creates an order through the API and marks it paid on the TestServer, which makes the
        // user a buyer without the payment screens.
        val order = LessonApi.commodityService!!.createOrder(OrderRequest(101, 10, 13)).execute().body()!!
        assertTrue(TestServer.server.markPaid(order.uuid!!))
        // The page is opened again so that it loads the user's state after the payment.
        page = openInvitation()
        page.findViewById<View>(R.id.recommend_for_gift).performClick()
        AppStarter.settle()
        val poster = follow()
        assertTrue(poster is SharePosterActivity)
        // Decodes the drawn QR bitmap with ZXing. The ARGB pixels feed an RGBLuminanceSource,
        // HybridBinarizer thresholds them, and PURE_BARCODE tells the reader the image holds only
        // the code.
        val qr = (poster.findViewById<ImageView>(R.id.QR_code_img).drawable as BitmapDrawable).bitmap
        val pixels = IntArray(qr.width * qr.height).also { qr.getPixels(it, 0, qr.width, 0, 0, qr.width, qr.height) }
        val text = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(qr.width, qr.height, pixels))),
            mapOf(DecodeHintType.PURE_BARCODE to true)).text
        // The decoded text must end with the trial page and this user's id as inviterId. The text
        // is the assertion message, so a mismatch shows the URL.
        assertTrue(text, text.endsWith("trialCommodity.html?inviterId=$uid"))

        assertEquals(listOf("微信好友", "朋友圈", "保存图片"),
            listOf(R.id.wechat_icon, R.id.wechat_moments_icon, R.id.save_picture_icon).map { poster.findViewById<TextView>(it).text.toString() })
        poster.findViewById<View>(R.id.save_picture_icon).performClick()
        AppStarter.settle()
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
        // Saving is checked on the shadow ContentResolver: at least one insert must target the
        // external images collection.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication().contentResolver).insertStatements
            .any { it.uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI })
        // WeChat is not installed here: the share says so
        poster.findViewById<View>(R.id.wechat_icon).performClick()
        AppStarter.settle()
        // This message is in a custom toast view rather than plain toast text, so it is read from
        // ytktoast_message_text.
        assertEquals("您还没有安装微信的客户端，或版本太低",
            ShadowToast.getLatestToast().view?.findViewById<TextView>(R.id.ytktoast_message_text)?.text?.toString())
    }

    @Test
    fun diamondDetailListsGainsAndRedemptionsOnTwoTabs() {
        val uid = newUser("13700090004")
        TestServer.server.grantDiamonds(uid, 60, "邀请好友13900000002购买体验盒")
        // Redeems gift 1 directly through the API before the page opens, with code 0 expected. The
        // header then shows 60 - 20 = 40.
        assertEquals(0, InvitationApi.invitationService!!.purchase(uid, 1).blockingFirst().code)
        val page = openInvitation()
        page.findViewById<View>(R.id.view_my_diamond).performClick()
        AppStarter.settle()
        val detail = follow()
        assertTrue(detail is DiamondDetailActivity)
        assertEquals("40", detail.findViewById<TextView>(R.id.diamond_detail_header_current).text.toString())
        // Destructuring takes the first two children of content_container: the gains page, then
        // the redemptions page.
        val (gains, redemptions) = detail.findViewById<ViewGroup>(R.id.content_container)
            .let { c -> (0 until c.childCount).map { c.getChildAt(it) } }
        // The gains list fills asynchronously; its texts include the invitee's masked phone and
        // the amount granted.
        AppStarter.settleUntil(15000) { texts(gains).contains("获得60颗") }
        assertTrue(texts(gains).containsAll(listOf("139xxxx0002", "获得60颗")))
        assertEquals(View.GONE, redemptions.visibility)

        // Tapping the redemption tab hides the gains page and shows the 20-diamond redemption made
        // through the API above.
        detail.findViewById<View>(R.id.purchase_record_textview).performClick()
        AppStarter.settleUntil(15000) { gains.visibility == View.GONE && texts(redemptions).contains("20元叠加券") }
        assertTrue(texts(redemptions).containsAll(listOf("20元叠加券", "消耗钻石20颗")))
        assertEquals(View.GONE, gains.visibility)
    }
}
