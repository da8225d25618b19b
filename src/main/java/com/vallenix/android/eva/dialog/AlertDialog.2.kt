package com.vallenix.android.eva.dialog

import android.support.v4.app.FragmentActivity
import android.view.Gravity
import com.vallenix.android.eva.base.BaseActivity
import com.vallenix.android.eva.base.BaseFragment
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Shows an AlertDialog and suspends until the user answers: true for the positive button, false
 * for cancel.
 */
suspend fun FragmentActivity.showAlertDialog(
    title: String? = null,
    message: String? = null,
    gravity: Int = Gravity.CENTER,
    okText: String? = null,
    cancelText: String? = null
): Boolean {
    // If showDialog yields null, this returns false at once and never suspends.
    val dialog = showDialog(
        this, AlertDialog::class.java,
        "mvrx:arg" to DialogArgs(
            title, message, gravity, true, okText, cancelText
        )
    ) ?: return false
    // The created dialog must implement DialogListener, or this cast throws.
    val listener = dialog as DialogListener
    // The coroutine stays suspended until one of these two listeners fires.
    return suspendCoroutine<Boolean> { continuation ->
        listener.onPositiveButtonClickListener = { continuation.resume(true) }
        listener.onCancelListener = { continuation.resume(false) }
    }
}

suspend fun FragmentActivity.showConfirmDialog(
    title: String? = null,
    message: String? = null,
    gravity: Int = Gravity.CENTER,
    okText: String? = null,
    cancelText: String? = null
): Boolean {
    // The receiver must be a BaseActivity, or this cast throws.
    val baseActivity = this as BaseActivity
    val dialog = showDialog(
        baseActivity, ConfirmDialog::class.java,
        "mvrx:arg" to DialogArgs(
            title, message, gravity, true, okText, cancelText
        )
    ) ?: return false
    val listener = dialog as DialogListener
    return suspendCoroutine<Boolean> { continuation ->
        listener.onPositiveButtonClickListener = { continuation.resume(true) }
        listener.onCancelListener = { continuation.resume(false) }
    }
}

suspend fun BaseFragment.showAlertDialog(
    title: String? = null,
    message: String? = null,
    gravity: Int = Gravity.CENTER,
    okText: String? = null,
    cancelText: String? = null
): Boolean {
    // The fragment's activity must be a BaseActivity, or this cast throws.
    val baseActivity = activity as BaseActivity
    val dialog = showDialog(
        baseActivity, AlertDialog::class.java,
        "mvrx:arg" to DialogArgs(
            title, message, gravity, true, okText, cancelText
        )
    ) ?: return false
    val listener = dialog as DialogListener
    return suspendCoroutine<Boolean> { continuation ->
        listener.onPositiveButtonClickListener = { continuation.resume(true) }
        listener.onCancelListener = { continuation.resume(false) }
    }
}

/**
 * Same flow as the fragment's showAlertDialog, but shows a ConfirmDialog.
 */
suspend fun BaseFragment.showConfirmDialog(
    title: String? = null,
    message: String? = null,
    gravity: Int = Gravity.CENTER,
    okText: String? = null,
    cancelText: String? = null
): Boolean {
    val baseActivity = activity as BaseActivity
    val dialog = showDialog(
        baseActivity, ConfirmDialog::class.java,
        "mvrx:arg" to DialogArgs(
            title, message, gravity, true, okText, cancelText
        )
    ) ?: return false
    val listener = dialog as DialogListener
    return suspendCoroutine<Boolean> { continuation ->
        listener.onPositiveButtonClickListener = { continuation.resume(true) }
        listener.onCancelListener = { continuation.resume(false) }
    }
}
