/*
 * Base for dialogs without buttons; initButtons is a final no-op.
 */
package com.vallenix.android.eva.dialog

import android.app.Dialog

import com.zensazo.android.common.fdialog.BaseCommonDialog

abstract class BaseButtonlessDialog: BaseCommonDialog() {
    final override fun initButtons(dialog: Dialog?) {}
}
