/*
 * Extension helpers for inflating a layout into the receiver ViewGroup and testing whether the
 * receiver Context holds a granted permission.
 */
package com.vallenix.android.eva.util

import android.content.Context
import android.content.pm.PackageManager
import android.support.annotation.LayoutRes
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * With attachToRoot true, the returned View is this group, not the inflated layout root.
 */
fun ViewGroup.inflate(@LayoutRes layout: Int, attachToRoot: Boolean = true): View {
    return LayoutInflater.from(context).inflate(layout, this, attachToRoot)
}

fun Context.hasPermission(permission: String) = ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
