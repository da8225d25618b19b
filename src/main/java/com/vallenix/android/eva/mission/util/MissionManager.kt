/*
 * Keeps fetched Mission objects in memory by id, for lookup until clear is called.
 */
package com.vallenix.android.eva.mission.util

import com.vallenix.android.eva.mission.data.Mission

import java.util.HashMap

object MissionManager {

    private val missionMap = HashMap<Int, Mission>()

    fun getMission(id: Int): Mission? {
        return missionMap[id]
    }


    fun putMission(mission: Mission) {
        // A mission with an id already present replaces the stored one.
        missionMap[mission.id] = mission
    }

    fun clear() {
        missionMap.clear()
    }
}
