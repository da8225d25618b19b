/*
 * These helpers report results to the page by loading a callback URL into the WebView, built by
 * BaseWebApi from a trigger, an error and a payload; a null trigger skips the call.
 */
@file:JvmName("WebAppApiKt")

package com.vallenix.android.eva.web

import com.tencent.smtt.sdk.WebView

fun WebView.callTrigger(trigger: String?, error: Any?, vararg args: Any) {
    if (trigger != null) {
        loadUrl(BaseWebApi.getCallback(trigger, arrayOf(error, *args)))
    }
}


fun WebView.callTriggerWithJson(trigger: String?, error: String?, json: String?) {
    if (trigger != null) {
        loadUrl(BaseWebApi.getCallbackForJson(trigger, error, json))
    }
}

fun WebView.callTriggerWithArgs(trigger: String?, error: Any?, vararg args: Pair<String, Any?>) {
    if (trigger != null) {
        // The pairs are folded into one map, sent as the only payload argument.
        callTrigger(trigger, error, mapOf(*args))
    }
}
