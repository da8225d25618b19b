/*
 * Immutable value holding a purchase type, an availability flag and optional click texts.
 */
package com.vallenix.android.eva.lesson.data

import com.zensazo.android.common.data.BaseData

data class Purchase(
    val type: Int = 0,
    val clickText: String? = null,
    val available: Boolean = false,
    val clickDesc: String? = null
) : BaseData()
