/*
 * Handles a coupon tap on the system lesson page. It logs a choose-coupon click tagged with the
 * current product id, then opens the coupon chooser from the coupon view's context.
 */
package com.vallenix.android.eva.lesson.fragment

import com.vallenix.android.eva.coupon.activity.toOrderCouponChooseActivity
import com.vallenix.android.eva.frog.FrogLogic
import com.vallenix.android.eva.frog.frog
import com.vallenix.android.eva.payment.view.PaymentCouponView

internal class SystemCouponClick(private val couponView: PaymentCouponView) : () -> Unit {
    override fun invoke() {
        frog("/click/buyLessonDetailPage/buyDetailWin/chooseCoupon", "productid" to FrogLogic.productId)
        couponView.context?.toOrderCouponChooseActivity()
    }
}
