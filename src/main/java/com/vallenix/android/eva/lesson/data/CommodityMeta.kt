/*
 * Summary of a commodity with ids, title, month count, total price and type; no field has a
 * default.
 */
package com.vallenix.android.eva.lesson.data

import com.zensazo.android.common.data.BaseData

data class CommodityMeta(
    val complete: Boolean,
    val id: Int,
    val monthCount: Int,
    val productId: Int,
    val title: String,
    val totalPrice: Int,
    val type: Int,
): BaseData()
