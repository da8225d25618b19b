package com.vallenix.android.eva.coupon.activity

import android.os.Bundle
import com.vallenix.android.eva.R
import com.vallenix.android.eva.base.BaseActivity
import com.vallenix.android.eva.coupon.fragment.OrderCouponChooseFragment

/**
 * Hosts [OrderCouponChooseFragment], where the coupons of the order being bought are chosen. The
 * choice is kept by CouponLogic, so the purchase sheet reads it when this page closes.
 */
class OrderCouponChooseActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Added only on first creation. After recreation the tagged fragment is restored.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.content, OrderCouponChooseFragment().withArguments(this), OrderCouponChooseFragment::class.java.simpleName)
                    .commit()
        }
    }
}
