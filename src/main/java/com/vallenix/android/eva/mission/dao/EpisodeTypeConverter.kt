/*
 * Room converters that store an Episode as a JSON string and parse it back.
 */
package com.vallenix.android.eva.mission.dao

import android.arch.persistence.room.TypeConverter
import com.vallenix.android.eva.mission.data.Episode
import com.zensazo.android.common.json.JsonMapper
import kotlin.jvm.JvmStatic

object EpisodeTypeConverter {


    @JvmStatic
    @TypeConverter
    fun episodeToString(episode: Episode?): String? {
        return episode?.writeJson()
    }

    @JvmStatic
    @TypeConverter
    fun parseEpisode(text: String?): Episode? {
        // A null column stays null; non-null text is parsed with JsonMapper into an Episode.
        return text?.let { JsonMapper.parseJson(it, Episode::class.java) }
    }
}
