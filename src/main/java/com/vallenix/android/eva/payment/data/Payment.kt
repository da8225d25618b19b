/*
 * A payment record with two channel codes; success is read from status alone.
 */
package com.vallenix.android.eva.payment.data

import com.zensazo.android.common.data.BaseData

class Payment(
    var id: Int = 0,
    var orderId: Int,
    var status: Int = 0,
    var amount: Double,
    var payChannel: Int,
    var transactionId: String? = null,
    var transactionMsg: String? = null,
    var expiredTime: Long = 0L,
    var createdTime: Long = 0L,
    var updatedTime: Long = 0L
) : BaseData() {

    /**
     * Status zero, also the default, counts as success, so an unset status reads as paid.
     */
    fun isPaySuccess(): Boolean = status == 0

    companion object {
        const val PAYCHANNEL_WEIXIN_APP = 10
        const val PAYCHANNEL_ALIPAY_APP = 30
    }
}
