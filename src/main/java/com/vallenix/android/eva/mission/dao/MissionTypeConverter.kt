/*
 * Room converters that store a Mission as a JSON string and parse it back.
 */
package com.vallenix.android.eva.mission.dao

import android.arch.persistence.room.TypeConverter
import com.vallenix.android.eva.mission.data.Mission
import com.zensazo.android.common.json.JsonMapper
import kotlin.jvm.JvmStatic

object MissionTypeConverter {


    @JvmStatic
    @TypeConverter
    fun missionToString(mission: Mission?): String? {
        return mission?.writeJson()
    }

    @JvmStatic
    @TypeConverter
    fun parseMission(text: String?): Mission? {
        // A null column stays null; non-null text is parsed with JsonMapper into a Mission.
        return text?.let { JsonMapper.parseJson(it, Mission::class.java) }
    }
}
