/*
 * Epoxy text row with a fixed 14dp size, text_010 colour and padding, whose text comes from the
 * name prop.
 */
package com.vallenix.android.eva.payment.view

import android.content.Context
import android.util.TypedValue
import android.widget.TextView
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.vallenix.android.eva.R
import com.zensazo.android.common.app.util.UiUtils

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class PaySection(context: Context) : TextView(context) {
    init {
        // The dip unit keeps the size independent of the user's font scale.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        context?.resources?.let {
            setTextColor(it.getColor(R.color.text_010))
        }
        // Padding is converted from dp to pixels, and the right padding stays zero.
        setPadding(UiUtils.dip2pix(18f), UiUtils.dip2pix(14f), 0, UiUtils.dip2pix(6f))
    }
    @ModelProp
    fun setName(name: CharSequence?) {
        text = name
    }
}
