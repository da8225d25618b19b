/*
 * Epoxy row showing a title, description and price over a fixed background colour. The generated
 * model calls each @ModelProp setter when it binds. autoLayout makes Epoxy create the view in code
 * at full width and wrapped height.
 */
package com.vallenix.android.eva.payment.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.widget.TextView
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.vallenix.android.eva.R
import com.vallenix.android.eva.payment.utils.formatPriceWithCny
import com.vallenix.android.eva.util.inflate
import org.jetbrains.anko.setBackgroundColorResource

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class PayInfoView(context: Context) : ConstraintLayout(context) {
    init {
        inflate(R.layout.payment_view_pay_info)
        setBackgroundColorResource(R.color.bg_001)
    }

    @ModelProp
    fun setTitle(text: CharSequence?) {
        findViewById<TextView>(R.id.title).text = text
    }

    @ModelProp
    fun setDesc(text: CharSequence?) {
        findViewById<TextView>(R.id.desc).text = text
    }

    @ModelProp
    fun setPrice(price: Double) {
        // A price of 2.5 shows as "¥2.5", and 3.0 shows as "¥3".
        findViewById<TextView>(R.id.priceText).text = price.formatPriceWithCny()
    }
}
