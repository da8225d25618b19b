/*
 * Epoxy row view for the coupon line: it fills two text views from model props, can hide itself
 * entirely, and reports taps anywhere on the row through a callback.
 */
package com.vallenix.android.eva.payment.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.vallenix.android.eva.R
import com.vallenix.android.eva.util.inflate
import org.jetbrains.anko.sdk27.coroutines.onClick

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class PaymentCouponView @JvmOverloads constructor(
        context: Context
) : ConstraintLayout(context) {

    init {
        inflate(R.layout.payment_coupon)
    }

    @ModelProp
    fun setCouponText(couponText: CharSequence) {
        findViewById<TextView>(R.id.coupon_usage).apply {
            text = couponText
        }
    }

    @ModelProp
    fun setCouponSelectionText(selectionText: CharSequence) {
        findViewById<TextView>(R.id.coupon_selection).apply {
            text = selectionText
        }
    }

    @CallbackProp
    fun onItemClick(callback: (() -> Unit)?) {
        // The listener sits on the whole row; a null callback still installs a listener that does
        // nothing.
        onClick { callback?.invoke() }
    }

    @ModelProp
    fun setShown(visible: Boolean) {
        // GONE removes the row from layout, so it takes no space instead of leaving a blank gap.
        visibility = if (visible) View.VISIBLE else View.GONE
    }
}
