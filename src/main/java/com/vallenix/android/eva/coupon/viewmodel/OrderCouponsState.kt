package com.vallenix.android.eva.coupon.viewmodel

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import com.vallenix.android.eva.coupon.data.Coupon
import com.vallenix.android.eva.payment.data.OrderCouponsResponse

/**
 * @param request 订单可选优惠券列表
 * @param orderAvailableCoupons 订单适用优惠券列表
 * @param orderUnavailableCoupons 订单不适用优惠券列表
 * @param orderCouponStrategy 订单优惠券状态
 * @param changeTime 变更计数，默认为 1
 */
data class OrderCouponsState(
    val request: Async<OrderCouponsResponse?> = Uninitialized,
    val orderAvailableCoupons: List<Coupon>? = null,
    val orderUnavailableCoupons: List<Coupon>? = null,
    val orderCouponStrategy: List<Int>? = null,
    val changeTime: Int = 1
) : MvRxState
