/*
 * Order record with items, prices, payment state and source, plus companion codes for payStatus,
 * source and type.
 */
package com.vallenix.android.eva.payment.data

import com.zensazo.android.common.data.BaseData

class Order(
        var mallType: Int = 0,
        var commodityId: Int = 0,
        var userId: Int = 0,
        var items: List<OrderItem>? = null,
        var price: Double = 0.0,
        var paidFee: Double = 0.0,
        var source: Int = 0,
        var keyFrom: String? = null,
        var id: Int = 0,
        var description: String? = null,
        var paidTime: Long = 0,
        var payStatus: Int = 0
) : BaseData() {

    /**
     * Only STATUS_PAID (0) counts as success, so canceled (3), paying (4), unpaid (5) and any
     * other value all return false.
     */
    fun isPaySuccess(): Boolean {
        return payStatus == STATUS_PAID
    }

    companion object {
        // for payStatus below
        const val STATUS_PAID = 0
        const val STATUS_CANCELED = 3
        const val STATUS_PAYING = 4
        const val STATUS_UNPAID = 5

        // for source
        const val SOURCE_TYPE_LESSON = 0
        const val SOURCE_TYPE_MALL = 1

        const val TYPE_NORMAL = 0   //常规类型
        const val TYPE_REFERRAL = 1 //转介绍
    }

}
