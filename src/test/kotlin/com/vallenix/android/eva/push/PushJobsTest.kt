/*
 * Drives push end to end under Robolectric: a manufacturer is faked, AppStarter launches the app,
 * and the tests read back the token and channel in PushPrefStore, the enabled state of each
 * vendor's push components, and the registrations the TestServer received after login. The click
 * tests feed vendor payloads (a Huawei click broadcast, an OPPO load activity). They check that
 * the WelcomeActivity intent carries the push URL, then build that activity to see where the
 * router sends it. Before clicking, each click test drains the activities the start opened, so
 * later nextStartedActivity reads return only what the click opened.
 */
package com.vallenix.android.eva.push

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import com.huawei.hms.support.api.push.PushReceiver
import com.vallenix.android.eva.AppConfig
import com.vallenix.android.eva.AppStarter
import com.vallenix.android.eva.TestServer
import com.vallenix.android.eva.activity.HomeActivity
import com.vallenix.android.eva.base.getArgs
import com.vallenix.android.eva.fragment.HomeFragment
import com.vallenix.android.eva.viewmodel.HomeArgs
import com.vallenix.android.eva.router.WelcomeActivity
import com.vallenix.android.solar.push.PushPrefStore
import com.vallenix.android.solar.push.PushTargetManager
import com.vallenix.android.solar.push.huawei.HuaweiPushMessageReceiver
import com.vallenix.android.solar.push.huawei.HuaweiPushNotifyReceiver
import com.vallenix.android.solar.push.oppo.OppoPushTarget
import com.vallenix.android.solar.push.oppo.component.OppoLoadActivity
import com.vallenix.android.solar.push.oppo.component.PushMessageService
import com.vallenix.android.solar.push.vivo.component.PushMessageReceiverImpl
import com.vallenix.android.solar.push.xiaomi.MiPushMessageReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowSystemProperties

/**
 * Push from the start (EvaApplication chooses the device's target, the target hands back a token, the logged-in home
 * screen registers it) and from a delivered notification click. The device's maker is set before the app starts.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PushJobsTest {

    /**
     * Returns the HomeActivity from the launcher start. The callers here ignore it and use only
     * the app state the start leaves behind.
     */
    private fun startOnHuawei(): HomeActivity {
        ShadowBuild.setManufacturer("HUAWEI")
        ShadowSystemProperties.override("ro.build.hw_emui_api_level", "21")
        return AppStarter.startFromLauncher()
    }

    /**
     * Reads this app's PackageManager enabled state for one component, as a
     * COMPONENT_ENABLED_STATE_* value. This shows which vendor receivers and services the chosen
     * target switched on or off.
     */
    private fun enabledSetting(cls: Class<*>): Int {
        val app = RuntimeEnvironment.getApplication()
        return app.packageManager.getComponentEnabledSetting(ComponentName(app, cls))
    }

    @Test
    fun huaweiTargetTakesATokenAtTheStartAndTheLoggedInHomeScreenRegistersIt() {
        startOnHuawei()
        val app = RuntimeEnvironment.getApplication()
        // The token is whatever the Huawei target handed back during the start. The server check
        // below matches registrations by this exact value.
        val token = PushPrefStore.getPushToken(app)
        assertTrue(token.isNotEmpty())
        // The channel number stored for this target must also reach the server registration
        // checked below.
        assertEquals(5, PushPrefStore.getPushChannel(app))
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, enabledSetting(HuaweiPushNotifyReceiver::class.java))
        // The chosen vendor's receiver is enabled while another vendor's receiver, here Xiaomi's,
        // is disabled.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, enabledSetting(MiPushMessageReceiver::class.java))

        // Registration belongs to the logged-in home screen, so the test logs in and starts again
        // rather than relying on the first start.
        AppStarter.login()
        AppStarter.startFromLauncher()
        // settleUntil returns whether the condition came true. Registration is asynchronous, so a
        // single settle could check too early.
        assertTrue(AppStarter.settleUntil { TestServer.server.pushRegistrations().any { it["token"] == token } })
        // last picks the newest registration for the token, in case the server holds several. That
        // one must carry the channel, naId and user id.
        val reg = TestServer.server.pushRegistrations().last { it["token"] == token }
        assertEquals(5, reg["channel"])
        assertEquals(AppConfig.pushNaId, reg["naId"])
        assertEquals(10001, reg["userId"])
    }

    @Test
    fun aDeliveredClickOpensItsFirstUrlAndAClickWithoutAUrlOpensNothing() {
        startOnHuawei()
        val app = RuntimeEnvironment.getApplication()
        // Sends the Huawei click broadcast to this package only, with the payload in the
        // push-message extra. It then settles so the receiver's work and any activity start finish
        // before the next read.
        fun click(pushMsg: String) {
            app.sendBroadcast(Intent(PushReceiver.ACTION_CLICK).setPackage(app.packageName)
                .putExtra(PushReceiver.EXTRA_PUSH_MSG, pushMsg))
            AppStarter.settle()
        }
        while (shadowOf(app).nextStartedActivity != null) Unit  // what the start opened
        // Neither payload gives a URL: the first element has no urls key and the second has an
        // empty list. So both clicks must start nothing.
        click("""[{"msgId":"1"}]""")
        click("""[{"urls":[]}]""")
        assertNull(shadowOf(app).nextStartedActivity)

        val url = "${AppConfig.getScheme()}://eva/homeTab?index=2"
        // The URL is found in a later array element, not the first, and only the first entry of
        // that urls list is used; the second URL is ignored.
        click("""[{"msgId":"2"},{"urls":["$url","https://other.example/"]}]""")
        // The click does not route directly. It opens WelcomeActivity with the URL in the push-URL
        // extra.
        val welcomeIntent = shadowOf(app).nextStartedActivity
        assertEquals(WelcomeActivity::class.java.name, welcomeIntent.component!!.className)
        assertEquals(url, welcomeIntent.getStringExtra(PushLogic.CONST_INTENT_KEY_PUSH_URL))

        // Building WelcomeActivity from that intent lets the router handle the URL.
        // homeTab?index=2 must land on HomeActivity with the MISC tab in its args.
        Robolectric.buildActivity(WelcomeActivity::class.java, welcomeIntent).setup()
        AppStarter.settle()
        val routed = shadowOf(app).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, routed.component!!.className)
        assertEquals(HomeFragment.Tab.MISC, routed.getArgs<HomeArgs>()!!.tab)
    }

    @Test
    fun aClickWithoutOrWithABrokenPayloadOrWithAUrlWithoutASchemeOpensNothing() {
        startOnHuawei()
        val app = RuntimeEnvironment.getApplication()
        // A null payload leaves the extra out entirely, so the missing-extra path is covered, not
        // an empty string.
        fun click(pushMsg: String?) {
            val intent = Intent(PushReceiver.ACTION_CLICK).setPackage(app.packageName)
            if (pushMsg != null) intent.putExtra(PushReceiver.EXTRA_PUSH_MSG, pushMsg)
            app.sendBroadcast(intent)
            AppStarter.settle()
        }
        while (shadowOf(app).nextStartedActivity != null) Unit  // what the start opened
        // Both a missing extra and a payload that is not JSON must be dropped without starting an
        // activity or throwing.
        click(null)
        click("not json")
        assertNull(shadowOf(app).nextStartedActivity)

        // A URL without a scheme still gets through the click handler and reaches WelcomeActivity
        // unchanged.
        click("""[{"urls":["homeTab?index=2"]}]""")
        val welcomeIntent = shadowOf(app).nextStartedActivity
        assertEquals("homeTab?index=2", welcomeIntent.getStringExtra(PushLogic.CONST_INTENT_KEY_PUSH_URL))
        Robolectric.buildActivity(WelcomeActivity::class.java, welcomeIntent).setup()
        AppStarter.settle()
        // the welcome screen asks for its permissions, and opens no screen
        assertTrue(generateSequence { shadowOf(app).nextStartedActivity }.none { it.component != null })
    }

    @Test
    fun anOppoClickWhoseTitleHasBracketsStillOpensItsUrl() {
        ShadowBuild.setManufacturer("OPPO")
        val app = RuntimeEnvironment.getApplication()
        // OPPO's push service app can only be installed once the app is created, so push is then set up again as the
        // start does
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.heytap.mcs" })
        // Registering the OPPO target and calling init with a new PushHandler repeats the push
        // setup now that the vendor package is installed; the third argument is false.
        PushTargetManager.registerPushTarget(OppoPushTarget())
        PushTargetManager.init(app, PushHandler(), false)

        val url = "${AppConfig.getScheme()}://eva/homeTab?index=2"
        // The urls arrive as a JSON array string and the title separately. A title containing
        // brackets must not be taken for the urls array.
        Robolectric.buildActivity(OppoLoadActivity::class.java, Intent(app, OppoLoadActivity::class.java)
            .putExtra("urls", """["$url"]""").putExtra("title", "新课上线 [限时免费]")).setup()  // a "[" but no JSON array
        val welcomeIntent = shadowOf(app).nextStartedActivity
        // The ?. chain makes a missing start fail as an assertion mismatch instead of a
        // NullPointerException.
        assertEquals(WelcomeActivity::class.java.name, welcomeIntent?.component?.className)
        assertEquals(url, welcomeIntent.getStringExtra(PushLogic.CONST_INTENT_KEY_PUSH_URL))
    }

    @Test
    fun withNoSupportedTargetEveryPushComponentIsOffAndNoTokenIsRegistered() {
        // No manufacturer is faked here, so no vendor target matches the Robolectric device.
        AppStarter.startFromLauncher()
        val app = RuntimeEnvironment.getApplication()
        // Every vendor receiver and service is listed. The class name is the assertion message, so
        // a failure names the component still enabled.
        for (cls in listOf(MiPushMessageReceiver::class.java, HuaweiPushMessageReceiver::class.java,
                HuaweiPushNotifyReceiver::class.java, PushMessageService::class.java, PushMessageReceiverImpl::class.java)) {
            assertEquals(cls.name, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, enabledSetting(cls))
        }
        // With no target no token is stored, and the store returns an empty string rather than
        // null.
        assertEquals("", PushPrefStore.getPushToken(app))
        // Counting before login makes the check independent of registrations already on the
        // TestServer.
        val before = TestServer.server.pushRegistrations().size
        AppStarter.login()
        AppStarter.startFromLauncher()
        AppStarter.settle()
        // The logged-in start must add no registration when there is no token.
        assertEquals(before, TestServer.server.pushRegistrations().size)
    }
}
