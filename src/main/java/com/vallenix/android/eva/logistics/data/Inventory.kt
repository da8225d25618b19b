/*
 * One named item count within a Material's inventories list.
 */
package com.vallenix.android.eva.logistics.data

import com.zensazo.android.common.data.BaseData

data class Inventory(
        val displayName: String,
        val displayNum: Int): BaseData()
