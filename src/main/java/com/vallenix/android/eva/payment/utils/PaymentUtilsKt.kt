/*
 * Kotlin extension shortcuts for price formatting; the CNY variant prefixes the yuan sign.
 */
@file:JvmName("PaymentUtilsKt")

package com.vallenix.android.eva.payment.utils

fun Double.formatPrice(): String = PaymentUtils.formatPrice(this)

fun Double.formatPriceWithCny(): String = "¥" + formatPrice()
