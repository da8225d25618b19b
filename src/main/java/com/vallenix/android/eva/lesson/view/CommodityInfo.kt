/*
 * Epoxy item view that fills an inflated layout with a commodity's title, description and sell
 * status, then lays out its SKUs in skuContainer. setCommodity picks one of two paths: lesson type
 * 2 goes to renderOtherSkus, which shows only the first SKU's current price and struck-through
 * original price; any other type adds one row per SKU through addSkuItemViews. Each path sets the
 * container's margins in place on its layout params.
 */
package com.vallenix.android.eva.lesson.view

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.LinearLayout

import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.vallenix.android.eva.R
import com.vallenix.android.eva.lesson.data.CommodityDetail
import com.vallenix.android.eva.lesson.data.Sku
import com.vallenix.android.eva.payment.utils.formatPriceWithCny
import com.vallenix.android.eva.util.inflate
import com.zensazo.android.common.app.util.UiUtils

import kotlinx.android.synthetic.main.lesson_view_commodity_info.view.*
import org.jetbrains.anko.textView

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class CommodityInfo(context: Context) : LinearLayout(context) {

    init {
        inflate(R.layout.lesson_view_commodity_info)
        orientation = LinearLayout.VERTICAL
    }

    @ModelProp
    fun setCommodity(commodityDetail: CommodityDetail) {
        nameText.text = commodityDetail.title
        descText.text = commodityDetail.desc
        statusText.text = commodityDetail.sellStatusDesc
        // Only the value 2 takes the price-label path; every other value, including unknown ones,
        // builds SKU rows.
        if (commodityDetail.lessonType == 2) {
            renderOtherSkus(commodityDetail.skuList)
        } else {
            // The cast requires skuContainer's parent to supply margin layout params, otherwise it
            // throws ClassCastException.
            val params = skuContainer.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = UiUtils.dip2pix(17f)
            params.bottomMargin = UiUtils.dip2pix(13f)
            commodityDetail.skuList?.let {
                skuContainer.addSkuItemViews(it) { index, view ->
                    view.setBackgroundResource(R.drawable.lesson_shape_bg_sku_item)
                }
            }
        }
    }

    private fun renderOtherSkus(skus: List<Sku>?) {
        // getOrNull returns null for a null or empty list, so nothing throws, and the container
        // then keeps whatever children it already had.
        val sku = skus?.getOrNull(0)
        if (sku != null) {
            // Clears views from an earlier bind so the two price labels are not appended twice.
            skuContainer.removeAllViews()
            val params = skuContainer.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = UiUtils.dip2pix(20f)
            params.bottomMargin = UiUtils.dip2pix(5f)
            params.marginStart = UiUtils.dip2pix(18f)
            // The current price is larger, bold, and padded 7dp on its right to space it from the
            // original price that follows.
            skuContainer.textView(sku.price.formatPriceWithCny()) {
                context?.resources?.let { setTextColor(it.getColor(R.color.text_009)) }
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f)
                typeface = Typeface.DEFAULT_BOLD
                setPadding(0, 0, UiUtils.dip2pix(7f), 0)
            }
            skuContainer.textView(sku.originalPrice.formatPriceWithCny()) {
                context?.resources?.let { setTextColor(it.getColor(R.color.text_003)) }
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }
        }
    }
}
