/*
 * Starts MyMissionActivity from any Context through Anko's internal launcher, with no extras.
 */
@file:JvmName("MyMissionActivityKt")

package com.vallenix.android.eva.misc.activity

import android.content.Context
import org.jetbrains.anko.internals.AnkoInternals

fun Context.toMyMission() {
    AnkoInternals.internalStartActivity(this, MyMissionActivity::class.java, emptyArray())
}
