/*
 * Shows an image loaded through loadUrl as a full-width row, and adjustViewBounds lets its height
 * follow the image's aspect ratio.
 */
package com.vallenix.android.eva.lesson.view

import android.content.Context
import android.support.v7.widget.AppCompatImageView
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.vallenix.android.eva.util.loadUrl

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class MediaItem(context: Context) : AppCompatImageView(context) {

    init {
        adjustViewBounds = true
    }

    @ModelProp
    fun setImageUrl(url: String?) {
        this.loadUrl(url)
    }
}
