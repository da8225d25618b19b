/*
 * Pushes a new WebAppFragment for the given URL and optional title, passing them as WebArgs in its
 * arguments.
 */
@file:JvmName("WebAppFragmentKt")

package com.vallenix.android.eva.web

import android.support.v4.app.Fragment

import com.vallenix.android.eva.base.startFragment
import com.vallenix.android.eva.base.withArguments

fun Fragment.toWebApp(url: String, title: String? = null) {
    val argument = WebArgs(url, title)
    startFragment(WebAppFragment::class.java.newInstance().withArguments(argument))
}
