/*
 * Adds a Context extension that starts DiamondDetailActivity through Anko with no intent extras.
 */
@file:JvmName("DiamondDetailActivityKt")

package com.vallenix.android.eva.recommend.activity

import android.content.Context

import org.jetbrains.anko.internals.AnkoInternals

fun Context.toDiamondDetailActivity() {
    AnkoInternals.internalStartActivity(this, DiamondDetailActivity::class.java, emptyArray())
}
