/*
 * Loads a URL into an ImageView with Glide. Once the image is ready, it resizes the view's height
 * so the image fills the content width at its own aspect ratio. Both listener callbacks return
 * false, so Glide still sets the drawable or handles the failure itself.
 */
package com.vallenix.android.eva.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

import kotlin.math.roundToInt

fun autofit(context: Context, imageView: ImageView, url: String, priority: Priority = Priority.NORMAL) {
    Glide.with(context)
            .load(url)
            .apply(RequestOptions.priorityOf(priority))
            .listener(object: RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                    return false
                }

                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    // FIT_XY stretches to the view bounds, which keeps the proportions once the
                    // height below matches the image's ratio.
                    if (imageView.scaleType != ImageView.ScaleType.FIT_XY) {
                        imageView.scaleType = ImageView.ScaleType.FIT_XY
                    }
                    val lp = imageView.layoutParams
                    // Example: a 400 px wide view with 20 px side padding has 360 px of content. A
                    // 720x480 image then gives 360 / 720 * 480 = 240, plus top and bottom padding.
                    // The width is read now, so an unmeasured view (width 0) gets a height equal
                    // to its padding.
                    val h = (imageView.width - imageView.paddingLeft - imageView.paddingRight).toFloat() / resource!!.intrinsicWidth * resource.intrinsicHeight
                    lp.height = h.roundToInt() + imageView.paddingTop + imageView.paddingBottom
                    imageView.layoutParams = lp
                    return false
                }

            })
            .into(imageView)
}
