/*
 * An Epoxy model view sized to full width and wrapped height. It inflates the start-lesson layout,
 * sets a fixed background and forwards taps to a callback.
 */
package com.vallenix.android.eva.lesson.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelView
import com.vallenix.android.eva.R
import com.vallenix.android.eva.util.inflate
import org.jetbrains.anko.backgroundResource

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class StartLessonView(context: Context) : ConstraintLayout(context) {

    init {
        inflate(R.layout.start_lesson_view_item)
        backgroundResource = R.drawable.lesson_bg_commodity_item_start
    }

    /**
     * A null listener still installs a click listener, so the view stays clickable and taps simply
     * do nothing.
     */
    @CallbackProp
    fun setOnClick(listener: (() -> Unit)?) {
        setOnClickListener { listener?.invoke() }
    }
}
