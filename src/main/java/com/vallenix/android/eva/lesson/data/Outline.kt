/*
 * Outline for one level: level number (default 0), short name, title, description and per-month
 * details.
 */
package com.vallenix.android.eva.lesson.data

import com.zensazo.android.common.data.BaseData

data class Outline(
        val level: Int = 0,
        val levelShortName: String? = null,
        val title: String? = null,
        val desc: String? = null,
        val outlineMonthDetailList: List<OutlineMonthDetail>? = null
) : BaseData()
