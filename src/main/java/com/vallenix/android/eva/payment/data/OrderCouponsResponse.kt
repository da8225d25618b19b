/*
 * Wraps the list of coupons that are available to an order.
 */
package com.vallenix.android.eva.payment.data

import com.vallenix.android.eva.coupon.data.Coupon
import com.zensazo.android.common.data.BaseData

data class OrderCouponsResponse(val orderAvailableCoupons: List<Coupon>) : BaseData()
