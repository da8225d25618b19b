/*
 * Builds a row of SKU item views inside a LinearLayout. Each Sku becomes a bound SkuItemView that
 * gets an equal share of the width by weight. Rows with fewer than three SKUs are filled out with
 * blank spacer views.
 */
package com.vallenix.android.eva.lesson.view

import android.widget.LinearLayout
import com.vallenix.android.eva.lesson.data.Sku
import com.zensazo.android.common.app.util.UiUtils
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.view

fun LinearLayout.addSkuItemViews(
        skus: List<Sku>,
        onItemViewBound: ((Int, SkuItemView) -> Unit)? = null) {
    // Clearing the layout first means a repeated call rebuilds the row instead of appending to it.
    removeAllViews()
    skus.forEachIndexed { index, sku ->
        val skuItemView = SkuItemView(context)
        skuItemView.bind(sku)
        // The callback runs after bind but before layoutParams are assigned, so any layout params
        // it sets are replaced below.
        onItemViewBound?.invoke(index, skuItemView)
        // Each child has zero width and weight 1, so all children share the space equally. With
        // one SKU and two spacers, each gets a third after margins.
        skuItemView.layoutParams = LinearLayout.LayoutParams(0, matchParent).apply {
            weight = 1F
            marginStart = UiUtils.dip2pix(18f)
        }
        addView(skuItemView)
    }
    // Pad with empty views so the row always holds three equally wide slots
    if (skus.size < 3) {
        (0 until (3 - skus.size)).forEach {
            // Anko's view() creates a plain View and adds it to this layout, so no addView call is
            // needed here.
            view().apply {
                layoutParams = LinearLayout.LayoutParams(0, matchParent).apply {
                    weight = 1F
                    marginStart = UiUtils.dip2pix(18f)
                }
            }
        }
    }
}
