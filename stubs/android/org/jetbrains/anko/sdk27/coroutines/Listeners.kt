// Stand-in for Anko's (org.jetbrains.anko.sdk27.coroutines, anko-sdk27-coroutines 0.10.x) coroutine listeners
// onClick / onFocusChange / onSystemUiVisibilityChange, written from the app's call sites: each event launches
// the suspend handler in a new coroutine on [context] (the main thread by default).
package org.jetbrains.anko.sdk27.coroutines

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

fun View.onClick(
        context: CoroutineContext = Dispatchers.Main,
        handler: suspend CoroutineScope.(v: View?) -> Unit
) {
    setOnClickListener { v ->
        GlobalScope.launch(context) { handler(v) }
    }
}

fun View.onFocusChange(
        context: CoroutineContext = Dispatchers.Main,
        handler: suspend CoroutineScope.(v: View, hasFocus: Boolean) -> Unit
) {
    setOnFocusChangeListener { v, hasFocus ->
        GlobalScope.launch(context) { handler(v, hasFocus) }
    }
}

fun View.onSystemUiVisibilityChange(
        context: CoroutineContext = Dispatchers.Main,
        handler: suspend CoroutineScope.(visibility: Int) -> Unit
) {
    setOnSystemUiVisibilityChangeListener { visibility ->
        GlobalScope.launch(context) { handler(visibility) }
    }
}
