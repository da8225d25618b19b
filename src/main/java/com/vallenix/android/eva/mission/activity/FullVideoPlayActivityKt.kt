/*
 * Opens FullVideoPlayActivity with VideoArgs holding the mission id and the episode index to start
 * from.
 */
@file:JvmName("FullVideoPlayActivityKt")

package com.vallenix.android.eva.mission.activity

import android.content.Context
import com.airbnb.mvrx.MvRx
import org.jetbrains.anko.startActivity

fun Context.toFullVideoPlayActivity(missionId: Int, startIndex: Int) {
    this.startActivity<FullVideoPlayActivity>(MvRx.KEY_ARG to VideoArgs(missionId, startIndex))
}
