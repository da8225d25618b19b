package com.vallenix.android.eva.recommend.data

import java.util.regex.Pattern

// Finds an 11-digit number in the reason and masks its middle digits.
fun DiamondRecord.getPhone(): String? {
    if (this.reason == null) return null
    val m =
        Pattern.compile(".*(\\d{11}).*").matcher(this.reason)
    return if (m.find()) {
        // Example: 13812345678 becomes 138xxxx5678, with the middle four digits dropped.
        m.group(1).replace("(\\d{3}).*(\\d{4})".toRegex(), "$1xxxx$2")
    } else null
}
