/*
 * Order request fields, and a comparison of two requests' commodity choice.
 */
package com.vallenix.android.eva.payment.data

import com.zensazo.android.common.data.BaseData

data class OrderRequest(
    val commodityId: Int = 0,
    val paymentChannel: Int = 0,
    val startMonth: Int = 0,
    val userCouponIds: List<Int> = emptyList()
) : BaseData()

/**
 * Ignores paymentChannel and userCouponIds; a null other order gives false.
 */
fun OrderRequest.commoditySameAs(otherOrder: OrderRequest?): Boolean {
    if (otherOrder == null) {
        return false
    }

    return this.startMonth == otherOrder.startMonth &&
            this.commodityId == otherOrder.commodityId
}
