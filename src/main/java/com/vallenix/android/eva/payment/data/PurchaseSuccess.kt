/*
 * Holds one nullable URL string for a successful purchase.
 */
package com.vallenix.android.eva.payment.data

import com.zensazo.android.common.data.BaseData

data class PurchaseSuccess(
    val purchasedSuccessUrl: String? = null
) : BaseData()
