/*
 * Shipment record for one monthly item, built on BaseData, that pairs the item's type, theme image
 * and expected arrival (held as a Long) with its courier, tracking number and integer status.
 */
package com.vallenix.android.eva.logistics.data

import com.zensazo.android.common.data.BaseData

/**
 * Shipment对象
 */
data class Shipment(
        // id
        val id: Int,
        // 月份
        val month: Int,
        // 类型
        val type: Int,
        // 预计到达时间
        val estimatedDeliveryTime: Long,

        // 主题图片
        val themeImg: String,
        // 用户id
        val userId: Int,

        // 物流状态
        val status: Int,
        // 物流公司
        val expressCompany: String,
        // 运单号
        val expressNo: String,
        // shipmentId
        val shipmentId: Int,
        // missionId
        val missionId: Int,
        ) : BaseData() {
    /**
     * These are the only named values for the status field; any other integer has no constant
     * here.
     */
    companion object {
        const val SHIPMENT_STATUS_SENT: Int = 1 // 已发货
        const val SHIPMENT_STATUS_WAITING: Int = 2 // 待发货
    }
}
