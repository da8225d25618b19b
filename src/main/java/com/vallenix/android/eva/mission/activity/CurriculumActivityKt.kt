/*
 * Starts CurriculumActivity from any Context without extras.
 */
@file:JvmName("CurriculumActivityKt")

package com.vallenix.android.eva.mission.activity

import android.content.Context
import org.jetbrains.anko.startActivity

fun Context.toCurriculumActivity() {
    this.startActivity<CurriculumActivity>()
}
