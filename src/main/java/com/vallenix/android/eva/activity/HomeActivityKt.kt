/*
 * Adds a Context extension that starts HomeActivity with the chosen tab wrapped in HomeArgs as an
 * intent extra.
 */
@file:JvmName("HomeActivityKt")

package com.vallenix.android.eva.activity

import android.content.Context
import com.vallenix.android.eva.fragment.HomeFragment
import com.vallenix.android.eva.viewmodel.HomeArgs
import org.jetbrains.anko.startActivity

fun Context.toHomeWithTab(tab: HomeFragment.Tab) {
    startActivity<HomeActivity>("mvrx:arg" to HomeArgs(tab))
}
