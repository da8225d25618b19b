/*
 * Full-width placeholder image. adjustViewBounds lets its wrap-content height follow the
 * drawable's aspect ratio.
 */
package com.vallenix.android.eva.lesson.view

import android.content.Context
import android.support.v7.widget.AppCompatImageView
import com.airbnb.epoxy.ModelView
import com.vallenix.android.eva.R
import org.jetbrains.anko.imageResource

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class LessonEmptyView(context: Context) : AppCompatImageView(context) {

    init {
        adjustViewBounds = true
        imageResource = R.drawable.lesson_commodity_empty
    }
}
