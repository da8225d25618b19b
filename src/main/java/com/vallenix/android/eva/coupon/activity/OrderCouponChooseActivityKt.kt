/*
 * A Context extension that starts OrderCouponChooseActivity with no extras, using Anko's reified
 * startActivity helper.
 */
@file:JvmName("OrderCouponChooseActivityKt")

package com.vallenix.android.eva.coupon.activity

import android.content.Context
import org.jetbrains.anko.startActivity

fun Context.toOrderCouponChooseActivity() {
    startActivity<OrderCouponChooseActivity>()
}
