package com.vallenix.android.eva.base

import android.content.Intent
import android.os.Parcelable
import com.airbnb.mvrx.MvRx

/** Puts [args] into the intent under the MvRx argument key ("mvrx:arg"). */
fun Intent.withArgs(args: Parcelable): Intent = putExtra(MvRx.KEY_ARG, args)

/** The Parcelable stored under the MvRx argument key, or null when the intent has none. */
fun <T : Parcelable> Intent.getArgs(): T? = getParcelableExtra(MvRx.KEY_ARG)
