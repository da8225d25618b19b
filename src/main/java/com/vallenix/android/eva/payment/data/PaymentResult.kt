/*
 * A payment outcome with channel codes matching those in Payment.
 */
package com.vallenix.android.eva.payment.data

import com.zensazo.android.common.data.BaseData

class PaymentResult(
    var bankType: String? = null,
    var orderState: Int,
    var orderUuid: String? = null,
    var payChannel: Int
) : BaseData() {

    /**
     * Success means orderState zero; unlike Payment's status, orderState has no default.
     */
    fun isPaySuccess(): Boolean = orderState == 0

    companion object {
        const val PAYCHANNEL_WEIXIN_APP = 10
        const val PAYCHANNEL_ALIPAY_APP = 30
    }
}
