/*
 * Drives the Me tab and the screens it opens under Robolectric, judging each screen by the intents
 * it starts, the dialogs it shows, the toasts it raises, what it stores in CommonPrefStore and
 * what reaches TestServer's server. Most tests open the tab with openMeTab, look rows up by their
 * shown names through rows, tap one, and then build the next screen with follow, which first
 * asserts the started class. Stored settings and login state carry over from earlier tests, so
 * tests that read them clear the keys or log out first. A settle or settleUntil call follows each
 * tap, so that queued work and server replies finish before the assertions.
 */
package com.vallenix.android.eva.misc

import android.Manifest
import android.app.Activity
import android.net.Uri
import android.text.SpannedString
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.widget.EditText
import com.vallenix.android.eva.TestServer
import com.vallenix.android.eva.activity.HomeActivity
import com.vallenix.android.eva.util.UserLogic
import com.zensazo.android.common.imagecrop.CropImage
import com.zensazo.android.common.imagecrop.CropImageActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import com.airbnb.mvrx.MvRx
import com.vallenix.android.eva.AppStarter
import com.vallenix.android.eva.R
import com.vallenix.android.eva.download.ResourceDownloader
import com.vallenix.android.eva.misc.MeSteps.follow
import com.vallenix.android.eva.misc.MeSteps.latestDialog
import com.vallenix.android.eva.misc.MeSteps.openMeTab
import com.vallenix.android.eva.misc.MeSteps.rows
import com.vallenix.android.eva.misc.activity.AboutActivity
import com.vallenix.android.eva.misc.activity.FeedbackSubmitActivity
import com.vallenix.android.eva.misc.activity.LanguageSettingActivity
import com.vallenix.android.eva.misc.activity.SettingActivity
import com.vallenix.android.eva.misc.activity.TimeSettingActivity
import com.vallenix.android.eva.portal.activity.LoginActivity
import com.vallenix.android.eva.storage.CommonPrefStore
import com.vallenix.android.eva.web.WebBrowseActivity
import com.vallenix.android.eva.web.WebBrowseArgs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.io.File
import android.graphics.Bitmap
import android.graphics.Color
import android.view.ViewGroup
import android.widget.ImageView
import com.vallenix.android.eva.misc.activity.ViewDeleteImageActivity
import com.vallenix.android.eva.oss.OSSApi
import com.vallenix.android.eva.portal.FdImageDecoderShadow
import com.vallenix.android.eva.portal.NumericAddressShadow
import com.vallenix.android.eva.util.logger.LogManager
import com.zensazo.android.common.network.api.ServiceGenerator
import org.junit.Assert.assertNotNull
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import java.net.URL
import java.util.zip.ZipInputStream

/** The Me tab's rows and the screens that need no login: time limits, language, settings, about. */
@RunWith(RobolectricTestRunner::class)
class MeTabJobsTest {

    @Test
    fun meTabShowsItsRowsAndEachOpensItsScreen() {
        // Logging out first makes the login button and the login-gated rows predictable, whatever
        // user an earlier test left in memory.
        MeSteps.loggedOut()
        val home = openMeTab()
        val rows = rows(home)
        // The map keeps the screen order, so this checks both which rows exist and their order;
        // adding, renaming or moving a row means updating this list.
        assertEquals(listOf("我的早教盒", "我的优惠券", "视频语言", "时限设定", "消息通知", "意见反馈", "设置"),
            rows.keys.toList())
        // logged out: the header offers login, and boxes, coupons and messages ask for it
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.login_button).visibility)
        // These three rows need a user, so when logged out each one opens the login screen in
        // place of its own page.
        for (name in listOf("我的早教盒", "我的优惠券", "消息通知")) {
            rows.getValue(name).performClick()
            // The row name is the failure message. nextStartedActivity takes the intent out of the
            // queue, so each check sees only the intent from its own click.
            assertEquals(name, LoginActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        }
        val opens = mapOf("视频语言" to LanguageSettingActivity::class.java, "时限设定" to TimeSettingActivity::class.java,
            "意见反馈" to FeedbackSubmitActivity::class.java, "设置" to SettingActivity::class.java)
        // These rows open their pages with no login.
        for ((name, screen) in opens) {
            rows.getValue(name).performClick()
            assertEquals(name, screen.name, shadowOf(home).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun timeLimitsArePickedWithinTheirBoundsAndStored() {
        // With the stored total removed, the page starts from its unlimited label.
        CommonPrefStore.set(TimeSettingActivity.TIME_TOTAL_PREF_STORE_KEY, null)
        val home = openMeTab()
        rows(home).getValue("时限设定").performClick()
        val page = follow(home, TimeSettingActivity::class.java)
        assertEquals("无限制", page.findViewById<TextView>(R.id.timeLengthText).text.toString())

        page.findViewById<View>(R.id.setTotalMinutes).performClick()
        AppStarter.settle()
        var dialog = latestDialog()
        val minutes = dialog.findViewById<NumberPicker>(R.id.picker_total_minutes)
        // The minutes wheel picks an index from 0 to 4; index 2 is shown as 15 minutes and stored
        // as the string "15".
        assertEquals(0, minutes.minValue)
        assertEquals(4, minutes.maxValue)
        minutes.value = 2
        dialog.findViewById<View>(R.id.btn_positive).performClick()
        AppStarter.settle()
        assertEquals("15分钟", page.findViewById<TextView>(R.id.timeLengthText).text.toString())
        assertEquals("15", CommonPrefStore.get(TimeSettingActivity.TIME_TOTAL_PREF_STORE_KEY))

        page.findViewById<View>(R.id.setTimeBorder).performClick()
        AppStarter.settle()
        dialog = latestDialog()
        val left = dialog.findViewById<NumberPicker>(R.id.picker_left_hour)
        val right = dialog.findViewById<NumberPicker>(R.id.picker_right_hour)
        // Start hours run from 0 to 23 and end hours from 1 to 24, so any pair the wheels allow
        // fits inside one day.
        assertEquals(listOf(0, 23, 1, 24), listOf(left.minValue, left.maxValue, right.minValue, right.maxValue))
        // turning one wheel narrows the other, so the start stays before the end
        left.value = 9
        // Setting a NumberPicker value in code does not call its listener, so the test calls it
        // through reflection. A start of 9 raises the end wheel's minimum to 10.
        ReflectionHelpers.getField<NumberPicker.OnValueChangeListener>(left, "mOnValueChangeListener").onValueChange(left, 7, 9)
        assertEquals(10, right.minValue)
        right.value = 21
        // The reverse case: an end of 21 lowers the start wheel's maximum to 20.
        ReflectionHelpers.getField<NumberPicker.OnValueChangeListener>(right, "mOnValueChangeListener").onValueChange(right, 22, 21)
        assertEquals(20, left.maxValue)
        dialog.findViewById<View>(R.id.btn_positive).performClick()
        AppStarter.settle()
        // The hours are stored as bare numbers and shown with ":00" added.
        assertEquals("9:00 ~ 21:00", page.findViewById<TextView>(R.id.timeBorderText).text.toString())
        assertEquals("9" to "21", CommonPrefStore.get(TimeSettingActivity.TIME_BORDER_LEFT_KEY) to
            CommonPrefStore.get(TimeSettingActivity.TIME_BORDER_RIGHT_KEY))
    }

    @Test
    fun anEmptyHourWindowIsRefusedAndTheDialogStays() {
        // With both stored border keys removed, the page shows its default window, asserted below
        // as 7:00 ~ 20:00.
        CommonPrefStore.set(TimeSettingActivity.TIME_BORDER_LEFT_KEY, null)
        CommonPrefStore.set(TimeSettingActivity.TIME_BORDER_RIGHT_KEY, null)
        // Built directly, because the page needs nothing from the Me tab.
        val page = Robolectric.buildActivity(TimeSettingActivity::class.java).setup().get()
        page.findViewById<View>(R.id.setTimeBorder).performClick()
        AppStarter.settle()
        val dialog = latestDialog()
        // Values set in code skip the listeners that narrow the other wheel, so an equal start and
        // end can reach the confirm button.
        dialog.findViewById<NumberPicker>(R.id.picker_left_hour).value = 12
        dialog.findViewById<NumberPicker>(R.id.picker_right_hour).value = 12
        dialog.findViewById<View>(R.id.btn_positive).performClick()
        AppStarter.settle()
        assertEquals("请选择合理的时间段", AppStarter.lastToast())
        // The refused window leaves the dialog open and the shown text at the default.
        assertTrue(dialog.isShowing)
        assertEquals("7:00 ~ 20:00", page.findViewById<TextView>(R.id.timeBorderText).text.toString())
    }

    @Test
    fun videoLanguageChosenOnItsPageShowsOnTheMeTab() {
        // With the key cleared, the tab shows Chinese, and the page itself stores "ZH" when it
        // opens.
        CommonPrefStore.set("video_language", null)
        val home = openMeTab()
        assertEquals("中文", MeSteps.hint(rows(home).getValue("视频语言")))
        rows(home).getValue("视频语言").performClick()
        val page = follow(home, LanguageSettingActivity::class.java)
        assertEquals("ZH", CommonPrefStore.get<String>("video_language"))
        page.findViewById<View>(R.id.changeToEnglish).performClick()
        AppStarter.settle()
        assertEquals("EN", CommonPrefStore.get<String>("video_language"))
        page.onBackPressed()
        // The tab is resumed by hand, using the same MISC tag that rows uses, so it reads the new
        // preference again before the hint is checked.
        AppStarter.homeFragment(home).childFragmentManager.findFragmentByTag("MISC")!!.onResume()
        AppStarter.settle()
        assertEquals("English", MeSteps.hint(rows(home).getValue("视频语言")))
    }

    @Test
    fun settingsShowAndClearTheCache() {
        // Logged out, so the logout button is expected to be gone.
        MeSteps.loggedOut()
        val dir = ResourceDownloader.getDownloadDir()
        File(dir, "h5").mkdirs()
        // 1536 × 1024 bytes is exactly 1.5 × 1024 × 1024, which the page shows as 1.5MB.
        File(dir, "h5/page.zip").writeBytes(ByteArray(1536 * 1024))
        val home = openMeTab()
        rows(home).getValue("设置").performClick()
        val settings = follow(home, SettingActivity::class.java)
        // the bar is named after the row and shows its back mark
        assertEquals("设置", settings.findViewById<TextView>(R.id.title_text).text.toString())
        assertNotNull(settings.findViewById<ImageView>(R.id.back_icon).drawable)
        // Waits for the usage text to change, since it is not checked at once after the page
        // opens.
        assertTrue(AppStarter.settleUntil { settings.findViewById<TextView>(R.id.text_usage).text == "1.5MB" })
        // logged out: no logout button
        assertEquals(View.GONE, settings.findViewById<View>(R.id.logout_button).visibility)

        settings.findViewById<View>(R.id.clear_container).performClick()
        AppStarter.settle()
        latestDialog().findViewById<View>(R.id.btn_positive).performClick()
        assertTrue(AppStarter.settleUntil { settings.findViewById<TextView>(R.id.text_usage).text == "0.0MB" })
        assertEquals("缓存已清除", AppStarter.lastToast())
        // Clearing removes the download folder itself, not just the zip inside it.
        assertFalse(dir.exists())
        settings.findViewById<View>(R.id.back_icon).performClick()
        AppStarter.settle()
        // The back mark finishes the page.
        assertTrue(settings.isFinishing)
    }

    @Test
    fun settingsOpenRatingSurveyAndAboutWithTheHotline() {
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // no vendor store answers here: the in-app dialog lists the stores, none installed gives the web store
        settings.findViewById<View>(R.id.rate_container).performClick()
        AppStarter.settle()
        // The store list is a dialog of the app's own, so its texts are read from the dialog's
        // window.
        assertTrue(AppStarter.texts(latestDialog().window!!.decorView).contains("应用宝"))
        latestDialog().dismiss()

        settings.findViewById<View>(R.id.nps_container).performClick()
        val survey = shadowOf(settings).nextStartedActivity
        assertEquals(WebBrowseActivity::class.java.name, survey.component!!.className)
        // The survey opens in the in-app browser, and its address comes from the MvRx argument.
        val url = survey.getParcelableExtra<WebBrowseArgs>(MvRx.KEY_ARG)!!.url!!
        assertTrue(url, url.contains("/nps-web/#/?projectId=13&productId=1311&version="))

        settings.findViewById<View>(R.id.about_container).performClick()
        val about = follow(settings, AboutActivity::class.java)
        val phone = about.findViewById<TextView>(R.id.phone_text)
        assertTrue(phone.text.isNotBlank())
        phone.performClick()
        AppStarter.settle()
        // no call before the permission is granted: the permission is asked for
        val asked = shadowOf(about).lastRequestedPermission
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions.single())
        // Draining the started intents here also empties the queue, so the next intent read after
        // the grant is the one the grant caused.
        assertTrue(generateSequence { shadowOf(about).nextStartedActivity }.none { it.action == Intent.ACTION_CALL })
        // Robolectric does not answer the request by itself: the permission is granted in the
        // shadow and the result is passed to the activity by hand.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE)
        about.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        val call = shadowOf(about).nextStartedActivity
        assertEquals(Intent.ACTION_CALL, call.action)
        // The number dialled is the text shown on the page.
        assertEquals("tel:" + phone.text, call.dataString)
    }

    @Test
    fun rateListsTheInstalledStoreAndOpensItsPage() {
        val app = RuntimeEnvironment.getApplication()
        fun installStore(label: CharSequence, storePackage: String, activity: String) {
            val store = ResolveInfo().apply {
                nonLocalizedLabel = label
                activityInfo = ActivityInfo().apply {
                    packageName = storePackage
                    name = activity
                    applicationInfo = ApplicationInfo().apply { packageName = storePackage }
                }
            }
            shadowOf(app.packageManager).addResolveInfoForIntent(
                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.packageName)), store)
        }
        installStore("小米应用商店", "com.xiaomi.market", "com.xiaomi.market.ui.AppDetailActivity")
        // a second store names itself with styled text
        installStore(SpannedString("华为应用市场"), "com.huawei.appmarket",
            "com.huawei.appmarket.service.externalapi.view.ThirdApiActivity")
        // The page is built after both stores are registered, so its dialog lists them.
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.rate_container).performClick()
        AppStarter.settle()
        val dialog = latestDialog()
        // Returns the parent of the TextView that holds the label, the row that takes the click.
        fun find(v: View, label: String): View? = if (v is TextView && v.text.toString() == label) v.parent as View
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).mapNotNull { find(g.getChildAt(it), label) }.firstOrNull() }
        find(dialog.window!!.decorView, "小米应用商店")!!.performClick()
        val rate = shadowOf(settings).nextStartedActivity
        assertEquals("market://details?id=" + app.packageName, rate.dataString)
        // The intent keeps the market link and is pinned to the chosen store's package.
        assertEquals("com.xiaomi.market", rate.component!!.packageName)

        // The dialog is opened again, and latestDialog then gives the new one.
        settings.findViewById<View>(R.id.rate_container).performClick()
        AppStarter.settle()
        find(latestDialog().window!!.decorView, "华为应用市场")!!.performClick()
        val styledRate = shadowOf(settings).nextStartedActivity
        assertEquals("market://details?id=" + app.packageName, styledRate.dataString)
        assertEquals("com.huawei.appmarket", styledRate.component!!.packageName)
    }

    @Test
    @Config(shadows = [FdImageDecoderShadow::class, NumericAddressShadow::class])
    fun feedbackNeedsTextAndIsSentWithItsPicture() {
        val home = openMeTab()
        rows(home).getValue("意见反馈").performClick()
        val page = follow(home, FeedbackSubmitActivity::class.java)
        // Feedback from earlier tests stays on the server, so only entries after this count are
        // checked.
        val before = TestServer.server.feedbacks().size
        page.findViewById<EditText>(R.id.edit_feedback).setText("")
        page.findViewById<View>(R.id.btn_feedback).performClick()
        AppStarter.settle()
        // Empty text is refused with a toast, and nothing reaches the server.
        assertEquals("请填写意见或问题", AppStarter.lastToast())
        assertEquals(before, TestServer.server.feedbacks().size)

        // two pictures, each from the gallery through the crop screen, shown in the row before the add button
        val images = page.findViewById<ViewGroup>(R.id.container_image)
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "shot.png")
        // A 300 by 200 red PNG in the cache folder serves as the picture the gallery returns.
        photo.outputStream().use { Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        repeat(2) {
            page.findViewById<View>(R.id.btn_select_photo).performClick()
            AppStarter.settle()
            latestDialog().findViewById<View>(R.id.gallery).performClick()
            // Picking from the gallery is a request for a result; answering it with the file's URI
            // makes the page start the crop screen next.
            val pick = shadowOf(page).nextStartedActivityForResult
            assertEquals(CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE, pick.requestCode)
            shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
            val cropIntent = shadowOf(page).nextStartedActivityForResult
            assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, cropIntent.requestCode)
            // The crop screen is built from the page's own intent, and its result is passed back
            // as the result of that request.
            val crop = Robolectric.buildActivity(CropImageActivity::class.java, cropIntent.intent).setup().get()
            crop.findViewById<View>(R.id.ytkimagecrop_btn_crop).performClick()
            shadowOf(page).receiveResult(cropIntent.intent, Activity.RESULT_OK, shadowOf(crop).resultIntent)
        }
        // Two pictures followed by the add button, which is the third child.
        assertEquals(3, images.childCount)
        assertEquals(R.id.btn_select_photo, images.getChildAt(2).id)
        // tapping a picture previews it; deleting there takes it off the row
        ((images.getChildAt(0) as ViewGroup).getChildAt(0)).performClick()
        AppStarter.settle()
        val viewIntent = shadowOf(page).nextStartedActivityForResult
        val preview = Robolectric.buildActivity(ViewDeleteImageActivity::class.java, viewIntent.intent).setup().get()
        assertNotNull(preview.findViewById<ImageView>(R.id.main_image).drawable)
        preview.findViewById<View>(R.id.delete_img).performClick()
        AppStarter.settle()
        // The preview's own result code and intent are passed back, so the row loses the deleted
        // picture and keeps one picture plus the add button.
        shadowOf(page).receiveResult(viewIntent.intent, shadowOf(preview).resultCode, shadowOf(preview).resultIntent)
        assertEquals(2, images.childCount)

        page.findViewById<EditText>(R.id.edit_feedback).setText("视频偶尔卡顿")
        page.findViewById<View>(R.id.btn_feedback).performClick()
        // Sending goes through an upload and a request to TestServer, so the wait is longer than
        // the default.
        assertTrue(AppStarter.settleUntil(10000) { TestServer.server.feedbacks().size > before })
        AppStarter.settle()
        assertTrue(AppStarter.lastToast()!!.endsWith("问题反馈提交成功"))
        val sent = TestServer.server.feedbacks().last()
        assertEquals("视频偶尔卡顿", sent["content"])
        val urls = sent["imageUrls"] as List<*>
        // Only the picture left after the delete is sent.
        assertEquals(1, urls.size)
        // Fetching the stored picture back and finding more than 100 bytes shows that real image
        // data was uploaded.
        assertTrue(URL(ServiceGenerator.serverUrl(urls[0] as String)).readBytes().size > 100)
    }

    @Test
    @Config(shadows = [NumericAddressShadow::class])
    fun logsAreZippedAndUploadedFromSettings() {
        val home = openMeTab()
        rows(home).getValue("设置").performClick()
        val settings = follow(home, SettingActivity::class.java)
        settings.findViewById<View>(R.id.log_container).performClick()
        // The toast is the only sign the page gives that the upload has finished.
        assertTrue(AppStarter.settleUntil(10000) { AppStarter.lastToast() == "日志上传成功!" })
        // the zip of the xlog files is on the stand-in under the key the app logged, and gone from the device
        val key = ShadowLog.getLogsForTag("oss").last().msg.substringAfter("ossPath = ").substringBefore(",")
        // The uploaded object is read back from the server; its first entry has to be an .xlog
        // file.
        ZipInputStream(URL(ServiceGenerator.serverUrl(OSSApi.getUrl(key))).openStream()).use {
            assertTrue(it.nextEntry!!.name.endsWith(".xlog"))
        }
        // The local zip is deleted after the upload.
        assertFalse(File(LogManager.zipAbsPath).exists())
    }

    @Test
    fun aFeedbackDraftIsKeptOnBackAndNotRestoredOnceSubmitted() {
        val page = Robolectric.buildActivity(FeedbackSubmitActivity::class.java).setup().get()
        page.findViewById<EditText>(R.id.edit_feedback).setText("声音有点小")
        // Going back keeps the typed text as a draft that the next page loads.
        page.onBackPressed()
        val again = Robolectric.buildActivity(FeedbackSubmitActivity::class.java).setup().get()
        assertEquals("声音有点小", again.findViewById<EditText>(R.id.edit_feedback).text.toString())
        // the draft is sent as it is, with no picture
        val before = TestServer.server.feedbacks().size
        again.findViewById<View>(R.id.btn_feedback).performClick()
        assertTrue(AppStarter.settleUntil(10000) { AppStarter.lastToast()?.endsWith("问题反馈提交成功") == true })
        // Exactly one new entry, carrying the draft text unchanged.
        assertEquals("声音有点小", TestServer.server.feedbacks().drop(before).single()["content"])
        val next = Robolectric.buildActivity(FeedbackSubmitActivity::class.java).setup().get()
        // After a successful send the draft is gone, so a new page starts empty.
        assertEquals("", next.findViewById<EditText>(R.id.edit_feedback).text.toString())
    }

    @Test
    fun logoutFromSettingsReturnsHomeLoggedOut() {
        val home = AppStarter.startFromLauncher()
        // Logs in so that the settings page shows its logout button.
        AppStarter.login()
        openMeTab(home)
        rows(home).getValue("设置").performClick()
        val settings = follow(home, SettingActivity::class.java)
        val logout = settings.findViewById<View>(R.id.logout_button)
        assertEquals(View.VISIBLE, logout.visibility)
        logout.performClick()
        AppStarter.settle()
        val back = shadowOf(settings).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, back.component!!.className)
        // The return to the home screen carries FLAG_ACTIVITY_CLEAR_TOP.
        assertTrue(back.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
        assertFalse(UserLogic.isUserLogin)
        rows(home)
        // The home screen that is already open switches its header back to offering login.
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.login_button).visibility)
    }
}
