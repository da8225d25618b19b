/*
 * Adds a Context extension that starts SharePosterActivity through Anko with no intent extras.
 */
@file:JvmName("SharePosterActivityKt")

package com.vallenix.android.eva.recommend.activity

import android.content.Context

import org.jetbrains.anko.internals.AnkoInternals

fun Context.toSharePoster() {
    AnkoInternals.internalStartActivity(this, SharePosterActivity::class.java, emptyArray())
}
