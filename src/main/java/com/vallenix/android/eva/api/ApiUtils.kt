/*
 * Wraps a block in an ApiCaller use-block on an activity or fragment, so the loading dialog is
 * dismissed whether the block returns or throws. callApi takes an optional dialog class, loading
 * falls back to DefaultLoadingDialog on request, and defaultLoading always uses it. The functions
 * are inline, so a return inside the block exits the caller and still closes the dialog.
 */
package com.vallenix.android.eva.api

import android.support.v4.app.DialogFragment
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity

inline fun <T> FragmentActivity.callApi(
    loadingDialogClass: Class<out DialogFragment>? = null,
    call: () -> T
): T = ApiCaller(this, loadingDialogClass).use { call() }

/**
 * An explicit class wins, and the flag only matters when the class is null: (null, true) shows
 * DefaultLoadingDialog, (null, false) shows none.
 */
inline fun <T> FragmentActivity.loading(
    loadingDialogClass: Class<out DialogFragment>? = null,
    showDefaultLoadingDialog: Boolean = false,
    call: () -> T
): T = ApiCaller(
    this,
    loadingDialogClass ?: if (showDefaultLoadingDialog) DefaultLoadingDialog::class.java else null
).use { call() }

inline fun <T> Fragment.callApi(
    loadingDialogClass: Class<out DialogFragment>? = null,
    call: () -> T
): T = ApiCaller(this, loadingDialogClass).use { call() }

inline fun <T> Fragment.loading(
    loadingDialogClass: Class<out DialogFragment>? = null,
    showDefaultLoadingDialog: Boolean = false,
    call: () -> T
): T = ApiCaller(
    this,
    loadingDialogClass ?: if (showDefaultLoadingDialog) DefaultLoadingDialog::class.java else null
).use { call() }

inline fun <T> FragmentActivity.defaultLoading(
    call: () -> T
): T = ApiCaller(this, DefaultLoadingDialog::class.java).use { call() }

inline fun <T> Fragment.defaultLoading(
    call: () -> T
): T = ApiCaller(this, DefaultLoadingDialog::class.java).use { call() }
