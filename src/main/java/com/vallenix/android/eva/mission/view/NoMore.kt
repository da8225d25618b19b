/*
 * End-of-list footer TextView for Epoxy lists. It is styled entirely in code in init, with fixed
 * text, padding, color and a 13 dip text size. An optional click callback is supplied as a prop.
 */
package com.vallenix.android.eva.mission.view

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView

import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelView
import com.vallenix.android.eva.R
import com.zensazo.android.common.app.util.UiUtils

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class NoMore(context: Context) : TextView(context) {

    init {
        val padding: Int = UiUtils.dip2pix(10f)
        setPadding(padding, padding, padding, padding)
        gravity = Gravity.CENTER
        text = "没有更多了"

        // The color is applied only when a context with resources is present.
        getContext()?.resources?.let{
            setTextColor(it.getColor(R.color.text_005))
        }
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
    }

    @CallbackProp
    fun setOnClick(callback: (() -> Unit)?) {
        setOnClickListener { callback?.invoke() }
    }
}
