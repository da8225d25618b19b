/*
 * Parcelable launch arguments for FullVideoPlayActivity: the mission and its starting episode
 * index.
 */
package com.vallenix.android.eva.mission.activity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class VideoArgs(val missionId: Int, val startEpisodeIndex: Int) : Parcelable
