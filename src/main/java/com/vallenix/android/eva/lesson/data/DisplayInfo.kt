/*
 * An optional banner and image list, which DisplayInfoConverter turns into JSON and back.
 */
package com.vallenix.android.eva.lesson.data

import com.zensazo.android.common.data.BaseData

data class DisplayInfo(
    val banner: String? = null,
    val images: List<String>? = null,
) : BaseData()
