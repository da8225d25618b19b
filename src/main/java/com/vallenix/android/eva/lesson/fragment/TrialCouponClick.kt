/*
 * Handles a coupon tap on the trial lesson page. It logs the choose-coupon click with the current
 * product id, then opens the coupon chooser if the view has a context.
 */
package com.vallenix.android.eva.lesson.fragment

import com.vallenix.android.eva.coupon.activity.toOrderCouponChooseActivity
import com.vallenix.android.eva.frog.FrogLogic
import com.vallenix.android.eva.frog.frog
import com.vallenix.android.eva.payment.view.PaymentCouponView

internal class TrialCouponClick(private val couponView: PaymentCouponView) : () -> Unit {
    override fun invoke() {
        frog("/click/buyLessonDetailPage/buyDetailWin/chooseCoupon", "productid" to FrogLogic.productId)
        couponView.context?.toOrderCouponChooseActivity()
    }

}
