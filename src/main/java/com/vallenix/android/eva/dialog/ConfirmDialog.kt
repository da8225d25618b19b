/*
 * Shows a one-button confirmation dialog whose title, message, text gravity and OK label come from
 * the DialogArgs it reads through Mavericks args(). A positive click or a cancel first runs the
 * base dialog's own handling, then the callback the caller assigned.
 */
package com.vallenix.android.eva.dialog

import com.airbnb.mvrx.args
import com.zensazo.android.common.fdialog.AlertDialog

class ConfirmDialog : AlertDialog(), DialogListener {

    override var onPositiveButtonClickListener: (() -> Unit)? = null
    override var onCancelListener: (() -> Unit)? = null
    private val args: DialogArgs by args()

    override fun getTitle(): String? {
        return args.title
    }

    override fun getMessage(): String? {
        return args.message
    }

    override fun getDescriptionGravity(): Int {
        return args.gravity
    }

    override fun getPositiveButtonLabel(): String {
        // Uses the base class label when okText is null.
        return args.okText ?: super.getPositiveButtonLabel()
    }

    /**
     * Always null, so DialogArgs.cancelText is never used by this dialog.
     */
    override fun getNegativeButtonLabel(): String? {
        return null
    }

    override fun onPositiveButtonClick() {
        super.onPositiveButtonClick()
        onPositiveButtonClickListener?.invoke()
    }

    override fun onCancel() {
        super.onCancel()
        onCancelListener?.invoke()
    }
}
