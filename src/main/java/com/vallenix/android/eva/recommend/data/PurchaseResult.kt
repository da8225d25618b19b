/*
 * Wraps a single integer result code that defaults to 0.
 */
package com.vallenix.android.eva.recommend.data

import com.zensazo.android.common.data.BaseData

data class PurchaseResult(
    val code: Int = 0
) : BaseData()
