package com.vallenix.android.eva.coupon.viewmodel

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import com.vallenix.android.eva.coupon.data.Coupon
import com.vallenix.android.eva.payment.data.OrderRequest

/**
 * @param request 我的优惠券列表
 * @param myAvailableCoupons 可用的优惠券列表
 * @param myUnavailableCoupons 不可用的优惠券列表
 * @param orderAvailableCoupons 订单可用优惠券列表
 * @param orderUnavailableCoupons 订单不可用优惠券列表
 * @param orderCouponsChoosingList 可多选优惠券列表
 * @param orderCouponsStateList 订单优惠券的状态列表
 * @param targetOrder 选择优惠券页的目标订单
 * @param changeTime 变更计数，默认为 1
 * @param newToastMessage 新优惠券的提示文案
 * @param couponTab 当前的优惠券标签页
 */
data class CouponsState(
    val request: Async<List<Coupon>?> = Uninitialized,
    val myAvailableCoupons: List<Coupon>? = null,
    val myUnavailableCoupons: List<Coupon>? = null,
    val orderAvailableCoupons: List<Coupon>? = null,
    val orderUnavailableCoupons: List<Coupon>? = null,
    val orderCouponStrategy: List<Int>? = null,
    val changeTime: Int = 1,
    val orderCouponsChoosingList: List<Coupon>? = null,
    val orderCouponsStateList: List<Int>? = null,
    val targetOrder: OrderRequest? = null,
    val localSeenCoupons: List<Int?>? = null,
    val localSeenRecentCoupons: List<Int?>? = null,
    val newToastMessage: String? = null,
    val miscCouponShowRedDot: Boolean? = null,
    val miscCouponHintText: String? = null,
    val couponTab: Int = 0
) : MvRxState
