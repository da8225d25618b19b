/*
 * Reads fragment arguments, activity intent extras and bundles either as raw values or as JSON
 * strings parsed into IJsonable types. The lazy variants read on first property access, so the
 * arguments or intent must be set by then.
 */
package com.vallenix.android.eva.util

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment

import com.zensazo.android.common.json.IJsonable
import com.zensazo.android.common.json.JsonMapper

inline fun <reified T> Fragment.argumentOf(name: String) = lazy {
    arguments?.get(name) as T
}

inline fun <reified T> Fragment.argumentOf(name: String, default: T) = lazy {
    // A missing key and a value of another type both fall back to default.
    arguments?.get(name) as? T ?: default
}

inline fun <reified T> Activity.argumentOf(name: String) = lazy {
    intent?.extras?.get(name) as T
}

inline fun <reified T> Activity.argumentOf(name: String, default: T) = lazy {
    intent?.extras?.get(name) as? T ?: default
}

/**
 * An absent key, an empty string or any Throwable thrown while parsing all yield null instead of
 * propagating.
 */
inline fun <reified T: IJsonable> Activity.objectArgument(name: String) = lazy {
    try {
        intent
            ?.run{ extras?.getString(name) }
            ?.takeIf{ it.isNotEmpty() }
            ?.let{ it -> JsonMapper.parseJson(it, T::class.java) }
    } catch (ignored: Throwable) {
        null
    }
}

inline fun <reified T: IJsonable> Fragment.objectArgument(name: String) = lazy {
    try {
        arguments
            ?.getString(name)
            ?.takeIf{ it.isNotEmpty() }
            ?.let{ JsonMapper.parseJson(it, T::class.java) }
    } catch (ignored: Throwable) {
        null
    }
}

/**
 * Follows the same null rules as objectArgument but reads immediately rather than lazily.
 */
inline fun <reified T: IJsonable> Intent.getJsonObject(name: String): T? {
    return try {
        extras
                ?.getString(name)
                ?.takeIf{ it.isNotEmpty() }
                ?.let{ JsonMapper.parseJson(it, T::class.java) }
    } catch (ignored: Throwable) {
        null
    }
}

inline fun <reified T: IJsonable> Bundle.getJsonObject(name: String): T? {
    return try {
        getString(name)
                ?.takeIf{ it.isNotEmpty() }
                ?.let{ JsonMapper.parseJson(it, T::class.java) }
    } catch (ignored: Throwable) {
        null
    }
}
