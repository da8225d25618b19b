/*
 * Shows one web page in a full-screen web view, with the URL and an optional title-bar title taken
 * from the launch intent. onCreate reads WebBrowseArgs lazily from the "mvrx:arg" extra, attaches
 * a page client and a chrome client, applies shared settings and then loads the URL. The view
 * stays invisible from the start of loading until onPageFinished, and a loading dialog covers the
 * wait from onPageStarted. Native dialogs answer the page's JavaScript alert, confirm and prompt
 * calls. The web view follows the activity through pause, resume and destroy.
 */
package com.vallenix.android.eva.web

import android.app.AlertDialog
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.EditText

import com.vallenix.android.eva.R
import com.vallenix.android.eva.base.BaseActivity
import com.tencent.smtt.export.external.interfaces.JsPromptResult
import com.tencent.smtt.export.external.interfaces.JsResult
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.zensazo.android.common.util.StringUtils
import kotlinx.android.synthetic.main.activity_web_browse.*

class WebBrowseActivity : BaseActivity() {

    // The activity must be started with a WebBrowseArgs under the "mvrx:arg" key, as toWebBrowse
    // does. Without it, the cast to a non-null type throws on first access.
    private val args: WebBrowseArgs by lazy { intent?.extras?.get("mvrx:arg") as WebBrowseArgs }

    protected fun getUrl(): String? {
        return getOriginUrl()
    }

    private fun getOriginUrl(): String? {
        return args.url
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val title = args.title
        // A null or blank title leaves the title bar text as the layout sets it.
        if (StringUtils.isNotBlank(title)) {
            titleBar.titleText = title ?: ""
        }
        // The clients are attached before the first load so that the first page's start and finish
        // callbacks reach them.
        webView.webChromeClient = FbWebChromeClient()
        webView.webViewClient = InnerWebViewClient()
        WebUtils.updateSettings(webView)
        loadUrl()
    }

    // beforeLoadUrl hides the view and onPageFinished shows it again, so a half-drawn page is
    // never on screen.
    private fun loadUrl() {
        beforeLoadUrl()
        webView.loadUrl(getUrl())
        afterLoadUrl()
    }

    protected fun beforeLoadUrl() {
        webView.visibility = View.INVISIBLE
    }

    override fun onResume() {
        super.onResume()
        webView.onResume()
    }

    override fun onPause() {
        super.onPause()
        webView.onPause()
    }

    override fun onDestroy() {
        // The web view is destroyed before the activity's own teardown runs.
        webView.destroy()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // A caller waiting for a result gets RESULT_OK whenever the user leaves with the back key.
        setResult(RESULT_OK)
        super.onBackPressed()
        finish()
    }

    protected fun afterLoadUrl() {

    }

    override fun getLayout(): Int = R.layout.activity_web_browse

    private inner class InnerWebViewClient: WebViewClient() {

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            if (StringUtils.isNotBlank(url)) {
                if (url.startsWith("native://")) {
                }
            }
            return super.shouldOverrideUrlLoading(view, url)
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            mContextDelegate.showDialog(LoadingWebPageDialog::class.java)
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // This undoes the INVISIBLE set in beforeLoadUrl, so the page appears only once
            // loading has finished.
            view.visibility = View.VISIBLE
            // The dialog is dismissed by the same class that onPageStarted used to show it.
            mContextDelegate.dismissDialog(LoadingWebPageDialog::class.java)
        }
    }

    inner class FbWebChromeClient: WebChromeClient() {

        override fun onJsAlert(view: WebView,
                               url: String,
                               message: String,
                               result: JsResult): Boolean {
            val builder = AlertDialog.Builder(view.context).run {
                setTitle("对话框").setMessage(message).setPositiveButton("确定", null)
                // Returning true consumes every key event, so the back key cannot close the
                // dialog. Together with setCancelable(false), only the button closes it.
                setOnKeyListener { _, _, _ -> true }
                setCancelable(false)
                create()
            }
            builder.show()
            // The result is confirmed at once, before the user taps, so the page's script goes on
            // while the dialog is still showing.
            result.confirm()
            return true
        }

        override fun onJsConfirm(view: WebView,
                                 url: String,
                                 message: String,
                                 result: JsResult): Boolean {
            val builder = AlertDialog.Builder(view.context).run {
                setTitle("对话框")
                        .setMessage(message)
                        .setPositiveButton("确定") { _, _ -> result.confirm() }
                        .setNeutralButton("取消") { _, _ -> result.cancel() }
                // Cancelling the dialog answers the page the same way the neutral button does, so
                // the page gets an answer however the dialog closes.
                setOnCancelListener { result.cancel() }
                setOnKeyListener { _, _, _ -> true }
                create()
            }
            builder.show()
            // Returning true means this dialog handles the call, and the page waits until a button
            // or a cancel answers the result.
            return true
        }

        override fun onJsPrompt(view: WebView,
                                url: String,
                                message: String,
                                defaultValue: String,
                                result: JsPromptResult): Boolean {
            val builder = AlertDialog.Builder(view.context)
            builder.setTitle("对话框").setMessage(message)
            val text = EditText(view.context).apply {
                setSingleLine()
                setText(defaultValue)
            }
            builder.setView(text)
                    .setPositiveButton("确定") { _, _ -> result.confirm(text.text.toString()) }
                    .setNeutralButton("取消") { _, _ -> result.cancel() }
            builder.setOnCancelListener { result.cancel() }
            builder.setOnKeyListener { _, _, _ -> true }
            builder.create().show()
            return true
        }
    }
}
