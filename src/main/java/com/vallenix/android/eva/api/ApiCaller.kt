/*
 * Shows a loading dialog when built with a dialog class and an activity or fragment owner, and
 * dismisses it on close, so a use-block ties the dialog to one call.
 */
package com.vallenix.android.eva.api

import android.support.v4.app.DialogFragment
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity

import com.vallenix.android.eva.dialog.showDialog

import java.io.Closeable

class ApiCaller(owner: Any? = null, loadingDialogClass: Class<out DialogFragment>? = null) :
    Closeable {
    /**
     * The FragmentActivity check runs before the Fragment check. A null class or any other owner
     * gives no dialog, and close then does nothing.
     */
    private val dialog: DialogFragment? = when {
        loadingDialogClass == null -> null
        owner is FragmentActivity -> owner.showDialog(loadingDialogClass)
        owner is Fragment -> owner.showDialog(loadingDialogClass)
        else -> null
    }

    override fun close() {
        // Allowing state loss lets close run after the owner's state is saved without throwing.
        dialog?.dismissAllowingStateLoss()
    }
}
