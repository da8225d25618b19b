/*
 * Builds an Epoxy footer row for paged lists. The constructor inflates the footer layout, colors
 * its text and adds bottom padding. The model then sets the retry state and a click callback:
 * retry true shows the retry image with its label, and false shows the progress bar with the
 * loading label.
 */
package com.vallenix.android.eva.ui

import android.content.Context
import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.vallenix.android.eva.R
import com.vallenix.android.eva.util.inflate
import com.zensazo.android.common.app.util.UiUtils
import com.zensazo.android.common.loadmore.LoadMoreView

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class LoadMore(context: Context) : LoadMoreView(context) {

    /**
     * These views are looked up on first use, so each lookup runs after init has inflated the
     * footer layout and the ids can be found.
     */
    private val retryImage by lazy { findViewById<View>(R.id.ytkloadmore_footer_retry) }
    private val progressBar by lazy { findViewById<View>(R.id.ytkloadmore_footer_progress) }
    private val textView by lazy { findViewById<TextView>(R.id.ytkloadmore_footer_text) }

    init {
        inflate(R.layout.ytkloadmore_view_footer)
        textView.run {
            context?.resources?.also {
                setTextColor(it.getColor(R.color.text_005))
            }
        }
        // 15 dp is converted to pixels here, which leaves space below the footer content on any
        // screen density.
        setPadding(0, 0, 0, UiUtils.dip2pix(15f))
    }

    @ModelProp
    fun setRetry(retry: Boolean) {
        retryImage.visibility = if (retry) View.VISIBLE else View.GONE
        progressBar.visibility = if (retry) View.GONE else View.VISIBLE
        textView.setText(
            if (retry) {
                R.string.ytkloadmore_footer_loadmore
            } else {
                R.string.ytkloadmore_footer_loading
            }
        )
    }

    @CallbackProp
    fun setOnClick(callback: (() -> Unit)?) {
        // The listener is attached even when the callback is null, so a tap on the row then does
        // nothing.
        setOnClickListener { callback?.invoke() }
    }
}
