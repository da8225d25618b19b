/*
 * Converts a Commodity list to JSON text and back so Room can keep it in one column; null maps to
 * null in both directions.
 */
package com.vallenix.android.eva.lesson.data

import android.arch.persistence.room.TypeConverter

import com.google.gson.reflect.TypeToken
import com.zensazo.android.common.json.JsonMapper

object LessonTypeConverter {

    @JvmStatic
    @TypeConverter
    fun commoditiesToString(commodities: List<Commodity>?): String? {
        return if (commodities == null) null else JsonMapper.listToJson(commodities, object : TypeToken<List<Commodity>>() {}
        )
    }

    @JvmStatic
    @TypeConverter
    fun parseCommodities(text: String?): List<Commodity>? {
        // The anonymous TypeToken subclass keeps the element type, which generics erase at
        // runtime.
        return if (text == null) null else JsonMapper.jsonToList(text, object : TypeToken<List<Commodity>>() {}
        )
    }
}
