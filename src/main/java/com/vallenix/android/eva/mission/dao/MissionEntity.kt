/*
 * Room table of missions per user, with a composite key of id and userId, storing the Mission as
 * converted text.
 */
package com.vallenix.android.eva.mission.dao

import android.arch.persistence.room.Entity
import android.arch.persistence.room.TypeConverters
import com.vallenix.android.eva.mission.data.Mission

@Entity(primaryKeys = ["id", "userId"])
@TypeConverters(MissionTypeConverter::class)
class MissionEntity(
        var id: Int = 0,
        var userId: Int = 0,
        var mission: Mission? = null
)
