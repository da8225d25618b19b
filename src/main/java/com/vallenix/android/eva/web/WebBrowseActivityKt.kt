/*
 * Starts WebBrowseActivity from any Context, packing url, title and closeBar into a WebBrowseArgs
 * under the "mvrx:arg" extra.
 */
@file:JvmName("WebBrowseActivityKt")

package com.vallenix.android.eva.web

import android.content.Context

import org.jetbrains.anko.internals.AnkoInternals

fun Context.toWebBrowse(title: String?, url: String, closeBar: Boolean = false) {
    AnkoInternals.internalStartActivity(this, WebBrowseActivity::class.java, arrayOf(
            "mvrx:arg" to WebBrowseArgs(url, title, closeBar)
    ))
}
