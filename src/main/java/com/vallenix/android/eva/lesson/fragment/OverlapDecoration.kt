package com.vallenix.android.eva.lesson.fragment

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View
import com.zensazo.android.common.app.util.UiUtils

/**
 * Pulls the row after the lesson tab's header up by [OVERLAP_DP], so the banner overlaps the
 * header's bottom padding instead of leaving a gap under the title. Other rows keep their place.
 */
class OverlapDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        if (parent.getChildAdapterPosition(view) == 1) {
            outRect.top = -UiUtils.dip2pix(OVERLAP_DP)
        }
    }

    companion object {
        const val OVERLAP_DP = 16f
    }
}
