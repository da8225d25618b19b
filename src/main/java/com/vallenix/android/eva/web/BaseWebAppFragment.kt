package com.vallenix.android.eva.web

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Message
import android.view.View

import com.vallenix.android.eva.R
import com.vallenix.android.eva.base.BaseFragment
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.zensazo.android.common.app.util.L

/**
 * A fragment showing an in-app page (R.id.webView, an X5WebView) with the JS bridge from [webApi].
 * Bridge calls reach [handleMessage] on the UI thread through [webMessageHandler], registered by
 * [registerMessageHandlers]. The page at [url] loads when the view is created; a subclass whose url
 * is known later calls [loadUrl] itself.
 */
abstract class BaseWebAppFragment : BaseFragment() {

    /** The page to show; null or blank loads nothing. */
    open val url: String?
        get() = null

    /** The bridge object the page sees, under its class's simple name (window.CommonWebApi...). */
    open val webApi: WebAppApi
        get() = CommonWebApi()

    /** Whether a LoadingWebPageDialog covers the page while it loads. */
    open val showLoadingDialog: Boolean
        get() = true

    /**
     * Hands the bridge's messages to [handleMessage]; messages arriving after the view is gone are
     * dropped. Created on first use, which is on the UI thread.
     */
    protected val webMessageHandler: WebMessageHandler by lazy {
        object : WebMessageHandler() {
            override fun handleMessage(msg: Message) {
                if (view != null) {
                    this@BaseWebAppFragment.handleMessage(msg)
                }
            }

            override fun onMessage(jsonData: String?) {
                L.d(this@BaseWebAppFragment, "web message $jsonData")
            }
        }
    }

    override fun getLayout(): Int = R.layout.web_fragment_web_app

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val webView = view.findViewById<X5WebView>(R.id.webView)
        WebUtils.updateSettings(webView)
        webView.webViewClient = InnerWebViewClient()
        webView.webChromeClient = WebChromeClient()
        // webApi may build a new object on each read, so it is read once.
        val api = webApi
        registerMessageHandlers(api)
        webView.addJavascriptInterface(api, api.javaClass.simpleName)
        if (!url.isNullOrBlank()) {
            loadUrl()
        }
    }

    /**
     * Registers the handler of the common bridge calls (title, clipboard, WeChat); subclasses add
     * their own names.
     */
    open fun registerMessageHandlers(webApi: WebAppApi) {
        webApi.addEventHandler(CommonWebApi.HANDLER_COMMON, webMessageHandler)
    }

    /** Handles one bridge message on the UI thread; true when handled. */
    open fun handleMessage(msg: Message?): Boolean = false

    /**
     * Loads [url] into the web view, after copying the login cookie for http(s) pages. Does nothing
     * before the view exists or while url is null or blank.
     */
    fun loadUrl() {
        val webView = view?.findViewById<X5WebView>(R.id.webView) ?: return
        val url = url
        if (url.isNullOrBlank()) {
            return
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            WebUtils.syncCookieToWebView()
        }
        webView.loadUrl(url)
    }

    /**
     * Steps back in the page history; false when there is nothing to go back to.
     */
    fun goBack(): Boolean {
        val webView = view?.findViewById<X5WebView>(R.id.webView) ?: return false
        if (!webView.canGoBack()) {
            return false
        }
        webView.goBack()
        return true
    }

    override fun onResume() {
        super.onResume()
        view?.findViewById<X5WebView>(R.id.webView)?.onResume()
    }

    override fun onPause() {
        super.onPause()
        view?.findViewById<X5WebView>(R.id.webView)?.onPause()
    }

    override fun onDestroyView() {
        if (showLoadingDialog) {
            dismissLoadingDialog(LoadingWebPageDialog::class.java)
        }
        view?.findViewById<X5WebView>(R.id.webView)?.destroy()
        super.onDestroyView()
    }

    private inner class InnerWebViewClient : WebViewClient() {

        override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            if (showLoadingDialog) {
                showLoadingDialog(LoadingWebPageDialog::class.java)
            }
        }

        override fun onPageFinished(view: WebView, url: String?) {
            super.onPageFinished(view, url)
            if (showLoadingDialog) {
                dismissLoadingDialog(LoadingWebPageDialog::class.java)
            }
        }
    }
}
