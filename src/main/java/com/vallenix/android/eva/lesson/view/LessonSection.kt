/*
 * Shows a section heading as a bold TextView in the text_002 colour, padded only on the left, and
 * setName supplies its text.
 */
package com.vallenix.android.eva.lesson.view

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.widget.TextView
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.vallenix.android.eva.R
import com.zensazo.android.common.app.util.UiUtils

/**
 * 分区标题
 */
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class LessonSection(context: Context) : TextView(context) {
    init {
        this.context?.resources?.let { setTextColor(it.getColor(R.color.text_002)) }
        // Dip units scale with screen density but ignore the user's font scale, so 22 stays a
        // fixed visual size.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22.0f)
        typeface = Typeface.DEFAULT_BOLD
        setPadding(UiUtils.dip2pix(15f), 0, 0, 0)
    }

    @ModelProp
    fun setName(name: CharSequence?) {
        text = name
    }
}
