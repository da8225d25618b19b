/*
 * Exposes a root view that the viewById extension searches for children.
 */
package com.vallenix.android.eva.util

import android.view.View

interface ViewHolder {
    val view: View
}
