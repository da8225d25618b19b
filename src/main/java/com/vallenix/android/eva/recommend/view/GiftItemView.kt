/*
 * Renders one gift entry as an Epoxy model view: the generated model calls each setter with its
 * bound value, and the setter writes it into a child view of the layout. The layout is inflated in
 * init, so the child lookups in the setters depend on that having run first.
 */
package com.vallenix.android.eva.recommend.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.vallenix.android.eva.R
import com.vallenix.android.eva.util.inflate
import com.vallenix.android.eva.util.loadUrl

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class GiftItemView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Only stored on the view; no child view displays it.
     */
    @set:ModelProp
    var giftId = 0

    init {
        inflate(R.layout.diamond_gift_item_view)
    }

    @ModelProp
    fun setGiftImg(imgUrl: String) {
        findViewById<ImageView>(R.id.gift_img).loadUrl(imgUrl)
    }

    @ModelProp
    fun setGiftName(name: String) {
        findViewById<TextView>(R.id.gift_name).text = name
    }

    @ModelProp
    fun setGiftIntro(intro: String) {
        findViewById<TextView>(R.id.gift_intro).text = intro
    }

    @ModelProp
    fun setConsumeDiamondNum(num: Int) {
        // The count is shown with plain toString, so 1200 appears as 1200 with no grouping.
        findViewById<TextView>(R.id.consume_diamond_num).text = num.toString()
    }

    @ModelProp
    fun setHasChangedNum(num: Int) {
        findViewById<TextView>(R.id.has_change_num).text = num.toString()
    }

    @ModelProp
    fun setSoldOut(soldOut: Boolean) {
        // GONE rather than INVISIBLE, so the hint takes up no space when the gift is not sold out.
        findViewById<TextView>(R.id.sold_out_hint).visibility = if (soldOut) View.VISIBLE else View.GONE
    }
}
