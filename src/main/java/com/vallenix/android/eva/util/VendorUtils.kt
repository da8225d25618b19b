/*
 * Supplies a fixed vendor name; every read returns the same literal.
 */
package com.vallenix.android.eva.util

object VendorUtils {
    val vendor: String
        get() {
            return "vallenix"
        }
}
