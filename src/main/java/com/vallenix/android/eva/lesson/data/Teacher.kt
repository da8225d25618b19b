/*
 * Value describing a teacher: avatarUrl, name, qrcodeUrl, type, userId and wxAccount.
 */
package com.vallenix.android.eva.lesson.data

import com.zensazo.android.common.data.BaseData

/**
 * Ints default to zero and texts to null.
 */
data class Teacher(
    val avatarUrl: String? = null,
    val name: String? = null,
    val qrcodeUrl: String? = null,
    val type: Int = 0,
    val userId: Int = 0,
    val wxAccount: String? = null
) : BaseData()
