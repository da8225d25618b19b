package com.vallenix.android.eva.coupon.util

import com.vallenix.android.eva.coupon.data.Coupon
import com.vallenix.android.eva.lesson.data.CommodityMeta
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The coupon combination the purchase sheets offer for an order. */
@RunWith(RobolectricTestRunner::class)
class CouponLogicTest {

    private fun coupon(id: Int, expense: Int, repeatable: Boolean, endTime: Long = 1000L) =
        Coupon(id, 1, id, expense, 0L, endTime, 0, "c$id", null, 7, 0, repeatable, 0.0, false)

    private fun strategyFor(price: Int, vararg coupons: Coupon): List<Int> {
        CouponLogic.setTargetCommodityMeta(CommodityMeta(false, 101, 1, 1, "box", price, 10))
        CouponLogic.setOrderAvailableCoupons(coupons.toList())
        CouponLogic.calculateBestStrategy()
        return CouponLogic.orderCouponStrategy.map { it.id }
    }

    @Test
    fun theBestStrategyTakesOneNonRepeatableCouponAndRepeatablesUntilThePriceIsCovered() {
        // no coupon: the full price is paid
        assertEquals(emptyList<Int>(), strategyFor(990))
        assertEquals(990, CouponLogic.reducedPrice)
        assertEquals(0, CouponLogic.getDiscountedPrice())

        // the largest non-repeatable coupon only, then repeatable ones
        assertEquals(listOf(1, 3), strategyFor(5000, coupon(1, 1000, false), coupon(2, 800, false), coupon(3, 500, true)))
        assertEquals(3500, CouponLogic.reducedPrice)
        assertEquals(1500, CouponLogic.getDiscountedPrice())

        // a coupon worth more than what is left brings the price to 0 and nothing more is taken
        assertEquals(listOf(3), strategyFor(990, coupon(3, 2000, true), coupon(1, 500, false)))
        assertEquals(0, CouponLogic.reducedPrice)
        assertEquals(990, CouponLogic.getDiscountedPrice())

        // of equal coupons, the one that ends first is used first
        assertEquals(listOf(5), strategyFor(300, coupon(4, 500, false, endTime = 2000L), coupon(5, 500, false, endTime = 1000L)))
    }
}
