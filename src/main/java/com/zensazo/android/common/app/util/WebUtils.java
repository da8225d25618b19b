/*
 * Sets up a WebView and tears one down. updateSetting turns on JavaScript, database, app cache,
 * file access and DOM storage, and adds version-dependent options. It then appends the app's name
 * and version to the user agent. onDestory detaches the view from its parent before destroying it.
 */
package com.zensazo.android.common.app.util;

import android.annotation.SuppressLint;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zensazo.android.common.app.YtkApp;
import com.zensazo.android.common.app.YtkRuntime;

public abstract class WebUtils {

    @SuppressLint("NewApi")
    public static void updateSetting(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBuiltInZoomControls(false);
        settings.setDatabaseEnabled(true);
        // The database path is set to DeviceUtils' store dir only when SdkUtils.isUnder4_4() is
        // true.
        if (SdkUtils.isUnder4_4()) {
            settings.setDatabasePath(DeviceUtils.getStoreDir().getAbsolutePath());
        }
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(YtkRuntime.getAppContext().getCacheDir().getAbsolutePath());
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        // Mixed-content compatibility and third-party cookies are set only when
        // SdkUtils.isUnder5_0() is false.
        if (!SdkUtils.isUnder5_0()) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        // Appends " <web UA name>/<versionName>" to the existing agent; for example, the default
        // agent becomes "<default> Name/1.2.0".
        settings.setUserAgentString (String.format("%s %s/%s",
                settings.getUserAgentString(),
                YtkApp.getInstance().getWebUaName(), DeviceUtils.getVersionName()));
    }

    /**
     * Removes the view from its parent first, so the layout no longer holds a destroyed WebView; a
     * null view does nothing.
     */
    public static void onDestory(WebView webView) {
        if (webView != null) {
            ViewGroup vg = (ViewGroup) webView.getParent();
            if (vg != null) {
                vg.removeView(webView);
            }
            webView.destroy();
        }
    }
}
