/*
 * A concrete alert dialog reads its text, gravity and button labels from DialogArgs, and exposes
 * positive and cancel callbacks through DialogListener. The four suspend helpers show either this
 * dialog or ConfirmDialog from an activity or a fragment. Each helper suspends until one of the
 * two callbacks fires and returns true for positive or false for cancel. The callbacks are
 * attached only after showDialog returns the instance.
 */
package com.vallenix.android.eva.dialog

import com.airbnb.mvrx.args
import com.vallenix.android.eva.R
import android.support.v4.app.FragmentActivity
import android.view.Gravity
import com.vallenix.android.eva.base.BaseActivity
import com.vallenix.android.eva.base.BaseFragment
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class AlertDialog : com.zensazo.android.common.fdialog.AlertDialog(), DialogListener {
    /**
     * The helpers pass DialogArgs under the "mvrx:arg" key, and this delegate reads them from
     * there.
     */
    private val args: DialogArgs by args()

    override fun getTitle(): String? = args.title

    override fun getMessage(): String? = args.message

    override fun getDescriptionGravity(): Int = args.gravity

    /**
     * A null okText or cancelText falls back to the base class label.
     */
    override fun getPositiveButtonLabel(): String = args.okText ?: super.getPositiveButtonLabel()

    override fun getNegativeButtonLabel(): String = args.cancelText ?: super.getNegativeButtonLabel()

    override var onPositiveButtonClickListener: (() -> Unit)? = null

    /**
     * The base handling runs first, then the listener that resumes a waiting helper.
     */
    override fun onPositiveButtonClick() {
        super.onPositiveButtonClick()
        onPositiveButtonClickListener?.invoke()
    }

    override var onCancelListener: (() -> Unit)? = null

    override fun onCancel() {
        super.onCancel()
        onCancelListener?.invoke()
    }

    override fun getNegativeTextColor(): Int = R.color.text_015

    override fun getPositiveTextColor(): Int = R.color.text_040

}


suspend fun FragmentActivity.showAlertDialog(
    title: String? = null,
    message: String? = null,
    gravity: Int = Gravity.CENTER,
    okText: String? = null,
    cancelText: String? = null
): Boolean {
    // If showDialog yields null, the helper returns false at once without suspending.
    val dialog = showDialog(
        this, AlertDialog::class.java,
        "mvrx:arg" to DialogArgs(
            title, message, gravity, true, okText, cancelText
        )
    ) ?: return false
    val listener = dialog as DialogListener
    // Both listeners resume the same continuation. If both were to fire, the second resume would
    // throw IllegalStateException. The call stays suspended until either listener runs.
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
    // The receiver must be a BaseActivity, otherwise the cast throws ClassCastException.
    val baseActivity = this as BaseActivity
    val dialog = showDialog(
        baseActivity, ConfirmDialog::class.java,
        "mvrx:arg" to DialogArgs(
            title, message, gravity, true, okText, cancelText
        )
    ) ?: return false
    // ConfirmDialog must implement DialogListener, or this cast fails.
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
    // This throws if the fragment has no activity, or if its activity is not a BaseActivity.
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

suspend fun BaseFragment.showConfirmDialog(
    title: String? = null,
    message: String? = null,
    gravity: Int = Gravity.CENTER,
    okText: String? = null,
    cancelText: String? = null
): Boolean {
    // The same host requirement applies here as in the fragment alert helper.
    val baseActivity = activity as BaseActivity
    val dialog = showDialog(
        baseActivity, ConfirmDialog::class.java,
        "mvrx:arg" to DialogArgs(
            title, message, gravity, true, okText, cancelText
        )
    ) ?: return false
    // The listener wiring and the true or false result match the other helpers.
    val listener = dialog as DialogListener
    return suspendCoroutine<Boolean> { continuation ->
        listener.onPositiveButtonClickListener = { continuation.resume(true) }
        listener.onCancelListener = { continuation.resume(false) }
    }
}
