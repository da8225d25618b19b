/*
 * Adds a Context extension that opens LogisticsDetailActivity through Anko's startActivity.
 */
@file:JvmName("LogisticsDetailActivityKt")

package com.vallenix.android.eva.misc.activity

import android.content.Context

import org.jetbrains.anko.startActivity

fun Context.toLogisticsDetail() {
    startActivity<LogisticsDetailActivity>()
}
