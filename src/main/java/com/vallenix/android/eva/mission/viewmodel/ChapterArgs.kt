/*
 * Parcelable chapter arguments carrying a mission id and a cover URL, usable as a ChapterState.
 */
package com.vallenix.android.eva.mission.viewmodel

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class ChapterArgs(override val missionId: Int, val coverUrl: String) : Parcelable, ChapterState
