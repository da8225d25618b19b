/*
 * Picks the test variant of the how-to string resource while AppConfig.isNotOnline, otherwise the
 * normal one.
 */
package com.vallenix.android.eva.util

import android.support.annotation.StringRes

import com.vallenix.android.eva.AppConfig
import com.vallenix.android.eva.R

object EnvValueUtils {
    val howToSt: Int
        @StringRes
        get() = if (AppConfig.isNotOnline) {
            R.string.how_to_st_test
        } else {
            R.string.how_to_st
        }
}
