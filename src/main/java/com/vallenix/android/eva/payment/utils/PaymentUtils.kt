/*
 * Payment helpers that wrap one id in a list and print prices without trailing zero decimals.
 */
package com.vallenix.android.eva.payment.utils

import java.util.LinkedList

object PaymentUtils {

    fun generatePaymentIdList(id: Int): List<Int> {
        val idList = LinkedList<Int>()
        idList.add(id)
        return idList
    }

    fun formatPrice(price: Double): String {
        val cent = Math.round(price * 100).toInt()
        return when {
            // For example, 12.5 is 1250 cents, so it prints "12.5", and 12.0 prints "12".
            cent % 100 == 0 -> price.toInt().toString()
            cent % 10 == 0 -> String.format("%.1f", price)
            else -> String.format("%.2f", price)
        }
    }
}
