/*
 * ViewPager whose swiping can be switched off with isPagingEnabled and whose size can be forced to
 * an AspectRatio after normal measuring.
 */
package com.vallenix.android.eva.ui

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.MotionEvent

import com.zensazo.android.common.app.util.L
import com.zensazo.android.common.layout.AspectRatio

class YtkViewPager : ViewPager {

    private var ratio: AspectRatio? = null

    var isPagingEnabled = true

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    fun setRatio(ratio: AspectRatio) {
        this.ratio = ratio
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (isPagingEnabled) {
            // Exceptions from the pager's intercept logic are logged and treated as not
            // intercepted, so the touch goes on to the children.
            try {
                super.onInterceptTouchEvent(ev)
            } catch (e: Exception) {
                L.e(this, e)
                false
            }

        } else false

    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // When disabled, returning false here and in onInterceptTouchEvent stops all swipe
        // handling.
        return if (isPagingEnabled) {
            super.onTouchEvent(ev)
        } else false

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Re-measure to keep the configured aspect ratio
        if (ratio != null) {
            val measures = ratio!!.makeMeasureSpec(this)
            // Uses measures[0] as the width spec and measures[1] as the height spec from the
            // ratio.
            super.onMeasure(measures[0], measures[1])
        }
    }

    protected fun init(context: Context, attrs: AttributeSet?) {}

}
