/*
 * Sums a Long selector over an array, and an empty array gives 0L.
 */
package com.vallenix.android.eva.util

inline fun <T> Array<T>.sumByLong(selector: (T) -> Long): Long {
    var sum = 0L
    for (element in this) {
        sum += selector(element)
    }
    return sum
}
