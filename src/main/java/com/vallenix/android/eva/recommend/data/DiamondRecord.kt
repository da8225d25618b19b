/*
 * One entry of the diamond-records list; reason and inviteeAvatarUrl may be absent and then
 * default to null.
 */
package com.vallenix.android.eva.recommend.data

import com.zensazo.android.common.data.BaseData

data class DiamondRecord(
    val id: Int,
    val userId: Int,
    val amount: Int,
    val reason: String? = null,
    val inviteeAvatarUrl: String? = null,
    val createdTime: Long,
    val updatedTime: Long
) : BaseData()
