/*
 * Room type converters that store a DisplayInfo as a JSON string column through JsonMapper and
 * parse it back on read. A null value passes through as null both ways.
 */
package com.vallenix.android.eva.lesson.data

import android.arch.persistence.room.TypeConverter

import com.zensazo.android.common.json.JsonMapper

import kotlin.jvm.JvmStatic

object DisplayInfoConverter {
    @TypeConverter
    @JvmStatic
    fun displayInfoToString(displayInfo: DisplayInfo?): String? {
        return if (displayInfo != null) JsonMapper.toJson(displayInfo) else null
    }

    @TypeConverter
    @JvmStatic
    fun parseDisplayInfo(text: String?): DisplayInfo? {
        return if (text != null) JsonMapper.parseJson(text, DisplayInfo::class.java) else null
    }
}
