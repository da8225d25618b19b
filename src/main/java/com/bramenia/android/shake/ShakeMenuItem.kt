/*
 * One menu entry: a label supplier, behaviour flags and the callback to run.
 */
package com.bramenia.android.shake

import android.view.View

class ShakeMenuItem(val displayNameCreator: () -> String, val autoClose: Boolean, val withScreenshot: Boolean, val scanQRCode: Boolean, val action: (View, String?, String?) -> Unit)
