/*
 * Runs the account screens end to end under Robolectric against the test server: the first start
 * with its trial login and age-range picker, the SMS login page and its agreement links, the
 * profile editor, leaving the editor with unsaved changes, and the recreation of a missing profile
 * at home start. Each test starts the app through AppStarter and clicks real views. It then
 * advances the main looper with settle or settleUntil until the asynchronous server answers
 * arrive, and checks the views, UserLogic and what the server stores. Login state, stored settings
 * and the server's published version are shared across tests in one JVM, so tests reset what they
 * depend on and tearDown logs out after each one.
 */
package com.vallenix.android.eva.portal

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.RadioButton
import android.widget.TextView
import com.vallenix.android.eva.AppStarter
import com.vallenix.android.eva.R
import com.vallenix.android.eva.TestServer
import com.vallenix.android.eva.activity.HomeActivity
import com.vallenix.android.eva.api.EvaApi
import com.vallenix.android.eva.constant.CommodityConst
import com.vallenix.android.eva.data.Profile
import com.vallenix.android.eva.portal.activity.EditProfileActivity
import com.vallenix.android.eva.portal.activity.LoginActivity
import com.vallenix.android.eva.storage.AppDatabase
import com.vallenix.android.eva.storage.CommonPrefStore
import com.vallenix.android.eva.util.UserLogic
import com.vallenix.android.eva.web.WebBrowseActivity
import com.vallenix.android.eva.web.X5WebView
import com.zensazo.android.common.imagecrop.CropImageActivity
import com.zensazo.android.common.network.data.ApiCallback
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.net.URL
import java.util.Calendar
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PortalJobsTest {

    /**
     * Runs after every test, pass or fail, so the next test starts logged out even though the
     * login state lives on in the JVM.
     */
    @After
    fun tearDown() = AccountTestHelper.logoutQuietly()

    /**
     * Lets the looper settle after the click so the Me tab's views, such as the login button or
     * the user header, exist before the caller looks them up; returns the same activity so calls
     * can be chained.
     */
    private fun meTab(home: HomeActivity): HomeActivity {
        home.findViewById<View>(R.id.tab_misc_icon).performClick()
        AppStarter.settle()
        return home
    }

    @Test
    fun trialRegisterThenAgeRangeOnFirstStart() {
        // a first start: no age range stored yet (the settings outlive a test in this JVM)
        CommonPrefStore.userAgeRange = 0
        // this version is the latest: the version check lets the start go on at once
        val old = AccountTestHelper.publishVersion("1.0.0", "1.0.0")
        AccountTestHelper.grantVitalPermissions()
        // The finally restores the published versions even when the start or the wait fails,
        // because later tests read the same server state.
        val home = try {
            // settleUntil returns whether its condition came true in time; the trial login
            // finishes asynchronously after the launch.
            AppStarter.startFromLauncher().also { assertTrue(AppStarter.settleUntil { UserLogic.isTrialLogin }) }
        } finally {
            AccountTestHelper.publishVersion(old.first, old.second)
        }
        assertFalse(UserLogic.isUserLogin)
        // The picker shows only because the stored range was reset to 0 above; it comes up after
        // the trial login, so the test waits for it.
        assertTrue(AppStarter.settleUntil { AccountTestHelper.dialog(home, "AgeRangePickerDialog") != null })
        val picker = AccountTestHelper.dialog(home, "AgeRangePickerDialog")!!
        (AccountTestHelper.viewOf(picker, "age_range_1_5to2") as RadioButton).performClick()
        // The radio click alone stores the range; no confirm button is pressed.
        assertEquals(CommodityConst.PAYMENT_AGE_RANGE_TRIAL_TWO, CommonPrefStore.userAgeRange)
    }

    @Test
    fun smsLoginFromTheMeTabRefusesABadPhoneAndAWrongCode() {
        AppStarter.useServerKey()
        val home = meTab(AppStarter.startFromLauncher())
        home.findViewById<View>(R.id.login_button).performClick()
        // Robolectric only records the intent that the login button starts, so the test builds
        // LoginActivity from that recorded intent.
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val phoneEdit = login.findViewById<EditText>(R.id.edit_phone)
        val codeEdit = login.findViewById<EditText>(R.id.edit_vericode)
        val codeButton = login.findViewById<TextView>(R.id.button_get_vericode)

        // Seven digits fail the local format check: the toast appears and no code request reaches
        // the server, so lastSmsCode stays null.
        phoneEdit.setText("1380000")
        codeButton.performClick()
        assertEquals("手机号码格式不正确", AppStarter.lastToast())
        assertNull(TestServer.server.lastSmsCode("1380000"))

        val phone = "13800000002"
        phoneEdit.setText(phone)
        codeButton.performClick()
        // The countdown text appears only after the code request succeeded, so waiting for it also
        // means the server has a code for this phone.
        assertTrue(AppStarter.settleUntil { codeButton.text == "重新获取 60" })
        assertFalse(codeButton.isEnabled)
        val code = TestServer.server.lastSmsCode(phone)!!

        // six digits submit by themselves; a wrong code is refused
        codeEdit.setText(((code.toInt() + 1) % 1000000).toString().padStart(6, '0'))
        assertTrue(AppStarter.settleUntil { AppStarter.lastToast() == "验证码不正确" })
        assertFalse(UserLogic.isUserLogin)

        codeEdit.setText(code)
        assertTrue(AppStarter.settleUntil { UserLogic.isUserLogin })
        assertEquals(phone, UserLogic.userAccount)
        // The login must leave a persistent cookie in the app database, matched in either its key
        // or its value.
        assertTrue(AppDatabase.getInstance().cookieDao().getAll().any { it.key.contains("persistent") || it.value?.contains("persistent") == true })

        // the resend countdown runs out after 60 s; the page closes 2 s after the login
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS)
        assertEquals("获取验证码", codeButton.text.toString())
        assertTrue(codeButton.isEnabled)
        assertTrue(login.isFinishing)
    }

    @Test
    fun agreementLinksOnTheLoginPageOpenTheirPages() {
        val home = meTab(AppStarter.startFromLauncher())
        home.findViewById<View>(R.id.login_button).performClick()
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // Each triple holds the clicked view, the page name the URL must end with, and the title
        // bar text.
        for ((id, page, title) in listOf(Triple(R.id.text_agreement, "registerProtocol", "用户注册协议"),
                Triple(R.id.text_privacy, "userPrivacy", "用户隐私协议"), Triple(R.id.children_privacy, "childPrivacy", "儿童隐私政策"))) {
            login.findViewById<View>(id).performClick()
            val browse = Robolectric.buildActivity(WebBrowseActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
            val webView = browse.findViewById<X5WebView>(R.id.webView)
            // X5WebView wraps a system WebView here, whose shadow records the last URL it loaded.
            val system = shadowOf(webView.view as android.webkit.WebView)
            assertEquals(title, browse.findViewById<com.zensazo.android.common.navibar.TitleBar>(R.id.titleBar).titleText.toString())
            val url = system.lastLoadedUrl
            // The URL is passed as the failure message; it must start at the server named by the
            // network.server system property.
            assertTrue(url, url.startsWith(System.getProperty("network.server")) && url.endsWith("/$page.html"))
            // Fetches the page over the network, so the server must really serve it, not only the
            // app must build the URL.
            assertTrue(URL(url).readText().contains("<h1>"))
        }
    }

    @Test
    @org.robolectric.annotation.Config(shadows = [FdImageDecoderShadow::class, NumericAddressShadow::class])
    fun editProfileFromTheMeTab() {
        // Logging in before the launch makes the Me tab show the user header instead of the login
        // button.
        AppStarter.login("13800000004")
        val home = meTab(AppStarter.startFromLauncher())
        home.findViewById<View>(R.id.user_info_container).performClick()
        val edit = Robolectric.buildActivity(EditProfileActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val name = edit.findViewById<EditText>(R.id.nameEdit)
        val submit = edit.findViewById<View>(R.id.submitButton)

        // nickname rules: letters or Chinese only, weight (Chinese 4, letter 1) at most 16 while typing, at least 3 to save
        name.setText("ab1c")
        // The digit is dropped while typing, not at save time.
        assertEquals("ab", name.text.toString())
        name.setText("小明小明小")
        // Worked: four Chinese characters weigh 4 × 4 = 16; the fifth would make 20, so it is cut.
        assertEquals("小明小明", name.text.toString())
        // Weight 2 is below the minimum of 3, so this name passes typing but fails at save.
        name.setText("ab")
        edit.findViewById<View>(R.id.girlText).performClick()
        edit.findViewById<View>(R.id.birthdayText).performClick()
        AppStarter.settle()
        // the picker offers this day a year ago: moved to this year, the baby is born today
        val picker = AccountTestHelper.dialog(edit, "DatePickerDialog")!!
        (AccountTestHelper.viewOf(picker, "picker_year") as NumberPicker).value = Calendar.getInstance().get(Calendar.YEAR)
        // After name, gender and birthday are filled the submit button is enabled, even though the
        // name is still too short.
        AccountTestHelper.viewOf(picker, "btn_positive").performClick()
        assertTrue(submit.isEnabled)
        submit.performClick()
        assertEquals("名字太短", AppStarter.lastToast())

        // the camera writes its photo through the app's file provider
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA")
        edit.findViewById<View>(R.id.avatarImage).performClick()
        AppStarter.settle()
        AccountTestHelper.viewOf(AccountTestHelper.dialog(edit, "SelectPhotoSourceDialog")!!, "capture").performClick()
        // nextStartedActivityForResult takes the recorded start off the queue, so the next call
        // returns the following one.
        val camera = shadowOf(edit).nextStartedActivityForResult
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        assertEquals("content", camera.intent.getParcelableExtra<Uri>(android.provider.MediaStore.EXTRA_OUTPUT)!!.scheme)
        // A cancelled capture changes nothing, and the gallery path below starts from the same
        // state.
        shadowOf(edit).receiveResult(camera.intent, Activity.RESULT_CANCELED, null)
        AppStarter.settle()

        // avatar from the gallery, through the crop screen
        edit.findViewById<View>(R.id.avatarImage).performClick()
        AppStarter.settle()
        AccountTestHelper.viewOf(AccountTestHelper.dialog(edit, "SelectPhotoSourceDialog")!!, "gallery").performClick()
        val pick = shadowOf(edit).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "photo.png")
        // A 300×200 red PNG in the cache directory plays the picked photo; Uri.fromFile gives the
        // file: uri that the decoder shadow has to read.
        photo.outputStream().use { Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // The picked image is not used directly: the editor starts the crop screen first.
        val cropIntent = shadowOf(edit).nextStartedActivityForResult
        val crop = Robolectric.buildActivity(CropImageActivity::class.java, cropIntent.intent).setup().get()
        crop.findViewById<View>(R.id.ytkimagecrop_btn_crop).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(crop).resultCode)
        // Robolectric does not pass results between built activities, so the crop result is handed
        // back to the editor by hand.
        shadowOf(edit).receiveResult(cropIntent.intent, Activity.RESULT_OK, shadowOf(crop).resultIntent)

        // Weight 2 × 4 = 8 reaches the minimum of 3.
        name.setText("豆豆")
        submit.performClick()
        // The save includes the avatar upload, hence the longer 10 s wait.
        assertTrue(AppStarter.settleUntil(10000) { edit.isFinishing })
        val saved = UserLogic.profile!!
        assertEquals("豆豆", saved.nickname)
        // The girl choice is stored as 2.
        assertEquals(2, saved.gender)
        assertNotNull(saved.avatarUrl)
        // serverUrl turns the stored avatar path into a full URL; more than 100 bytes shows an
        // image was really uploaded.
        assertTrue(URL(com.zensazo.android.common.network.api.ServiceGenerator.serverUrl(saved.avatarUrl)).readBytes().size > 100)
        // the Me header counts the months of the year of birth as it counts other years'
        assertEquals("1月龄", meTab(AppStarter.startFromLauncher()).findViewById<TextView>(R.id.text_age).text.toString())
    }

    @Test
    fun backWithUnsavedChangesAsksFirst() {
        // Logs in without launching: the editor is built directly from its own intent.
        AppStarter.login()
        val edit = Robolectric.buildActivity(EditProfileActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), EditProfileActivity::class.java).putExtra("from_lesson_prepare", false)).setup().get()
        // Nothing changed yet, so back finishes at once without a question.
        edit.onBackPressed()
        assertTrue(edit.isFinishing)

        // A fresh activity, so the first one's finished state does not carry over.
        val edit2 = Robolectric.buildActivity(EditProfileActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), EditProfileActivity::class.java).putExtra("from_lesson_prepare", false)).setup().get()
        edit2.findViewById<EditText>(R.id.nameEdit).setText("小明")
        edit2.onBackPressed()
        AppStarter.settle()
        val ask = AccountTestHelper.dialog(edit2, "AlertDialog")!!
        assertEquals("确定离开？", AccountTestHelper.textOf(ask, "ytkfdialog_title"))
        assertFalse(edit2.isFinishing)
        // The positive button confirms leaving; until then the page stays open.
        AccountTestHelper.viewOf(ask, "btn_positive").performClick()
        AppStarter.settle()
        assertTrue(edit2.isFinishing)
    }

    /** The user's profile as the stand-in has it (null: 404), read through the app's profile API. */
    private fun serverProfile(): Profile? {
        // Starts null and is set by either callback, so a failure such as a 404 reads as no
        // profile instead of hanging the wait.
        var answer: Result<Profile?>? = null
        EvaApi.buildGetUserProfileCall().call(object : ApiCallback<Profile?>() {
            override fun onSuccess(p: Profile?) { answer = Result.success(p) }
            override fun onFailed(e: Throwable?) { answer = Result.success(null) }
        })
        // check throws IllegalStateException if neither callback runs within the wait.
        check(AppStarter.settleUntil { answer != null })
        return answer!!.getOrNull()
    }

    @Test
    fun homeCreatesAMissingProfile() {
        AppStarter.login("13800000005")
        // the login made one in the background: taken away again on the server, and from the app
        assertTrue(AppStarter.settleUntil { serverProfile() != null })
        AccountTestHelper.deleteServerProfile(UserLogic.userId)
        // Cleared in the app too, so the next start sees no profile and has to create it.
        UserLogic.setProfile(null)
        assertNull(serverProfile())

        AppStarter.startFromLauncher()
        // A fresh launch finds no profile and creates one on the server, carrying the login phone.
        assertTrue(AppStarter.settleUntil { serverProfile() != null })
        assertEquals("13800000005", serverProfile()!!.phone)
    }
}
