/*
 * Epoxy row view that inflates a confirmation layout, writes a price and a deduction amount into
 * its text views, and forwards clicks on its confirm button to a callback supplied by the model.
 */
package com.vallenix.android.eva.payment.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.widget.TextView
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelView
import com.vallenix.android.eva.R
import com.vallenix.android.eva.util.inflate

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class PaymentConfirmView @JvmOverloads constructor(
        ctx: Context
) : ConstraintLayout(ctx) {

    init {
        inflate(R.layout.payment_confirm_view)
    }

    /**
     * Uses Double.toString, so 19.9 shows as "19.9" and 20 as "20.0", with no currency formatting.
     */
    fun setPrice(price: Double) {
        findViewById<TextView>(R.id.price_text).apply {
            text = price.toString()
        }
    }

    fun setDeductionAmount(deductionAmount: CharSequence) {
        findViewById<TextView>(R.id.deduction_amount).apply {
            text = deductionAmount
        }
    }

    @CallbackProp
    fun onClickConfirmButton(callback: (() -> Unit)?) =
            findViewById<TextView>(R.id.confirm_button).setOnClickListener { callback?.invoke() }
}
