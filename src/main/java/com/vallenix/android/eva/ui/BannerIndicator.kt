/*
 * Draws one small bar per banner page in a horizontal row and marks the selected page by its
 * opacity.
 */
package com.vallenix.android.eva.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import com.vallenix.android.eva.R
import com.zensazo.android.common.app.util.UiUtils

class BannerIndicator : AbsBannerIndicator {
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?) : super(context)

    override fun init(
        context: Context?,
        inflater: LayoutInflater?,
        attrs: AttributeSet?
    ) {
        super.init(context, inflater, attrs)
        orientation = HORIZONTAL
    }

    /**
     * Rebuilds the bars from scratch on each call, so calling it twice never stacks them; each bar
     * is 14x4 dip with 3 dip on each side, so bars sit 6 dip apart. A count of zero or less leaves
     * the row empty.
     */
    override fun setIndicatorCount(indicatorCount: Int) {
        removeAllViews()
        for (i in 0 until indicatorCount) {
            val view = View(this.context)
            view.setBackgroundResource(R.drawable.shape_banner_indicator)
            val params = LayoutParams(
                UiUtils.dip2pix(14f),
                UiUtils.dip2pix(4f)
            )
            params.leftMargin = UiUtils.dip2pix(3f)
            params.rightMargin = params.leftMargin
            addView(
                view,
                params
            )
        }
    }

    /**
     * Sets the bar at index fully opaque and every other bar to 40%; an index outside 0 until
     * childCount leaves every bar dimmed.
     */
    override fun selectIndicator(index: Int) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (i == index) {
                child.alpha = 1f
            } else {
                child.alpha = 0.4f
            }
        }
    }
}
