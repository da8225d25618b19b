package com.vallenix.android.eva.mission.dao

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

/**
 * A mission seen on a given day: id is the mission id, month the day stamp it was visited on. One
 * row per mission.
 */
@Entity
data class VisitedMissionId(@PrimaryKey var id: Int = 0, var month: Int = 0)
