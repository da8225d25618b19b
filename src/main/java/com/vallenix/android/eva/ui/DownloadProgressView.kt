/*
 * Shows download progress on an arc out of 100 and swaps the icon to a finished image once the
 * value reaches 100. Injector binds the @ViewId fields after the layout is inflated in init.
 * setProgress moves the arc up toward a target in steps of 5, one every 10 ms, by posting itself
 * again, while a lower target is shown at once.
 */
package com.vallenix.android.eva.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView

import com.vallenix.android.eva.R
import com.zensazo.android.common.app.util.UiUtils
import com.zensazo.android.common.injector.Injector
import com.zensazo.android.common.injector.ViewId
import com.zensazo.android.common.layout.YtkFrameLayout
import com.zensazo.android.common.ui.progress.ArcProgressView

class DownloadProgressView : YtkFrameLayout {
    /**
     * The value the arc shows now, which may lag behind the last target during the stepped rise.
     */
    private var currentValue = 0f
    @ViewId(R.id.image_downloading)
    private lateinit var downloadingImage: ImageView

    @ViewId(R.id.arc_progress_view)
    private lateinit var progressView: ArcProgressView

    /**
     * The pending step toward the current target, kept so a new call can cancel it.
     */
    private var runnable: Runnable? = null

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context) : super(context)

    override fun init(
        context: Context?,
        inflater: LayoutInflater?,
        attrs: AttributeSet?
    ) {
        super.init(context, inflater, attrs)
        inflater?.inflate(R.layout.view_progress, this)
        // Fills the lateinit view fields, so it must run before progressView is configured.
        Injector.inject(this, this)
        progressView.init(
            R.color.bg_002, R.color.bg_005,
            R.color.bg_005, UiUtils.dip2pix(3f),
            270, 3.05f, true
        )
    }

    /**
     * Cancels any pending step first so only the latest target is pursued. From 0 to a target of
     * 12 the arc shows 5, then 10 after 10 ms, then 12, and stops posting.
     */
    fun setProgress(value: Float) {
        removeCallbacks(runnable)
        if (value < currentValue) {
            progressView.setData(value, MAX)
            currentValue = value
        } else {
            currentValue = (currentValue + STEP).coerceAtMost(value)
            progressView.setData(currentValue, MAX)
            if (currentValue < value) {
                runnable = Runnable{ setProgress(value) }
                postDelayed(runnable, 10)
            }
        }
        setFinished(currentValue >= MAX)
    }

    private fun setFinished(finished: Boolean) {
        downloadingImage.setImageResource(if (finished) R.drawable.download_finish else R.drawable.downloading)
    }

    companion object {
        private const val MAX = 100.0f
        private const val STEP = 5.0f
    }
}
