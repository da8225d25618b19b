package com.vallenix.android.eva.web

import android.content.Context
import android.util.AttributeSet

import com.tencent.smtt.sdk.WebView
import com.zensazo.android.common.network.api.ServiceGenerator

/**
 * The app's web view: Tencent's X5 WebView. Where the X5 core is not loaded (not downloaded yet, or
 * not available on the device), the X5 WebView runs the page on the system android.webkit.WebView
 * inside it, so callers see the same API either way.
 *
 * With the "network.server" setting, which points the app's HTTP clients at one server, pages load
 * from that server too (path and query kept); unset, urls load as given.
 */
class X5WebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : WebView(context, attrs) {

    override fun loadUrl(url: String?) {
        super.loadUrl(url?.let { ServiceGenerator.serverUrl(it) })
    }

    override fun loadUrl(url: String?, headers: MutableMap<String, String>?) {
        super.loadUrl(url?.let { ServiceGenerator.serverUrl(it) }, headers)
    }
}
