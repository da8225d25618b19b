/*
 * Response of the diamond-detail call: current, pending and total diamonds for one user.
 */
package com.vallenix.android.eva.recommend.data

import com.zensazo.android.common.data.BaseData

data class DiamondInfo(
    val currentDiamond: Int,
    val pendingDiamond: Int,
    val totalDiamond: Int,
    val userId: Int
) : BaseData()
