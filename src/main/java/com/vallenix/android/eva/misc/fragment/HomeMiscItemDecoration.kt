package com.vallenix.android.eva.misc.fragment

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View
import com.zensazo.android.common.app.util.UiUtils

/**
 * Spacing of the Me tab list: the last row keeps a gap above the bottom tab bar, so the list
 * never ends flush against it.
 */
internal class HomeMiscItemDecoration : RecyclerView.ItemDecoration() {

    private val bottomGap = UiUtils.dip2pix(24f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        outRect.set(0, 0, 0, if (position != RecyclerView.NO_POSITION && position == count - 1) bottomGap else 0)
    }
}
