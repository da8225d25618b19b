/*
 * Renders one product row in an Epoxy list: each @ModelProp setter copies one field into a view of
 * the inflated layout when the model binds. The price setters format their Double through
 * formatPriceWithCny. Both setTimeUnit and setSoldOut set the unit view's visibility, so whichever
 * of them runs last decides it.
 */
package com.vallenix.android.eva.lesson.view

import android.content.Context
import android.graphics.Paint
import android.support.constraint.ConstraintLayout
import android.view.View
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.vallenix.android.eva.R
import com.vallenix.android.eva.payment.utils.formatPriceWithCny
import com.vallenix.android.eva.util.inflate
import kotlinx.android.synthetic.main.lesson_view_item.view.*

/**
 * 商品项
 *
 */
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class LessonItemView(context: Context) : ConstraintLayout(context) {
    init {
        inflate(R.layout.lesson_view_item)
        setBackgroundResource(R.drawable.lesson_bg_commodity_item)
    }

    /**
     * 促销文案
     */
    @ModelProp
    fun setPriceTip(tip: CharSequence?) {
        priceTip.text = tip
    }

    /**
     * 商品名称
     */
    @ModelProp
    fun setName(name: CharSequence?) {
        nameText.text = name
    }

    /**
     * 商品简述
     */
    @ModelProp
    fun setDesc(desc: CharSequence?) {
        descText.text = desc
    }

    @ModelProp
    fun setPrice(price: Double) {
        priceText.text = price.formatPriceWithCny()
    }

    @ModelProp
    fun setTimeUnit(timeUnit: CharSequence?) {
        // Null or empty units hide the view. The text is still assigned, so stale text from a
        // recycled row is cleared and setSoldOut later sees it as empty.
        if (timeUnit.isNullOrEmpty()) {
            timeUnitText.text = timeUnit
            timeUnitText.visibility = View.GONE
        } else {
            timeUnitText.visibility = View.VISIBLE
            timeUnitText.text = timeUnit
        }
    }

    @ModelProp
    fun setOriginPrice(price: Double) {
        originPriceText.text = price.formatPriceWithCny()
        // OR-ing the flag keeps the other paint flags and does no harm when a recycled view
        // already has strike-through, so the original price always shows crossed out.
        originPriceText.paintFlags = originPriceText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    @ModelProp
    fun setExtra(extra: CharSequence?) {
        extraText.text = extra
    }

    @ModelProp
    fun setSoldOut(soldOut: Boolean) {
        // Sold out shows only the sold-out marker and hides price, unit, original price and extra
        // text; not sold out shows those four again, the unit only when it has text.
        if (soldOut) {
            sold_out.visibility = View.VISIBLE
            priceText.visibility = View.GONE
            timeUnitText.visibility = View.GONE
            originPriceText.visibility = View.GONE
            extraText.visibility = View.GONE
        } else if (!soldOut) {
            sold_out.visibility = View.GONE
            priceText.visibility = View.VISIBLE
            timeUnitText.visibility = if (timeUnitText.text.isNullOrEmpty()) View.GONE else View.VISIBLE
            originPriceText.visibility = View.VISIBLE
            extraText.visibility = View.VISIBLE

        }
    }

    @CallbackProp
    fun setOnClick(listener: (() -> Unit)?) {
        // A listener is installed even when listener is null, so the row stays clickable and a tap
        // then does nothing.
        setOnClickListener { listener?.invoke() }
    }
}
