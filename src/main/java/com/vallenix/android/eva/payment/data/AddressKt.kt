/*
 * Joins province, city, county and address with no separators, and null parts become empty.
 */
@file:JvmName("AddressKt")

package com.vallenix.android.eva.payment.data

fun Address.composeAddress(): String {
    return StringBuilder().apply {
        append(province ?: "")
        append(city ?: "")
        append(county ?: "")
        append(address ?: "")
    }.toString()
}
