package com.vallenix.android.eva.misc

import android.Manifest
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
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.io.File

/** The Me tab's rows and the screens that need no login: time limits, language, settings, about. */
@RunWith(RobolectricTestRunner::class)
class MeTabJobsTest {

    @Test
    fun meTabShowsItsRowsAndEachOpensItsScreen() {
        val home = openMeTab()
        val rows = rows(home)
        assertEquals(listOf("我的早教盒", "我的优惠券", "视频语言", "时限设定", "消息通知", "意见反馈", "设置"),
            rows.keys.toList())
        // logged out: the header offers login, and boxes, coupons and messages ask for it
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.login_button).visibility)
        for (name in listOf("我的早教盒", "我的优惠券", "消息通知")) {
            rows.getValue(name).performClick()
            assertEquals(name, LoginActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        }
        val opens = mapOf("视频语言" to LanguageSettingActivity::class.java, "时限设定" to TimeSettingActivity::class.java,
            "意见反馈" to FeedbackSubmitActivity::class.java, "设置" to SettingActivity::class.java)
        for ((name, screen) in opens) {
            rows.getValue(name).performClick()
            assertEquals(name, screen.name, shadowOf(home).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun timeLimitsArePickedWithinTheirBoundsAndStored() {
        val home = openMeTab()
        rows(home).getValue("时限设定").performClick()
        val page = follow(home, TimeSettingActivity::class.java)
        assertEquals("无限制", page.findViewById<TextView>(R.id.timeLengthText).text.toString())

        page.findViewById<View>(R.id.setTotalMinutes).performClick()
        AppStarter.settle()
        var dialog = latestDialog()
        val minutes = dialog.findViewById<NumberPicker>(R.id.picker_total_minutes)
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
        assertEquals(listOf(0, 23, 1, 24), listOf(left.minValue, left.maxValue, right.minValue, right.maxValue))
        // turning one wheel narrows the other, so the start stays before the end
        left.value = 9
        ReflectionHelpers.getField<NumberPicker.OnValueChangeListener>(left, "mOnValueChangeListener").onValueChange(left, 7, 9)
        assertEquals(10, right.minValue)
        right.value = 21
        ReflectionHelpers.getField<NumberPicker.OnValueChangeListener>(right, "mOnValueChangeListener").onValueChange(right, 22, 21)
        assertEquals(20, left.maxValue)
        dialog.findViewById<View>(R.id.btn_positive).performClick()
        AppStarter.settle()
        assertEquals("9:00 ~ 21:00", page.findViewById<TextView>(R.id.timeBorderText).text.toString())
        assertEquals("9" to "21", CommonPrefStore.get(TimeSettingActivity.TIME_BORDER_LEFT_KEY) to
            CommonPrefStore.get(TimeSettingActivity.TIME_BORDER_RIGHT_KEY))
    }

    @Test
    fun anEmptyHourWindowIsRefusedAndTheDialogStays() {
        val page = org.robolectric.Robolectric.buildActivity(TimeSettingActivity::class.java).setup().get()
        page.findViewById<View>(R.id.setTimeBorder).performClick()
        AppStarter.settle()
        val dialog = latestDialog()
        dialog.findViewById<NumberPicker>(R.id.picker_left_hour).value = 12
        dialog.findViewById<NumberPicker>(R.id.picker_right_hour).value = 12
        dialog.findViewById<View>(R.id.btn_positive).performClick()
        AppStarter.settle()
        assertEquals("请选择合理的时间段", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        assertEquals("7:00 ~ 20:00", page.findViewById<TextView>(R.id.timeBorderText).text.toString())
    }

    @Test
    fun videoLanguageChosenOnItsPageShowsOnTheMeTab() {
        val home = openMeTab()
        assertEquals("中文", MeSteps.hint(rows(home).getValue("视频语言")))
        rows(home).getValue("视频语言").performClick()
        val page = follow(home, LanguageSettingActivity::class.java)
        assertEquals("ZH", CommonPrefStore.get<String>("video_language"))
        page.findViewById<View>(R.id.changeToEnglish).performClick()
        AppStarter.settle()
        assertEquals("EN", CommonPrefStore.get<String>("video_language"))
        page.onBackPressed()
        AppStarter.homeFragment(home).childFragmentManager.findFragmentByTag("MISC")!!.onResume()
        AppStarter.settle()
        assertEquals("English", MeSteps.hint(rows(home).getValue("视频语言")))
    }

    @Test
    fun settingsShowAndClearTheCache() {
        val dir = ResourceDownloader.getDownloadDir()
        File(dir, "h5").mkdirs()
        File(dir, "h5/page.zip").writeBytes(ByteArray(1536 * 1024))
        val home = openMeTab()
        rows(home).getValue("设置").performClick()
        val settings = follow(home, SettingActivity::class.java)
        assertTrue(MeSteps.settleUntil { settings.findViewById<TextView>(R.id.text_usage).text == "1.5MB" })
        // logged out: no logout button
        assertEquals(View.GONE, settings.findViewById<View>(R.id.logout_button).visibility)

        settings.findViewById<View>(R.id.clear_container).performClick()
        AppStarter.settle()
        latestDialog().findViewById<View>(R.id.btn_positive).performClick()
        assertTrue(MeSteps.settleUntil { settings.findViewById<TextView>(R.id.text_usage).text == "0.0MB" })
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast())
        assertFalse(dir.exists())
    }

    @Test
    fun settingsOpenRatingSurveyAndAboutWithTheHotline() {
        val settings = org.robolectric.Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // no vendor store answers here: the in-app dialog lists the stores, none installed gives the web store
        settings.findViewById<View>(R.id.rate_container).performClick()
        AppStarter.settle()
        assertTrue(MeSteps.texts(latestDialog().window!!.decorView).contains("应用宝"))
        latestDialog().dismiss()

        settings.findViewById<View>(R.id.nps_container).performClick()
        val survey = shadowOf(settings).nextStartedActivity
        assertEquals(WebBrowseActivity::class.java.name, survey.component!!.className)
        val url = survey.getParcelableExtra<WebBrowseArgs>(MvRx.KEY_ARG)!!.url!!
        assertTrue(url, url.contains("/nps-web/#/?projectId=13&productId=1311&version="))

        settings.findViewById<View>(R.id.about_container).performClick()
        val about = follow(settings, AboutActivity::class.java)
        val phone = about.findViewById<TextView>(R.id.phone_text)
        assertTrue(phone.text.isNotBlank())
        phone.performClick()
        AppStarter.settle()
        // no call before the permission is granted
        val asked = shadowOf(about).lastRequestedPermission
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions.single())
        assertNull(shadowOf(about).nextStartedActivity)
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE)
        about.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        val call = shadowOf(about).nextStartedActivity
        assertEquals(Intent.ACTION_CALL, call.action)
        assertEquals("tel:" + phone.text, call.dataString)
    }
}
