package com.vallenix.android.eva.web

import android.os.Build

import com.vallenix.android.eva.constant.ApeUrl
import com.vallenix.android.eva.network.http.PersistentCookieStore
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.CookieSyncManager
import com.tencent.smtt.sdk.WebSettings
import com.zensazo.android.common.app.YtkApp
import com.zensazo.android.common.app.YtkRuntime
import com.zensazo.android.common.app.util.DeviceUtils
import com.zensazo.android.common.app.util.SdkUtils
import com.zensazo.android.common.network.api.ServiceGenerator
import com.zensazo.android.common.util.StringUtils
import com.zensazo.android.common.util.UrlUtils

import java.net.HttpCookie

object WebUtils {

    private const val ZENSAZO = "zensazo"

    fun updateSettings(webView: X5WebView) {
        val settings: WebSettings = webView.settings
        settings.javaScriptEnabled = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.builtInZoomControls = false

        settings.databaseEnabled = true
        // The database path is set only when SdkUtils.isUnder4_4() is true; otherwise the engine
        // default stays.
        if (SdkUtils.isUnder4_4()) {
            settings.setDatabasePath(DeviceUtils.getStoreDir().absolutePath)
        }

        settings.setAppCacheEnabled(true)
        settings.setAppCachePath(YtkRuntime.getAppContext().cacheDir.absolutePath)

        settings.allowFileAccess = true

        settings.domStorageEnabled = true
        // Mixed content and third-party cookies are configured only when SdkUtils.isUnder5_0() is
        // false.
        if (!SdkUtils.isUnder5_0()) {
            settings.mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
        }

        // The app name and version are appended to the engine's own agent: base "B", name "N" and
        // version "1.2" give "B N/1.2".
        val ua = String.format("%s %s/%s",
                settings.userAgentString,
                YtkApp.getInstance().webUaName,
                DeviceUtils.getVersionName()
        )
        settings.userAgentString = ua
    }

    fun getPersistentCookieString(): String? {
        var persistentCookie: HttpCookie? = null
        val cookies = PersistentCookieStore.getCookies()
        // The name match is a case-sensitive substring test; if several cookies match, the last
        // one in store order wins.
        for (cookie in cookies) {
            if (cookie.name.contains("persistent")) {
                persistentCookie = cookie
            }
        }
        // A cookie with name p_persistent, value v and domain d gives "p_persistent=v; domain=d".
        return if (persistentCookie == null) null else persistentCookie.getName() + "=" + persistentCookie.getValue() + "; domain=" + persistentCookie.getDomain()
    }

    /**
     * Clears every cookie first, so afterwards the web view holds only the persistent cookie and
     * its zensazo copy.
     */
    fun syncCookieToWebView() {
        val cookie = getPersistentCookieString()
        val cookieManager = CookieManager.getInstance()
        // Both branches clear the whole store, so any cookie set earlier by pages is lost before
        // the persistent one is added back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeAllCookies(null)
        } else {
            cookieManager.removeAllCookie()
        }
        cookieManager.setAcceptCookie(true)
        // Under the "network.server" setting the pages load from that server (X5WebView), so the cookie goes there.
        if (cookie != null) {
            cookieManager.setCookie(ServiceGenerator.serverUrl(ApeUrl.rootUrl), cookie)
            val cookie2 = hackZensaZoPersistentCookie(cookie)
            if (cookie2 != null) {
                // The server URL gets the same case-sensitive "bramenia" to "zensazo" replacement
                // as the cookie, so the copy lands on the counterpart host.
                cookieManager.setCookie(ServiceGenerator.serverUrl(ApeUrl.rootUrl.replace("bramenia", ZENSAZO, false)), cookie2)
            }
        }

        // Flush and sync run even when no cookie was found, so the emptied store is written out as
        // well.
        CookieManager.getInstance().flush()
        CookieSyncManager.getInstance().sync()
    }

    /**
     * Returns null for blank input or input without "bramenia". Otherwise every case-sensitive
     * occurrence is replaced.
     */
    private fun hackZensaZoPersistentCookie(brameNiaCookieString: String): String? {
        return if (StringUtils.isBlank(brameNiaCookieString) || !brameNiaCookieString.contains("bramenia")) {
            null
        } else brameNiaCookieString.replace("bramenia", ZENSAZO, false)
    }

    fun composeOpenWebViewUrl(webUrl: String, title: String, hideNavigation: Boolean): String {
        val url = UrlUtils.encodeUrl(webUrl)
        val encodeTitle = UrlUtils.encodeUrl(title)
        return String.format("native://openWebView?url=%s&title=%s&hideNavigation=%b", url, encodeTitle, hideNavigation)
    }
}
