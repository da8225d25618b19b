/*
 * Holds one purchase: which user bought which item, at what price and type, with an optional name
 * and shipment plus creation and update times.
 */
package com.vallenix.android.eva.recommend.data

import com.vallenix.android.eva.logistics.data.Shipment
import com.zensazo.android.common.data.BaseData

data class PurchaseRecord(
    val id: Int,
    val userId: Int,
    val itemId: Int,
    val itemName: String? = null,
    val itemPrice: Int,
    val itemType: Int,
    val shipment: Shipment? = null,
    val createdTime: Long,
    val updatedTime: Long
) : BaseData() {

    /**
     * Two named codes, 0 and 1; the constructor accepts any itemType value, not only these.
     */
    companion object {
        const val ITEM_COUPON = 0
        const val ITEM_MATERIAL = 1
    }
}
