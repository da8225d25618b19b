package com.vallenix.android.eva.web

import android.content.Context
import android.net.Uri
import android.util.AttributeSet

import com.tencent.smtt.sdk.WebView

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
        super.loadUrl(onServer(url))
    }

    override fun loadUrl(url: String?, headers: MutableMap<String, String>?) {
        super.loadUrl(onServer(url), headers)
    }

    companion object {

        /** url on the "network.server" server when that is set and url is an http(s) page of another host. */
        fun onServer(url: String?): String? {
            val server = System.getProperty("network.server")?.takeIf { it.isNotBlank() }?.let { Uri.parse(it) }
            val uri = url?.let { Uri.parse(it) }
            if (server == null || uri == null || (uri.scheme != "http" && uri.scheme != "https")
                    || uri.host == "127.0.0.1" || uri.host == "localhost") {
                return url
            }
            return uri.buildUpon().scheme(server.scheme).encodedAuthority(server.encodedAuthority).build().toString()
        }
    }
}
