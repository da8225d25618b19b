package com.vallenix.android.eva.portal.activity

import android.content.Context
import org.jetbrains.anko.startActivity

/**
 * "mvrx:arg" is the key MvRx reads initial state arguments from.
 */
fun Context.toLogin(from: String? = null) = startActivity<LoginActivity>(
    "mvrx:arg" to LoginArgs(from)
)
