/*
 * Binds one outline entry into a list row. It puts the short level name, title and description
 * into three text views and forwards row taps to the Epoxy callback prop.
 */
package com.vallenix.android.eva.lesson.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.vallenix.android.eva.R
import com.vallenix.android.eva.lesson.data.Outline
import com.vallenix.android.eva.util.inflate
import kotlinx.android.synthetic.main.lesson_view_outline_item.view.*

/**
 * 大纲列表项
 */
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class OutlineItem(context: Context) : ConstraintLayout(context) {
    init {
        inflate(R.layout.lesson_view_outline_item)
    }

    @ModelProp
    fun setOutline(outline: Outline) {
        level.text = outline.levelShortName
        name.text = outline.title
        desc.text = outline.desc
    }

    @CallbackProp
    fun setOnClick(callback: (() -> Unit)?) {
        // The listener is set even for a null callback, so the row still reacts to taps but does
        // nothing.
        setOnClickListener { callback?.invoke() }
    }
}
