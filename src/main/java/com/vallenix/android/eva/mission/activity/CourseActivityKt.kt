/*
 * Launches CourseActivity with the mission id and cover URL wrapped in ChapterArgs inside
 * CourseArgs, under the MvRx.KEY_ARG key that the activity reads back.
 */
@file:JvmName("CourseActivityKt")

package com.vallenix.android.eva.mission.activity

import android.content.Context
import com.airbnb.mvrx.MvRx
import com.vallenix.android.eva.mission.viewmodel.ChapterArgs
import org.jetbrains.anko.startActivity

fun Context.toCourseActivity(missionId: Int, coverUrl: String) {
    this.startActivity<CourseActivity>(
            MvRx.KEY_ARG to CourseArgs(ChapterArgs(missionId, coverUrl))
    )
}
