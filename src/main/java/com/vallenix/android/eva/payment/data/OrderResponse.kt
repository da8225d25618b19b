/*
 * Order result fields with whole-number amounts, each defaulting to zero, or null for uuid.
 */
package com.vallenix.android.eva.payment.data

import com.zensazo.android.common.data.BaseData

class OrderResponse(
    val id: Int = 0,

    val status: Int = 0,
    val totalDiscount: Int = 0,
    val totalExpense: Int = 0,
    val totalPrice: Int = 0,
    val uuid: String? = null,

    ) : BaseData()
