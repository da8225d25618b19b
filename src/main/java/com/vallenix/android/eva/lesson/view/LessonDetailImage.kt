/*
 * Full-width image row that inflates its layout once. It loads the given URL into its image view
 * through autofit, with no priority argument, unlike the banner.
 */
package com.vallenix.android.eva.lesson.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.vallenix.android.eva.R
import com.vallenix.android.eva.util.autofit
import com.vallenix.android.eva.util.inflate

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class LessonDetailImage @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    init {
        inflate(R.layout.view_lesson_image)
    }

    @ModelProp
    fun setImageUrl(imageUrl: String) {
        // Posted like the banner, so loading starts after binding returns rather than inside it.
        post {
            autofit(context, findViewById<ImageView>(R.id.image_container), imageUrl)
        }
    }
}
