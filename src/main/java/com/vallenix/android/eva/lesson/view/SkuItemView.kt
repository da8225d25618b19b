/*
 * A vertical, horizontally centered LinearLayout that inflates the SKU item layout once. Each bind
 * call then fills its three text views from a Sku.
 */
package com.vallenix.android.eva.lesson.view

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import com.vallenix.android.eva.R
import com.vallenix.android.eva.lesson.data.Sku
import com.vallenix.android.eva.payment.utils.formatPriceWithCny
import com.vallenix.android.eva.util.inflate
import kotlinx.android.synthetic.main.lesson_view_sku_item.view.*

class SkuItemView(
        context: Context
) : LinearLayout(context) {

    init {
        inflate(R.layout.lesson_view_sku_item)
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
    }

    // Bind can be called again on the same view to show a different Sku, because every text is
    // overwritten.
    fun bind(sku: Sku) {
        descText.text = sku.weekCountDesc
        pricePerMonthDescText.text = sku.pricePerMonthDesc
        // Only the price is formatted, through formatPriceWithCny; the two description fields are
        // shown as given.
        priceText.text = sku.price.formatPriceWithCny()
    }

}
