/*
 * Draws a horizontal seek bar with a full-width track, a filled segment in proportion to progress
 * over max, and a round drag handle at the end of that segment. Touch events turn the finger's x
 * position into a progress value, redraw the bar and report the value to the listener on each
 * event, then send a final callback when the finger lifts. Touch mapping uses the width stored in
 * onMeasure, not the width used when drawing.
 */
package com.vallenix.android.eva.mission.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import com.vallenix.android.eva.R
import com.zensazo.android.common.ui.util.UiUtils

class VideoProgressView : View {

    interface OnProgressChangeListener {
        fun onProgressChange(progress: Int)

        fun onProgressFinish(progress: Int)
    }

    private var lastMeasuredWidth: Int = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    var listener: OnProgressChangeListener? = null
    /**
     * Touch and drawing both scale progress against this value, so touch results fall in 0..max.
     */
    var max: Int = 0
    private var progress: Int = 0
    private val progressBarHoriOffset = 0

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Stores the value and redraws without notifying the listener, so it is safe to call from
     * outside code as well as from touch handling.
     */
    fun renderProgress(progress: Int) {
        this.progress = progress
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val width = width
        // For example, progress 30, max 120 and width 400 give 0.25 × 400 = 100 px filled.
        val progressLen = (progress.toFloat() / max * width).toInt()
        // The track is 3dp tall and centred vertically.
        val top = height / 2 - UiUtils.dip2pix(1.5f)
        val bottom = height / 2 + UiUtils.dip2pix(1.5f)
        val radius = UiUtils.dip2pix(7.5f)

        paint.color = resources.getColor(R.color.bg_026)
        canvas.drawRect(0f, top.toFloat(), width.toFloat(), bottom.toFloat(), paint)

        paint.color = resources.getColor(R.color.bg_001)
        canvas.drawRect(0f, top.toFloat(), progressLen.toFloat(), bottom.toFloat(), paint)
        // Keep the drag circle fully inside the view bounds
        val dragCircleCenterX = when {
            // For example, with a 20 px radius, a fill of 5 px puts the centre at 20, so the whole
            // handle stays visible.
            progressLen < radius -> radius
            progressLen > width - radius -> width - radius
            else -> progressLen
        }
        canvas.drawCircle(dragCircleCenterX.toFloat(), (height / 2).toFloat(), radius.toFloat(), paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // On a cancelled gesture neither callback fires, so the last reported value stands.
        if (event.action == MotionEvent.ACTION_CANCEL) {
            return false
        }
        val progress = computeProgress(normalizeEventX(event.x))
        renderProgress(progress)
        listener?.onProgressChange(progress)
        // Down and move events report only a change; only a release reports a finish.
        if (event.action == MotionEvent.ACTION_UP) {
            listener?.onProgressFinish(progress)
        }
        return true
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Stored so that touch mapping matches the laid-out width.
        lastMeasuredWidth = measuredWidth
    }

    private fun normalizeEventX(x: Float): Float =
            when {
                x < progressBarHoriOffset -> progressBarHoriOffset.toFloat()
                // Clamping keeps the computed progress inside 0..max even when the drag goes past
                // either edge.
                x > lastMeasuredWidth - progressBarHoriOffset -> (lastMeasuredWidth - progressBarHoriOffset).toFloat()
                else -> x
            }

    private fun computeProgress(x: Float): Int {
        // For example, x = 100, width 400 and max 120 give round(0.25 × 120) = 30.
        return Math.round((x - progressBarHoriOffset) / lastMeasuredWidth * max)
    }
}
