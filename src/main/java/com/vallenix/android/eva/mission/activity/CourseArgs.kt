/*
 * A Parcelable wrapper that carries ChapterArgs through the intent extras to CourseActivity.
 */
package com.vallenix.android.eva.mission.activity

import android.os.Parcelable
import com.vallenix.android.eva.mission.viewmodel.ChapterArgs
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CourseArgs(val chapterArgs: ChapterArgs) : Parcelable
