/*
 * Delivery record for one shipment, returned by getShipmentExpressInfo; only expressCompany and
 * expressNo may be null, and traceList carries its tracking points.
 */
package com.vallenix.android.eva.logistics.data

import com.zensazo.android.common.data.BaseData

data class ExpressInfo(
        val address: String,
        val city: String,
        val county: String,
        val expressCompany: String?,
        val expressNo: String?,
        val phone: String,
        val province: String,
        val receiver: String,
        val shipmentId: Int,
        val traceList: List<TracePoint>): BaseData()
