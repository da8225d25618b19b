/*
 * Shows a buttonless dialog built around an age-range radio group. Checking an option maps the
 * radio id to a payment constant, logs it, passes it to the delegate given through setDeletegate,
 * and then dismisses the dialog after a delay. setDeletegate must be called before the user can
 * check anything.
 */
package com.vallenix.android.eva.dialog

import android.app.Dialog
import android.widget.RadioGroup
import com.vallenix.android.eva.R
import com.vallenix.android.eva.constant.CommodityConst
import com.vallenix.android.eva.frog.frog
import com.vallenix.android.eva.util.postDelayed

class AgeRangePickerDialog : BaseButtonlessDialog() {
    private var ageRangePickerRadioGroup: RadioGroup? = null
    private var delegate: AgeRangePickerDialogDelegate? = null

    override fun initView(dialog: Dialog?) {
        ageRangePickerRadioGroup = dialog?.findViewById(R.id.age_range_group)
        ageRangePickerRadioGroup?.setOnCheckedChangeListener { _, checkedId ->
            val payment = when (checkedId) {
                R.id.age_range_1_5to2 -> CommodityConst.PAYMENT_AGE_RANGE_TRIAL_TWO
                R.id.age_range_1to1_5 -> CommodityConst.PAYMENT_AGE_RANGE_TRIAL_ONE
                R.id.age_range_2to3 -> CommodityConst.PAYMENT_AGE_RANGE_TRIAL_THREE
                else -> 0
            }

            // ageid is the payment divided by 6, minus 1 (integer division). An unknown id gives a
            // payment of 0, so it logs 0 / 6 - 1 = -1; a payment of 12 would log 1.
            frog("/click/appEnter/babyAge", "ageid" to payment / 6 - 1)

            // This throws if setDeletegate was never called before a check.
            delegate!!.onAgeRangeChecked(payment)
            // Dismissal is deferred, so the delegate is always notified before the dialog closes.
            postDelayed(500) {
                dismiss()
            }
        }
    }

    fun setDeletegate(delegate: AgeRangePickerDialogDelegate) {
        this.delegate = delegate
    }

    override fun getLayoutId() = R.layout.portal_dialog_age_range_picker

    interface AgeRangePickerDialogDelegate {
        fun onAgeRangeChecked(checkedId: Int)
    }
}
