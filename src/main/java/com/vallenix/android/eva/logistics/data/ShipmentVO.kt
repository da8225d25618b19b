/*
 * Slimmer shipment view built on BaseData, holding only status, courier, tracking number and
 * shipment id.
 */
package com.vallenix.android.eva.logistics.data

import com.zensazo.android.common.data.BaseData

data class ShipmentVO(
        val status: Int,
        val expressCompany: String,
        val expressNo: String,
        val shipmentId: Int,
        ) : BaseData() {
    companion object {
        /**
         * Equals Shipment's waiting code, 2.
         */
        const val SHIPMENT_STATUS_WATING = 2
    }
}
