/*
 * Supplies an IRecyclerView refresh header: a single centered 12 dp label, 50 dp tall, whose text
 * follows the trigger callbacks. onStart records the header height. onMove compares the pull
 * distance with that height to choose between two prompts. onRefresh and onComplete then set the
 * loading text and the finished text.
 */
package com.vallenix.android.eva.ui

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.aspsine.irecyclerview.RefreshTrigger
import com.zensazo.android.common.app.util.UiUtils
import com.zensazo.android.common.layout.YtkRelativeLayout

/**
 * 刷新header
 */
class PullToRefreshHeader
/**
 * Instantiates a new common header view.
 *
 * @param context the context
 */
(context: Context, colorResId: Int) : YtkRelativeLayout(context), RefreshTrigger {
    private val textView: TextView = TextView(context)

    // This holds the header height from the latest onStart. It is zero until then, so any positive
    // pull takes the second branch.
    private var mHeight = 0

    init {
        textView.run {
            context?.resources?.also {
                setTextColor(it.getColor(colorResId))
            }
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
        }
        addView(textView, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.dip2pix(50f)))

    }

    override fun onStart(automatic: Boolean, headerHeight: Int, finalHeight: Int) {
        mHeight = headerHeight
    }

    override fun onMove(isComplete: Boolean, automatic: Boolean, moved: Int) {
        if (!isComplete) {
            // For example, with a 150 px header, a pull of 120 shows the first prompt and a pull
            // of 160 shows the release prompt. Once isComplete is set, the text stays as
            // onComplete left it.
            if (moved <= mHeight) {
                textView.text = "下拉刷新"
            } else {
                textView.text = "松开即可刷新"
            }
        }
    }

    override fun onRelease() {

    }

    override fun onRefresh() {
        textView.text = "正在加载..."
    }

    override fun onComplete() {
        textView.text = "加载完成"
    }

    override fun onReset() {

    }
}
