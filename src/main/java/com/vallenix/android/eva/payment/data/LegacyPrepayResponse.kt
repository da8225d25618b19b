/*
 * Deprecated reply of OrderService.prepay(Payment) with payment id, return code and string
 * parameters.
 */
package com.vallenix.android.eva.payment.data

import com.zensazo.android.common.data.BaseData

@Deprecated("last prepay")
class LegacyPrepayResponse : BaseData() {
    val paymentId = 0
    val returnCode = 0
    val prepayParams: Map<String, String>? = null
}
