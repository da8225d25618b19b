/*
 * One month of an outline: a title and its list of detail strings.
 */
package com.vallenix.android.eva.lesson.data

import com.zensazo.android.common.data.BaseData

data class OutlineMonthDetail(
        val title: String? = null,
        val details: List<String>? = null
) : BaseData()
