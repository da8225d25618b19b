/*
 * Converts a list of Product to JSON text and back for Room, returning null for null input.
 */
package com.vallenix.android.eva.lesson.data

import android.arch.persistence.room.TypeConverter

import com.google.gson.reflect.TypeToken
import com.zensazo.android.common.json.JsonMapper

object ProductTypeConverter {

    @JvmStatic
    @TypeConverter
    fun productsToString(products: List<Product>?): String? {
        return if (products == null) null else JsonMapper.listToJson(products, object : TypeToken<List<Product>>() {}
        )
    }

    /**
     * parseCommodities is the reverse of productsToString: it reads a List<Product> back from JSON
     * text.
     */
    @JvmStatic
    @TypeConverter
    fun parseCommodities(text: String?): List<Product>? {
        return if (text == null) null else JsonMapper.jsonToList(text, object : TypeToken<List<Product>>() {}
        )
    }
}
