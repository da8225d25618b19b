package com.vallenix.android.eva.util

import android.view.View

/**
 * Forms of the [visible] extension property for call sites written as view.setVisible(flag) and
 * setVisible(view, flag): true shows the view, false sets it GONE.
 */
fun View.setVisible(visible: Boolean) {
    this.visible = visible
}

@JvmName("setVisibleOf")
fun setVisible(view: View, visible: Boolean) = view.setVisible(visible)
