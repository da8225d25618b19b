/*
 * Epoxy item view that shows a full-width commodity image loaded by Glide from the given URL.
 */
package com.vallenix.android.eva.lesson.view

import android.content.Context
import android.support.v7.widget.AppCompatImageView

import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.bumptech.glide.Glide

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class CommodityHeader(context: Context) : AppCompatImageView(context) {

    init {
        // With wrap-content height, this lets the view's height follow the loaded image's aspect
        // ratio.
        adjustViewBounds = true
    }

    @ModelProp
    fun setImageUrl(url: CharSequence?) {
        Glide.with(context).load(url).into(this)
    }
}
