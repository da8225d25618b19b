/*
 * Static full-width header that only inflates its layout. With no props to bind, every instance
 * looks the same.
 */
package com.vallenix.android.eva.lesson.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import com.airbnb.epoxy.ModelView
import com.vallenix.android.eva.R
import com.vallenix.android.eva.util.inflate

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class LessonHeaderView(context: Context) : ConstraintLayout(context) {

    init {
        inflate(R.layout.lesson_view_header)
    }
}
