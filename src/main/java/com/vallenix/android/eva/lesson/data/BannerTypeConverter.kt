package com.vallenix.android.eva.lesson.data

import android.arch.persistence.room.TypeConverter
import com.google.gson.reflect.TypeToken
import com.zensazo.android.common.json.JsonMapper

object BannerTypeConverter {

    /**
     * Room needs type converters to be static methods, so they are annotated with [JvmStatic].
     */
    @TypeConverter
    @JvmStatic
    fun bannersToString(banners: List<Banner>?): String? {
        // A null list stays null rather than becoming an empty JSON array.
        return banners?.let {
            // The anonymous TypeToken subclass keeps List<Banner> at runtime, which erasure would
            // otherwise lose.
            JsonMapper.listToJson(it, object : TypeToken<List<Banner>>() {})
        }
    }

    @TypeConverter
    @JvmStatic
    fun parseBanners(text: String?): List<Banner>? {
        return text?.let {
            JsonMapper.jsonToList(it, object : TypeToken<List<Banner>>() {})
        }
    }
}
