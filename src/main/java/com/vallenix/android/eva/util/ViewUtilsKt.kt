/*
 * Kotlin extensions for views: dp conversion through UiUtils, shorthands for visibility and text
 * style, lazy view lookups, and a top-margin offset for content drawn under the status bar.
 */
@file:JvmName("ViewUtilsKt")

package com.vallenix.android.eva.util

import android.app.Activity
import android.app.Dialog
import android.os.Build
import android.support.annotation.IdRes
import android.support.v4.app.DialogFragment
import android.support.v4.app.Fragment
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zensazo.android.common.app.util.UiUtils

inline val Int.dp: Int
    get() = UiUtils.dip2pix(this.toFloat())

inline val Float.dp: Int
    get() = UiUtils.dip2pix(this)

/**
 * Setting false maps to GONE, not INVISIBLE, so the view gives up its layout space; a view that is
 * INVISIBLE reads as false.
 */
var View.visible: Boolean
    get() = View.VISIBLE == visibility
    set(value) {
        visibility = if (value) View.VISIBLE else View.GONE
    }

/**
 * Write-only: reading throws. The setter resolves the resource through the context and does
 * nothing when the context or its resources are null.
 */
var TextView.textColorRes: Int
    get() = throw Exception()
    set(@IdRes value) {
        setTextColor(context?.resources?.getColor(value) ?: return)
    }

/**
 * Write-only; the value is taken in dp units.
 */
var TextView.textSizeDp: Int
    get() = throw Exception()
    set(value) {
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, value.toFloat())
    }

/**
 * Each lookup runs on first access with no locking, so it must be read on one thread after the
 * view exists.
 */
fun <T : View> Activity.viewById(@IdRes id: Int): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(id) as T }

/**
 * Yields null while the fragment has no view or when the id is absent.
 */
fun <T : View> Fragment.viewById(@IdRes id: Int) = lazy(LazyThreadSafetyMode.NONE) { view?.findViewById<T>(id) }

fun <T : View> Fragment.viewByIdNonNull(@IdRes id: Int) = lazy(LazyThreadSafetyMode.NONE) { view?.findViewById<View>(id) as T }

fun <T : View> DialogFragment.viewById(@IdRes id: Int) = lazy(LazyThreadSafetyMode.NONE) { dialog?.findViewById<View>(id) as T }

fun <T : View> Dialog.viewById(@IdRes id: Int) = lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(id) as T }

fun <T : View> View.viewById(@IdRes id: Int) = lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(id) as T }

fun <T : View> ViewHolder.viewById(@IdRes id: Int) = view.viewById<T>(id)

fun View.adaptFullScreen() {
    // On API 21 and up the offset is the status bar height, or 25dp when that height reports 0;
    // older versions get 0. Only MarginLayoutParams receive the margin, and other layouts are left
    // unchanged.
    val statusBarHeight = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) UiUtils.getStatusBarHeight().let {
        if (it == 0) UiUtils.dip2pix(25f) else UiUtils.getStatusBarHeight()
    } else UiUtils.dip2pix(0f)
    // 低版本补0
    when (layoutParams) {
        is ViewGroup.MarginLayoutParams -> (layoutParams as ViewGroup.MarginLayoutParams).topMargin = statusBarHeight
    }
}
