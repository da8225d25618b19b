/*
 * Shows custom-layout toasts from the app context. Public helpers fix gravity, duration and icon
 * state, and each one reaches a single builder, sometimes through a string-resource overload. That
 * builder inflates the layout, sets the text, configures the icon and shows the toast.
 */
package com.vallenix.android.eva.toast

import android.content.Context
import android.support.annotation.StringRes
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.vallenix.android.eva.R
import com.zensazo.android.common.app.YtkRuntime

private fun toast(
        text: CharSequence?, gravity: Int, length: Int, positive: Boolean?
) {
    val context = YtkRuntime.getAppContext()
    val layoutInflater = LayoutInflater.from(context)
    // Inflated with no parent, so the view is attached only through setView below.
    val layout = layoutInflater?.inflate(R.layout.ytktoast_dialog,
            null)
    val layoutView = layout?.rootView as View
    val txtMessage = layout!!.findViewById<TextView>(R.id.ytktoast_message_text)
    val imgMessage = layout.findViewById<ImageView>(R.id.ytktoast_message_image)

    txtMessage.text = text

    // A non-null flag sets the icon's enabled state, and null hides the icon entirely.
    if (positive != null) {
        imgMessage.setEnabled(positive)
    } else {
        imgMessage.setVisibility(View.GONE)
    }

    val toast = Toast(context)
    toast.setGravity(
            gravity,
            0,
            if (gravity == Gravity.CENTER)
                0
            else
                toast.getYOffset()
    )
    toast.setDuration(
            if (length == Toast.LENGTH_LONG)
                Toast.LENGTH_LONG
            else
                Toast.LENGTH_SHORT
    )
    toast.setView(layoutView)
    toast.show()
}

private fun toast(
        @StringRes stringId: Int, gravity: Int, length: Int, positive: Boolean?
) {
    // Resolves the resource to text and reuses the text path.
    val resources = YtkRuntime.getAppResources()
    toast(resources.getString(stringId), gravity, length, positive)
}

fun toast(text: CharSequence?) {
    toast(text, Gravity.BOTTOM, Toast.LENGTH_SHORT, null)
}

fun toast(@StringRes stringId: Int) {
    toast(stringId, Gravity.BOTTOM, Toast.LENGTH_SHORT, null)
}

/**
 * Variants with an icon are centered, while plain text defaults to the bottom with no icon.
 */
fun toast(text: CharSequence?, positive: Boolean) {
    toast(text, Gravity.CENTER, Toast.LENGTH_SHORT, positive)
}

fun toast(@StringRes stringId: Int, positive: Boolean) {
    toast(stringId, Gravity.CENTER, Toast.LENGTH_SHORT, positive)
}

fun centerToast(text: CharSequence?) {
    toast(text, Gravity.CENTER, Toast.LENGTH_SHORT, null)
}

fun centerToast(@StringRes stringId: Int) {
    toast(stringId, Gravity.CENTER, Toast.LENGTH_SHORT, null)
}

fun topToast(text: CharSequence?) {
    toast(text, Gravity.TOP, Toast.LENGTH_SHORT, null)
}

fun topToast(@StringRes stringId: Int) {
    toast(stringId, Gravity.TOP, Toast.LENGTH_SHORT, null)
}
