/*
 * Converts a ShareInfo to and from JSON text so Room can keep it in a single column.
 */
package com.vallenix.android.eva.lesson.data

import android.arch.persistence.room.TypeConverter

import com.zensazo.android.common.json.JsonMapper

object ShareInfoConverter {

    @JvmStatic
    @TypeConverter
    fun shareInfosToString(shareInfo: ShareInfo?): String? {
        // Null maps to null in both directions, so an empty column reads back as no ShareInfo.
        return shareInfo?.let { JsonMapper.toJson(it) }
    }

    @JvmStatic
    @TypeConverter
    fun parseShareInfos(text: String?): ShareInfo? {
        return text?.let { JsonMapper.parseJson(it, ShareInfo::class.java) }
    }
}
