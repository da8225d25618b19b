/*
 * Adds a Context extension that opens MessageBoxActivity with no extras.
 */
@file:JvmName("MessageBoxActivityKt")

package com.vallenix.android.eva.message.activity

import android.content.Context

import org.jetbrains.anko.startActivity

fun Context.toMessageBoxActivity() {
    startActivity<MessageBoxActivity>()
}
