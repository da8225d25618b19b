/*
 * Starts MissionLogisticsDetailActivity from any Context through Anko's internal launcher, passing
 * no extras.
 */
@file:JvmName("MissionLogisticsDetailActivityKt")

package com.vallenix.android.eva.misc.activity

import android.content.Context
import org.jetbrains.anko.internals.AnkoInternals

fun Context.toMissionLogisticsDetail() {
    AnkoInternals.internalStartActivity(this, MissionLogisticsDetailActivity::class.java, emptyArray())
}
