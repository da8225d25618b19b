/*
 * Drives the two in-app web screens under Robolectric, reaching the system WebView inside
 * X5WebView through its shadow. WebAppActivity is opened from an openWebView deep link, and its
 * CommonWebApi bridge is called directly, as page script would. The effects are read back from the
 * title, the clipboard and the last loaded javascript URL. WebBrowseActivity is driven through its
 * WebViewClient page callbacks and its chrome client's alert, confirm and prompt handlers,
 * answered through a recording JsPromptResult.
 */
package com.vallenix.android.eva.web

import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Message
import android.widget.EditText
import android.widget.TextView
import com.tencent.smtt.export.external.interfaces.JsPromptResult
import com.vallenix.android.eva.AppConfig
import com.vallenix.android.eva.AppStarter
import com.vallenix.android.eva.R
import com.vallenix.android.eva.router.WelcomeActivity
import com.zensazo.android.common.navibar.TitleBar
import com.vallenix.android.eva.util.LogoutLogic
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowWebView
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class WebJobsTest {

    /**
     * A getter, so each use reads the current application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = LogoutLogic.logout()

    /**
     * Casts X5WebView's wrapped view to the system WebView, so its Robolectric shadow exposes the
     * loaded URLs, the clients and the JavaScript interfaces.
     */
    private fun systemView(webView: X5WebView): ShadowWebView = shadowOf(webView.view as android.webkit.WebView)

    @Test
    fun aDeepLinkOpensAnInAppPageWhoseBridgeSetsTheTitle() {
        AppStarter.login()
        AppStarter.startFromLauncher()
        val page = "http://test.app.example/h5/eva-web-page/howToStudy.html"
        // The page URL and title travel encoded as query parameters of the openWebView link.
        val link = Uri.parse(AppConfig.getScheme() + "://openWebView?url=" + Uri.encode(page) + "&title=" + Uri.encode("如何使用"))
        Robolectric.buildActivity(WelcomeActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup()
        AppStarter.settle()
        var next: Intent? = shadowOf(app).nextStartedActivity
        // Skips started intents until the one for WebAppActivity; next!! throws if none was
        // started.
        while (next != null && next.component?.className != WebAppActivity::class.java.name) next = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(WebAppActivity::class.java, next!!).setup().get()
        AppStarter.settle()
        val webView = activity.findViewById<X5WebView>(R.id.webView)
        val title = activity.findViewById<TextView>(R.id.title_text)
        val url = systemView(webView).lastLoadedUrl
        // The loaded URL starts with the network.server address but keeps the page path, so the
        // load goes to the test server.
        assertTrue(url, url.startsWith(System.getProperty("network.server")) && url.endsWith("/howToStudy.html"))
        // Fetches the loaded URL over the network to confirm that the test server serves that
        // page.
        assertTrue(URL(url).readText().contains("如何使用早教盒"))
        assertEquals("如何使用", title.text.toString())
        // the login cookie reaches the page
        assertTrue(android.webkit.CookieManager.getInstance().getCookie(url).orEmpty().contains("persistent="))

        // the page calls window.CommonWebApi
        val bridge = systemView(webView).getJavascriptInterface("CommonWebApi") as CommonWebApi
        // Each bridge method takes one JSON string, the form in which script passes its arguments.
        bridge.setTitle("{\"title\":\"早教盒\"}")
        AppStarter.settle()
        assertEquals("早教盒", title.text.toString())
        // After copying, the bridge calls the page's trigger function by loading
        // javascript:copied(null).
        bridge.setClipboardData("{\"type\":\"text\",\"mediaInfos\":\"eva-teacher\",\"trigger\":\"copied\"}")
        AppStarter.settle()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("eva-teacher", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("javascript:copied(null)", systemView(webView).lastLoadedUrl)

        // bad arguments and unknown calls change nothing
        bridge.setTitle("{not json")
        bridge.setTitle("{\"title\":7}")
        bridge.setClipboardData("{\"type\":\"image\",\"mediaInfos\":\"x\"}")
        assertTrue(bridge.sendMessage(CommonWebApi.HANDLER_COMMON, Message.obtain().apply { what = 99 }))
        assertFalse(bridge.sendMessage("QuestionWebApi", Message.obtain().apply { what = 1 }))
        AppStarter.settle()
        assertEquals("早教盒", title.text.toString())
        assertEquals("eva-teacher", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("javascript:copied(null)", systemView(webView).lastLoadedUrl)
    }

    @Test
    fun aPlainPageAnswersTheScriptsAlertConfirmAndPrompt() {
        // toWebBrowse starts WebBrowseActivity with the title and URL, and the test builds it from
        // that started intent.
        AppStarter.startFromLauncher().toWebBrowse("满意度调查", "https://planet.example/nps-web/")
        val activity = Robolectric.buildActivity(WebBrowseActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertEquals("满意度调查", activity.findViewById<TitleBar>(R.id.titleBar).titleText.toString())
        val webView = activity.findViewById<X5WebView>(R.id.webView)
        // the page hides behind a loading dialog until it has loaded
        val system = webView.view as android.webkit.WebView
        val url = systemView(webView).lastLoadedUrl
        assertTrue(URL(url).readText().contains("满意度调查"))
        // Calling the client's callbacks by hand stands in for a real load. Started must show
        // LoadingWebPageDialog and hide the WebView; finished must remove the dialog and show the
        // WebView.
        systemView(webView).webViewClient.onPageStarted(system, url, null)
        AppStarter.settle()
        assertTrue(activity.supportFragmentManager.findFragmentByTag("LoadingWebPageDialog") != null)
        assertEquals(android.view.View.INVISIBLE, webView.visibility)
        systemView(webView).webViewClient.onPageFinished(system, url)
        // The main looper is advanced by 100 ms before the checks, giving delayed work from
        // onPageFinished time to run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        assertTrue(activity.supportFragmentManager.findFragmentByTag("LoadingWebPageDialog") == null)
        assertEquals(android.view.View.VISIBLE, webView.visibility)

        val chrome = webView.webChromeClient
        val answers = mutableListOf<String>()
        // Records each answer in call order, so the final list shows how every dialog replied.
        val result = object : JsPromptResult {
            override fun confirm(text: String?) { answers += "confirm:$text" }
            override fun confirm() { answers += "confirm" }
            override fun cancel() { answers += "cancel" }
        }

        // Each handler returns true to take over the dialog, and the alert shows the script's
        // message.
        assertTrue(chrome.onJsAlert(webView, "", "已提交", result))
        assertEquals("已提交", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())

        assertTrue(chrome.onJsConfirm(webView, "", "确定提交？", result))
        // The confirm dialog's neutral button answers with cancel, as the recorded list shows.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick()

        assertTrue(chrome.onJsPrompt(webView, "", "推荐几分？", "8", result))
        val prompt = ShadowAlertDialog.getLatestAlertDialog()
        (shadowOf(prompt).view as EditText).setText("10")
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppStarter.settle()

        // One entry per dialog in call order: alert, confirm, prompt.
        assertEquals(listOf("confirm", "cancel", "confirm:10"), answers)
    }
}
