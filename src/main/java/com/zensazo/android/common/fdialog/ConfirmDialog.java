/*
 * Alert dialog with only a positive button, since the negative label is null.
 */
package com.zensazo.android.common.fdialog;

public class ConfirmDialog extends AlertDialog {

    @Override
    protected String getNegativeButtonLabel() {
        return null;
    }

}
