/*
 * A Context extension that opens MyUnavailableCouponActivity with no extras, using Anko's
 * startActivity helper.
 */
@file:JvmName("MyUnavailableCouponActivityKt")

package com.vallenix.android.eva.coupon.activity

import android.content.Context
import org.jetbrains.anko.startActivity

fun Context.toMyUnavailableCoupon() {
    startActivity<MyUnavailableCouponActivity>()
}
