/*
 * Kotlin-lambda wrappers that post work through YtkRuntime, a Handler or a View, with the delay
 * first so a trailing lambda can follow.
 */
package com.vallenix.android.eva.util

import android.os.Handler
import android.view.View
import com.zensazo.android.common.app.YtkRuntime

fun post(runnable: () -> Unit) {
    YtkRuntime.postRunnable(runnable)
}

fun postDelayed(delay: Long, runnable: () -> Unit) {
    YtkRuntime.postRunnableDelayed(runnable, delay)
}

fun Handler.postDelayed(delay: Long, runnable: () -> Unit) {
    this.postDelayed(runnable, delay)
}

fun View.postDelayed(delay: Long, runnable: () -> Unit) {
    this.postDelayed(runnable, delay)
}
