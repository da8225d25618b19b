package com.vallenix.android.eva.web

import android.content.Context
import android.util.AttributeSet

import com.tencent.smtt.sdk.WebView

/**
 * The app's web view: Tencent's X5 WebView. Where the X5 core is not loaded (not downloaded yet, or
 * not available on the device), the X5 WebView runs the page on the system android.webkit.WebView
 * inside it, so callers see the same API either way.
 */
class X5WebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : WebView(context, attrs)
