/*
 * A click handler that logs a coupon-tap event, then sends a logged-out user to login, or, when
 * logged in, calls the coupon view model's seeAllCoupons and opens the user's coupon screen.
 */
package com.vallenix.android.eva.misc.fragment

import com.vallenix.android.eva.coupon.activity.toMyCoupon
import com.vallenix.android.eva.coupon.viewmodel.CouponsState
import com.vallenix.android.eva.frog.frog
import com.vallenix.android.eva.portal.activity.toLogin
import com.vallenix.android.eva.util.UserLogic

internal class CouponClick(private val fragment: HomeMiscFragment, private val couponState: CouponsState) : () -> Unit {
    override fun invoke() {
        frog("/click/mePage/coupon")
        if (!UserLogic.isUserLogin) {
            fragment.context?.toLogin()
        } else {
            fragment.couponViewModel.seeAllCoupons()
            fragment.context?.toMyCoupon()
        }
    }
}
