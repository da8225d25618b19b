/*
 * Builds FrogData tracking records from a category ("/click" or "/event"), a page name and an
 * event type, attaches key/value extras, and queues them in FrogStore. String.frog takes the whole
 * path as one slash-separated string, always adds a login flag, writes the JSON to the warning log
 * and can ask the store to post at once. The FrogPage extensions take the page name from frogPage
 * and let the page add its own extras before the record is stored. The getFrogData* helpers only
 * build a record and do not store it.
 */
package com.vallenix.android.eva.frog

import android.util.Log
import com.vallenix.android.eva.util.UserLogic
import com.google.gson.Gson
import com.zensazo.android.common.frog.data.FrogData

/**
 * @param postImmediately 是否立即上报。
 */
@JvmOverloads
fun String.frog(vararg params: Pair<String, Any?>, postImmediately: Boolean = false) {
    // The leading slash produces an empty first element, so "/click/LoginPage/loginSuccess"
    // becomes the four segments "", "click", "LoginPage" and "loginSuccess".
    val split = this.split('/').toTypedArray()
    val data = FrogData(*split).apply {
        for (param in params) {
            extra(param.first, param.second)
        }
        // Added after the caller's params on every call: 1 when UserLogic.isUserLogin is true,
        // otherwise 0.
        extra("login", if (UserLogic.isUserLogin) 1 else 0)
    }
    // Serialized only so the record can be logged.
    val json = Gson().toJson(data)
    Log.w("frog", json)
    FrogStore.add(data)
    if (postImmediately) {
        // Only when postImmediately is true; otherwise the record waits in the store.
        FrogStore.checkPost(true)
    }
}

/**
 * Plain form of [String.frog] for call sites written as frog("/click/page/type", key to value).
 */
@JvmName("frogPath")
fun frog(path: String, vararg params: Pair<String, Any?>) {
    path.frog(*params)
}

/**
 * Plain form for call sites that pass the extras as one array: frog(path, arrayOf(k to v, ...)).
 */
@JvmName("frogPathArray")
fun frog(path: String, params: Array<out Pair<String, Any?>>) {
    path.frog(*params)
}

fun getFrogDataClick(page: String, type: String) = FrogData("/click", page, type)

fun getFrogDataEvent(page: String, type: String) = FrogData("/event", page, type)


/**
 * Extras here must be non-null, unlike String.frog, and no login flag or log line is added.
 */
fun addFrog(category: String, page: String, type: String, vararg extras: Pair<String, Any>) {
    FrogStore.add(FrogData(category, page, type).also {
        for (extra in extras)
            it.extra(extra.first, extra.second)
    })
}

fun addFrogClick(page: String, type: String, vararg extras: Pair<String, Any>) {
    addFrog("/click", page, type, *extras)
}

fun addFrogEvent(page: String, type: String, vararg extras: Pair<String, Any>) {
    addFrog("/event", page, type, *extras)
}

/**
 * Returns the same FrogData so the call can be chained.
 */
fun FrogData.addExtras(target: FrogPage) = this.apply {
    target.addExtras(this)
}

fun FrogPage.getFrogDataClick(type: String): FrogData {
    return FrogData("/click", frogPage, type).apply {
        addExtras(this@getFrogDataClick)
    }
}

fun FrogPage.getFrogDataEvent(type: String): FrogData {
    return FrogData("/event", frogPage, type).apply {
        addExtras(this@getFrogDataEvent)
    }
}


fun FrogPage.logClick(type: String) {
    FrogStore.add(getFrogDataClick(type))
}


/**
 * Uses the given page instead of frogPage, but still adds this page's extras.
 */
fun FrogPage.logClick(page: String, type: String) {
    FrogStore.add(getFrogDataClick(page, type).apply {
        addExtras(this@logClick)
    })
}

fun FrogPage.logEvent(type: String) {
    FrogStore.add(getFrogDataEvent(type))
}


fun FrogPage.logEvent(page: String, type: String) {
    FrogStore.add(getFrogDataEvent(page, type).apply {
        addExtras(this@logEvent)
    })
}
