package com.vallenix.android.eva.storage

import com.zensazo.android.common.json.IJsonable
import kotlin.reflect.KType
import kotlin.reflect.full.createType
import kotlin.reflect.full.isSubtypeOf

/**
 * Returns the default value for one of the supported types:
 * - Int
 * - String
 * - Boolean
 * - Long
 * - [IJsonable]
 */
internal fun getDefault(type: KType): Any? = when {
    // A String or IJsonable defaults to null; passing the nullability lets String? and IJsonable?
    // match too.
    type.isSubtypeOf(String::class.createType(nullable = type.isMarkedNullable)) -> null
    type.isSubtypeOf(Int::class.createType()) -> 0
    type.isSubtypeOf(Boolean::class.createType()) -> false
    type.isSubtypeOf(Long::class.createType()) -> 0L
    type.isSubtypeOf(IJsonable::class.createType(nullable = type.isMarkedNullable)) -> null
    else -> TODO()
}
