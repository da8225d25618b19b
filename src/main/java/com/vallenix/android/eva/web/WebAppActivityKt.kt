/*
 * Starts WebAppActivity from any Context with a URL and optional title packed as WebArgs.
 */
@file:JvmName("WebAppActivityKt")

package com.vallenix.android.eva.web

import android.content.Context

import org.jetbrains.anko.startActivity

fun Context.toWebApp(url: String, title: String?) {
    startActivity<WebAppActivity>("mvrx:arg" to WebArgs(url, title))
}
