/*
 * Epoxy item view that inflates a vertical section layout and shows a section heading; setName
 * writes straight into nameText on each bind, and a null name leaves the text empty.
 */
package com.vallenix.android.eva.lesson.view

import android.content.Context
import android.widget.LinearLayout

import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.vallenix.android.eva.R
import com.vallenix.android.eva.util.inflate

import kotlinx.android.synthetic.main.lesson_view_commodity_section.view.*

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class CommoditySection(context: Context) : LinearLayout(context) {

    init {
        inflate(R.layout.lesson_view_commodity_section)
        orientation = LinearLayout.VERTICAL
    }

    @ModelProp
    fun setName(name: CharSequence?) {
        nameText.text = name
    }
}
