/*
 * A minimal chapter state contract that exposes only a mission id.
 */
package com.vallenix.android.eva.mission.viewmodel

interface ChapterState {
    val missionId: Int
}
