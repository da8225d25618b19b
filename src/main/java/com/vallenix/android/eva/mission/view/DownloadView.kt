/*
 * Shows a download button that gives way to a progress indicator. Epoxy sets a DownloadState on
 * each bind, and setState toggles which of the two views is visible from that state. A click
 * callback is attached to the button only.
 */
package com.vallenix.android.eva.mission.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.view.View
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.vallenix.android.eva.R
import com.vallenix.android.eva.util.inflate
import kotlinx.android.synthetic.main.mission_view_download.view.*

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class DownloadView @JvmOverloads constructor(
        context: Context) : ConstraintLayout(context) {
    init {
        inflate(R.layout.mission_view_download)
    }

    // progress is a fraction that setState multiplies by 100, so 0.42 displays as 42.
    data class DownloadState(val isDownloading: Boolean, val progress: Float)

    @ModelProp
    fun setState(state: DownloadState) {
        /**
         * For example, (false, 0.5) shows the button, hides the progress view and leaves its value
         * untouched.
         */
        downloadImage.visibility = if (state.isDownloading) View.GONE else View.VISIBLE
        progressView.visibility = if (state.isDownloading) View.VISIBLE else View.GONE
        if (state.isDownloading) {
            progressView.setProgress(state.progress * 100)
        }
        /**
         * Completion overrides isDownloading: (false, 1) still hides the button and shows the
         * progress view at 100.
         */
        if (state.progress == 1f) {
            downloadImage.visibility = View.GONE
            progressView.visibility = View.VISIBLE
            progressView.setProgress(100f)
        }
    }

    @CallbackProp
    fun setOnDownloadClick(onClick: (() -> Unit)?) {
        downloadImage.setOnClickListener { onClick?.invoke() }
    }
}
