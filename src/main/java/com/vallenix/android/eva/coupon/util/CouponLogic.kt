/*
 * Keeps, in one process-wide object, the coupon state for the order being paid: the target order
 * and commodity, the coupon lists, the chosen coupons and the remaining price.
 * setAndFetchNewOrderAvailableCoupons registers a new order, asks the server for its usable
 * coupons and stores them. calculateBestStrategy then picks coupons greedily from that list.
 * syncDiscountAmountWithStrategy recomputes the price after callers edit orderCouponStrategy. A
 * pair of counters ties the stored coupon list to the order it was fetched for, so answers for
 * replaced orders are ignored.
 */
package com.vallenix.android.eva.coupon.util

import android.util.Log
import com.vallenix.android.eva.coupon.data.Coupon
import com.vallenix.android.eva.lesson.data.CommodityMeta
import com.vallenix.android.eva.payment.api.PaymentApi
import com.vallenix.android.eva.payment.data.OrderRequest
import com.zensazo.android.common.network.data.ApiCall
import com.zensazo.android.common.network.data.ApiCallback

object CouponLogic {
    /**
     * Chosen coupons. The list is public and mutable so callers can change the choice, after which
     * syncDiscountAmountWithStrategy must be called to bring reducedPrice back in line.
     */
    val orderCouponStrategy = mutableListOf<Coupon>()
    /**
     * Holds the price still to pay after the chosen coupons and is never below 0; total 100 with
     * coupons of 30 and 20 gives 50.
     */
    var reducedPrice: Int = 0; private set
    private var myAvailableCoupons: List<Coupon>? = null //我的可用优惠券
    private var myUnavailableCoupons: List<Coupon>? = null //我的不可用优惠券
    /**
     * Starts one ahead of availableCouponsCounter, so isCouponsMatchOrder is false until a coupon
     * list has been stored.
     */
    private var orderCounter = 1 //订单请求计数
    private var availableCouponsCounter = 0 //可用优惠券列表计数
    private var targetOrder: OrderRequest? = null //当前订单信息
    private var targetCommodityMeta: CommodityMeta? = null //当前订单商品信息
    private var orderAvailableCoupons: List<Coupon>? = null //当前订单适用优惠券和策略

    fun setTargetCommodityMeta(targetCommodity: CommodityMeta) {
        targetCommodityMeta = targetCommodity
    }

    fun getTargetCommodityMeta(): CommodityMeta? {
        return targetCommodityMeta
    }

    fun setTargetOrder(orderRequest: OrderRequest) {
        targetOrder = orderRequest
        // Each new order bumps the counter, which marks the stored coupon list and any pending
        // request from the previous order as stale.
        orderCounter++
    }

    fun getTargetOrder(): OrderRequest? {
        return targetOrder
    }

    fun syncDiscountAmountWithStrategy() {
        // Starts again from the full price, so repeated calls never subtract twice; with no
        // commodity set the result is 0.
        reducedPrice = targetCommodityMeta?.totalPrice ?: 0
        //计算折扣金额
        orderCouponStrategy.forEach { coupon ->
            reducedPrice -= coupon.expense
        }
        if (reducedPrice < 0) reducedPrice = 0
    }

    fun setMyAvailableCoupons(availableCoupons: List<Coupon>) {
        myAvailableCoupons = availableCoupons
    }

    fun getMyAvailableCoupons(): List<Coupon>? {
        return myAvailableCoupons
    }

    fun setOrderAvailableCoupons(availableCoupons: List<Coupon>) {
        orderAvailableCoupons = availableCoupons
        // Records which order this list belongs to; isCouponsMatchOrder reads it back.
        availableCouponsCounter = orderCounter
    }

    fun getOrderAvailableCoupons(): List<Coupon>? {
        return orderAvailableCoupons
    }

    fun setMyUnavailableCoupons(unavailableCoupons: List<Coupon>) {
        myUnavailableCoupons = unavailableCoupons
    }

    fun getMyUnavailableCoupons(): List<Coupon>? {
        return myUnavailableCoupons
    }

    /**
     * 通过网络请求查询当前订单可用优惠券
     */
    fun setAndFetchNewOrderAvailableCoupons(newOrder: OrderRequest, successCallback: () -> Unit, failedCallback: () -> Unit) {
        setTargetOrder(newOrder)
        // Captured so the callbacks can tell whether another order was set while this request was
        // in flight.
        val requestCounter = orderCounter
        // 从服务器查询订单适用的优惠券
        ApiCall(PaymentApi.orderCouponService?.run {
            getOrderAvailableCouponsAndStrategy(getTargetOrder()!!)
        }).call(object : ApiCallback<List<Coupon>>() {
            override fun onSuccess(result: List<Coupon>?) {
                super.onSuccess(result)
                // The answer for an order that a newer one has replaced is dropped, callback included.
                if (requestCounter != orderCounter) return
                setOrderAvailableCoupons(result ?: emptyList())
                successCallback()
            }

            override fun onFailed(throwable: Throwable?) {
                super.onFailed(throwable)
                Log.e("Coupon", "$throwable")
                if (requestCounter != orderCounter) return
                // A failure still stores an empty list, so the current order counts as matched and
                // calculateBestStrategy picks nothing.
                setOrderAvailableCoupons(emptyList())
                failedCallback()
            }
        })
    }

    fun isCouponsMatchOrder(): Boolean {
        return orderCounter == availableCouponsCounter
    }

    /**
     * Greedy choice with coupons sorted by amount descending, ties by earlier endTime. Until a
     * non-repeatable coupon has actually been added, every coupon is tried; after that only
     * repeatable ones are. Example: price 100, coupons 50 non-repeatable, 30 non-repeatable, 20
     * repeatable: 50 is added (remaining 50), 30 is skipped, 20 is added (remaining 30).
     */
    fun calculateBestStrategy() {
        clearStrategy()
        reducedPrice = targetCommodityMeta?.totalPrice ?: 0
        var nonRepeatableFlag = false //找到不重复可用的优惠券时排除其他不可重复的
        orderAvailableCoupons?.sortedWith(compareBy({ -it.expense }, { it.endTime }))?.forEach { coupon -> //金额降序，过期时间升序，只使用一张不可重叠，循环使用可重叠的
            if (!nonRepeatableFlag) {
                if (tryAddNewCoupon(coupon) && !coupon.repeatable) {
                    nonRepeatableFlag = true
                }
            } else {
                if (coupon.repeatable) {
                    tryAddNewCoupon(coupon)
                }
            }
        }
    }

    private fun clearStrategy() {
        orderCouponStrategy.clear()
    }

    /**
     * @return 是否成功使用了coupon
     */
    private fun tryAddNewCoupon(newCoupon: Coupon): Boolean {
        // A coupon is added whenever some price remains, even if its amount exceeds that price;
        // the remainder is then clamped to 0 and every later coupon is refused.
        var discounted = false
        if (reducedPrice > 0) {
            discounted = true
            orderCouponStrategy.add(newCoupon)
            reducedPrice -= newCoupon.expense
            if (reducedPrice < 0) {
                reducedPrice = 0
            }
        }
        return discounted
    }

    /**
     * Returns the total discount, not the price to pay: total 100 with reducedPrice 30 gives 70.
     */
    fun getDiscountedPrice(): Int {
        return (targetCommodityMeta?.totalPrice ?: 0) - reducedPrice
    }
}
