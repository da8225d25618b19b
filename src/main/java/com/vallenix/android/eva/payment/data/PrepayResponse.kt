/*
 * Prepayment reply with a payment uuid, string parameter map and return code.
 */
package com.vallenix.android.eva.payment.data

import com.zensazo.android.common.data.BaseData

data class PrepayResponse(
    val paymentUuid: String? = null,
    val prepayParams: Map<String, String>? = null,
    val returnCode: Int = 0
) : BaseData()
