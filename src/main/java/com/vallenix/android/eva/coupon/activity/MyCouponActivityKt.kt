/*
 * A Context extension that starts MyCouponActivity with no extras through Anko's startActivity.
 */
@file:JvmName("MyCouponActivityKt")

package com.vallenix.android.eva.coupon.activity

import android.content.Context
import org.jetbrains.anko.startActivity

fun Context.toMyCoupon() {
    startActivity<MyCouponActivity>()
}
