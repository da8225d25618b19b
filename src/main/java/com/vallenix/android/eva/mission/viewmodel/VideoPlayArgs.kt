/*
 * Parcelable video URL, title and auto-start flag used to build VideoPlayState.
 */
package com.vallenix.android.eva.mission.viewmodel

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class VideoPlayArgs(
    val videoUrl: String?,
    val title: String?,
    val autoStartPlay: Boolean
) : Parcelable
