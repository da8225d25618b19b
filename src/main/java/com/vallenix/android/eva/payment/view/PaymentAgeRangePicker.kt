/*
 * Lets the user pick one of three age ranges with a radio group and confirm with a button. Radio
 * ids and CommodityConst age-range values map both ways, so a value passed to setCheckedAgeRange
 * comes back unchanged through the age callback.
 */
package com.vallenix.android.eva.payment.view

import android.content.Context
import android.widget.LinearLayout
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelView
import com.vallenix.android.eva.R
import com.vallenix.android.eva.constant.CommodityConst
import com.vallenix.android.eva.util.inflate
import kotlinx.android.synthetic.main.payment_age_range_picker.view.*

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class PaymentAgeRangePicker(ctx: Context): LinearLayout(ctx) {

    init {
        inflate(R.layout.payment_age_range_picker)
    }

    @CallbackProp
    fun setPaymentAgeRangeCallback(callback: ((age: Int) -> Unit)?) {
        age_range_picker_radio_group.setOnCheckedChangeListener { _, checkedId ->
            callback ?: return@setOnCheckedChangeListener

            // Any id outside the three buttons maps to 0.
            val ageRange = when (checkedId) {
                R.id.age_range_1to1_5 -> CommodityConst.PAYMENT_AGE_RANGE_TRIAL_ONE
                R.id.age_range_1_5to2 -> CommodityConst.PAYMENT_AGE_RANGE_TRIAL_TWO
                R.id.age_range_2to3   -> CommodityConst.PAYMENT_AGE_RANGE_TRIAL_THREE
                else                  -> 0
            }

            callback(ageRange)
        }
    }

    @CallbackProp
    fun setPaymentAgeRangePickedCallback(callback: (() -> Unit)?) {
        // The confirm click carries no age; the range is only reported through the checked-change
        // callback above.
        confirm_button.setOnClickListener {
            callback?.invoke()
        }
    }

    fun setCheckedAgeRange(ageRange: Int) {

        // A value matching none of the three constants maps to 0.
        val checkedId = when(ageRange) {
            CommodityConst.PAYMENT_AGE_RANGE_TRIAL_ONE -> R.id.age_range_1to1_5
            CommodityConst.PAYMENT_AGE_RANGE_TRIAL_TWO -> R.id.age_range_1_5to2
            CommodityConst.PAYMENT_AGE_RANGE_TRIAL_THREE -> R.id.age_range_2to3
            else                                       -> 0
        }

        age_range_picker_radio_group.check(checkedId)
    }
}
