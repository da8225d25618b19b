/*
 * Full-width banner whose image area is fixed at 230dp tall in init. It is then filled from a URL
 * through autofit at Glide's immediate priority.
 */
package com.vallenix.android.eva.lesson.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.bumptech.glide.Priority
import com.vallenix.android.eva.R
import com.vallenix.android.eva.util.autofit
import com.vallenix.android.eva.util.inflate
import com.zensazo.android.common.app.util.UiUtils

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class LessonBannerImage @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    init {
        inflate(R.layout.view_lesson_banner)
        with(findViewById<ImageView>(R.id.image_container).layoutParams) {
            // dip2pix turns 230 into pixels for the screen density. Editing the existing params
            // keeps the layout's other settings.
            height = UiUtils.dip2pix(230f)
        }
    }

    @ModelProp
    fun setImageUrl(imageUrl: String) {
        // Deferred with post, so autofit runs on a later main-thread pass after binding returns.
        post {
            autofit(context, findViewById<ImageView>(R.id.image_container), imageUrl, Priority.IMMEDIATE)
        }
    }
}
