/*
 * Nullable callbacks a dialog runs on positive click or cancel.
 */
package com.vallenix.android.eva.dialog

interface DialogListener {
    var onPositiveButtonClickListener: (() -> Unit)?
    var onCancelListener: (() -> Unit)?
}
