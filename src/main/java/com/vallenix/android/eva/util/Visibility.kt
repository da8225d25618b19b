package com.vallenix.android.eva.util

import android.view.View

/**
 * Plain form of the [visible] extension property, for call sites written as setVisible(view, flag):
 * true shows the view, false sets it GONE.
 */
fun setVisible(view: View, visible: Boolean) {
    view.visible = visible
}
