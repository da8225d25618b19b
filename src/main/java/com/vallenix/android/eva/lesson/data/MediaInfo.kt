/*
 * One media item's url and jumpUrl, both nullable and defaulting to null.
 */
package com.vallenix.android.eva.lesson.data

import com.zensazo.android.common.data.BaseData

data class MediaInfo(
        val url: String? = null,
        val jumpUrl: String? = null
) : BaseData()
