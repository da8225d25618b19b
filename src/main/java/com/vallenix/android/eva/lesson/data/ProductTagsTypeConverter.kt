/*
 * Converts Product.tags between a string list and JSON text for Room; null stays null, and
 * anything else goes through JsonMapper with a TypeToken keeping the String element type.
 */
package com.vallenix.android.eva.lesson.data

import android.arch.persistence.room.TypeConverter

import com.google.gson.reflect.TypeToken
import com.zensazo.android.common.json.JsonMapper

object ProductTagsTypeConverter {

    @JvmStatic
    @TypeConverter
    fun tagsToString(tags: List<String>?): String? {
        return if (tags == null) null else JsonMapper.listToJson(tags, object : TypeToken<List<String>>() {})
    }

    @JvmStatic
    @TypeConverter
    fun parseTags(text: String?): List<String>? {
        return if (text == null) null else JsonMapper.jsonToList(text, object : TypeToken<List<String>>() {})
    }
}
