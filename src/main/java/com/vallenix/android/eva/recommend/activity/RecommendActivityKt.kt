/*
 * Adds a Context extension that starts RecommendActivity through Anko with no intent extras.
 */
@file:JvmName("RecommendActivityKt")

package com.vallenix.android.eva.recommend.activity

import android.content.Context

import org.jetbrains.anko.internals.AnkoInternals

fun Context.toRecommendActivity() {
    AnkoInternals.internalStartActivity(this, RecommendActivity::class.java, emptyArray())
}
