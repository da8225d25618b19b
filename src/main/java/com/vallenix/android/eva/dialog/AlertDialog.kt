package com.vallenix.android.eva.dialog

import com.airbnb.mvrx.args
import com.vallenix.android.eva.R

class AlertDialog : com.zensazo.android.common.fdialog.AlertDialog(), DialogListener {
    private val args: DialogArgs by args()

    override fun getTitle(): String? = args.title

    override fun getMessage(): String? = args.message

    override fun getDescriptionGravity(): Int = args.gravity

    /**
     * Falls back to the base dialog's labels when the args give no text.
     */
    override fun getPositiveButtonLabel(): String = args.okText ?: super.getPositiveButtonLabel()

    override fun getNegativeButtonLabel(): String = args.cancelText ?: super.getNegativeButtonLabel()

    override var onPositiveButtonClickListener: (() -> Unit)? = null

    override fun onPositiveButtonClick() {
        // The base click handling runs first, then the optional listener. Clicks do only the base
        // behaviour while the listener is null.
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
