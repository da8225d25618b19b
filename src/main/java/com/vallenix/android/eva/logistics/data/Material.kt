/*
 * Monthly mission material returned for a type and month query, including its inventory items.
 */
package com.vallenix.android.eva.logistics.data

import com.zensazo.android.common.data.BaseData

data class Material(
        val type: Int,
        val  themeImg: String,
        val month: Int,
        val missionId: Int,
        val inventories: List<Inventory>): BaseData()
