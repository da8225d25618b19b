/*
 * A named media entry holding a list of MediaInfo; both properties default to null.
 */
package com.vallenix.android.eva.lesson.data

import com.zensazo.android.common.data.BaseData

data class Media(
        val name: String? = null,
        val mediaInfos: List<MediaInfo>? = null
) : BaseData()
