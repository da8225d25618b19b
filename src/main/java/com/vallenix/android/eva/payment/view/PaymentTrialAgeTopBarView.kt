/*
 * Epoxy row view that shows a trial age-range description and forwards clicks anywhere on the row
 * to a callback.
 */
package com.vallenix.android.eva.payment.view

import android.content.Context
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.vallenix.android.eva.R
import com.vallenix.android.eva.constant.CommodityConst
import com.vallenix.android.eva.util.inflate
import org.jetbrains.anko.sdk27.coroutines.onClick

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class PaymentTrialAgeTopBarView(context: Context) : RelativeLayout(context) {

    init {
        inflate(R.layout.payment_trial_age_top_bar_view)
    }

    @ModelProp
    fun setAgeRange(ageRange: Int) {
        val ageDesc =
            CommodityConst.ageRangeId2DescriptionMap.get(ageRange) ?: "未选择"

        findViewById<TextView>(R.id.text_view_age_range).text = ageDesc
    }

    @CallbackProp
    fun onTextViewAgeRangeClick(callback: (() -> Unit)?) {
        onClick {
            callback?.invoke()
        }
    }
}
