/*
 * Drives the pay module end to end under Robolectric. Each test calls PaymentHelper.pay from a
 * plain caller activity and captures the intent it started for result. It then builds
 * PaymentActivity from that intent and reads the PaymentResult the activity set. Channel answers
 * are fed through the static handlers PaymentHelper exposes, the WeChat event handler and the QQ
 * open API listener, and the tests expect each to be cleared after one answer. Packages installed
 * through the shadow package manager decide whether a channel finds its app, and Alipay result
 * strings are parsed separately by PayResult.
 */
package com.vallenix.payment

import android.app.Activity
import android.content.pm.PackageInfo
import android.os.Looper
import com.tencent.mm.sdk.modelpay.PayResp
import com.tencent.mobileqq.openpay.data.pay.PayResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The pay module: PaymentHelper.pay starts PaymentActivity, which hands the order to a channel and returns a PaymentResult. */
@RunWith(RobolectricTestRunner::class)
class PaymentModuleTest {

    /**
     * Full parameter sets with every key each channel reads; tests that must get past the
     * parameter check use these, while "{}" is used where the check has to fail.
     */
    private val weixinJson = """{"appid":"wx1","partnerid":"p","prepayid":"wx9","noncestr":"n","timestamp":"1","package":"Sign=WXPay","sign":"S"}"""
    private val qqJson = """{"appId":"100","bargainorId":"b","tokenId":"t","pubAcc":"","pubAccHint":"","nonce":"n","timestamp":1,"sig":"s","sigType":"HMAC-SHA1"}"""

    /**
     * Registers a package with the shadow package manager so the installed-app checks of the
     * WeChat and QQ channels find it; the not-installed test relies on no such package being
     * present in its own run.
     */
    private fun install(pkg: String) = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        .installPackage(PackageInfo().apply { packageName = pkg; versionCode = 1 })

    /** Pays as a caller does and returns the payment activity that the call started. */
    private fun pay(channel: PaymentHelper.PaymentChannel, json: String?): PaymentActivity {
        // A bare Activity is enough as the caller, because only the activity it started for result
        // is read back.
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        PaymentHelper.pay(caller, channel, json)
        // Pops the intent and request code the shadow recorded; PaymentHelper must use
        // PAY_REQUEST_CODE or this assertion fails.
        val started = shadowOf(caller).nextStartedActivityForResult
        assertEquals(PaymentHelper.PAY_REQUEST_CODE, started.requestCode)
        // Replays the started intent into a real PaymentActivity; setup() runs it through create,
        // start and resume, so the order has already been handed to its channel or refused when
        // this returns.
        return Robolectric.buildActivity(PaymentActivity::class.java, started.intent).setup().get()
    }

    /**
     * Returns null while the activity has set no result; otherwise it also checks that the result
     * code given to setResult equals PaymentResult.code, so callers may branch on either.
     */
    private fun result(activity: PaymentActivity): PaymentResult? {
        val shadow = shadowOf(activity)
        val result = shadow.resultIntent?.getSerializableExtra("PaymentResult") as PaymentResult?
        result?.let { assertEquals(it.code, shadow.resultCode) }
        return result
    }

    @Test
    fun anUnknownChannelOrMissingParametersAreRefused() {
        // The lookup does not match the upper-case name: "WEIXIN" maps to unknown just as null
        // does.
        assertEquals(PaymentHelper.PaymentChannel.unknown, PaymentHelper.PaymentChannel.of("WEIXIN"))
        assertEquals(PaymentHelper.PaymentChannel.unknown, PaymentHelper.PaymentChannel.of(null))

        val unknown = pay(PaymentHelper.PaymentChannel.unknown, weixinJson)
        // The refusal happens during setup, so the activity is already finishing when pay()
        // returns.
        assertTrue(unknown.isFinishing)
        assertEquals(400, result(unknown)!!.code)
        assertEquals("Unsupport payment channel", result(unknown)!!.message)

        // An empty parameter string gets 400, the same code as an unknown channel, while "{}"
        // below gets 600.
        assertEquals(400, result(pay(PaymentHelper.PaymentChannel.weixin, ""))!!.code)
        // a parameter set without the keys the channel reads cannot start it
        assertEquals(600, result(pay(PaymentHelper.PaymentChannel.weixin, "{}"))!!.code)
        assertEquals(600, result(pay(PaymentHelper.PaymentChannel.qqwallet, "{}"))!!.code)
    }

    @Test
    fun weChatAndQqWalletWithoutTheirAppsAnswerThatTheAppIsMissing() {
        val app = RuntimeEnvironment.getApplication()
        // No package is installed in this test, so both channels answer 301, each with its own
        // not-installed string resource.
        val weixin = result(pay(PaymentHelper.PaymentChannel.weixin, weixinJson))!!
        assertEquals(301, weixin.code)
        assertEquals(app.getString(R.string.tutor_wx_not_installed), weixin.message)
        val qq = result(pay(PaymentHelper.PaymentChannel.qqwallet, qqJson))!!
        assertEquals(301, qq.code)
        assertEquals(app.getString(R.string.tutor_qq_not_installed), qq.message)
    }

    @Test
    fun theAnswersOfWeChatAndQqWalletBecomeResults() {
        install("com.tencent.mm")
        install("com.tencent.mobileqq")
        // Maps a WeChat PayResp errCode to the PaymentResult code expected, for example -2 gives
        // 201.
        val cases = mapOf(0 to 200, -2 to 201, -1 to 600)
        for ((errCode, code) in cases) {
            val weixin = pay(PaymentHelper.PaymentChannel.weixin, weixinJson)
            // With the app installed, the activity stays open and waits for the channel's answer.
            assertFalse(weixin.isFinishing)
            // Delivering the response finishes the activity with the mapped code and clears the
            // handler, so each loop round needs a fresh pay() for the handler to exist again.
            PaymentHelper.getIwxapiEventHandler().onResp(PayResp().apply { this.errCode = errCode })
            assertEquals(code, result(weixin)!!.code)
            assertNull(PaymentHelper.getIwxapiEventHandler())
        }

        // the QQ wallet stand-in never pays: its answer is unsuccessful
        val qq = pay(PaymentHelper.PaymentChannel.qqwallet, qqJson)
        assertFalse(qq.isFinishing)
        // An empty PayResponse is given to the QQ listener; it yields 503, and the listener is
        // cleared the same way as the WeChat handler.
        PaymentHelper.getiOpenApiListener().onOpenResponse(PayResponse())
        assertEquals(503, result(qq)!!.code)
        assertNull(PaymentHelper.getiOpenApiListener())
    }

    @Test
    fun anAlipayOrderEndsUnpaidAndAlipayResultsAreReadByKey() {
        // The sign value contains a space and the keys are out of order. The Alipay channel ends
        // asynchronously, so the loop below waits up to 10 seconds and idles the main looper so
        // that posted work runs.
        val alipay = pay(PaymentHelper.PaymentChannel.alipay, """{"b":"2","a":"1","sign":"x y"}""")
        val end = System.currentTimeMillis() + 10000
        while (!alipay.isFinishing && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The order ends with code 400, not with a paid code.
        assertEquals(400, result(alipay)!!.code)

        // Each value is read between its key's "={" and the matching brace: result keeps its own
        // semicolon, quotes and inner braces, and memo={} reads as an empty string.
        val paid = PayResult("resultStatus={9000};memo={};result={partner=\"p\";sign={s}}")
        assertEquals("9000", paid.resultStatus)
        assertEquals("", paid.memo)
        assertEquals("partner=\"p\";sign={s}", paid.result)
        // A key that is absent reads as null, not as an empty string.
        assertNull(PayResult("memo={x}").resultStatus)
    }
}
