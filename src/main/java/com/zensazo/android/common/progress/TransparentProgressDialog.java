/*
 * Loading dialog that builds its content in code from a TransparentProgressView instead of the
 * parent's inflated layout, while keeping the parent's style, cancelable flag and message.
 */
package com.zensazo.android.common.progress;

import android.app.Dialog;
import android.os.Bundle;

import com.zensazo.android.common.progress.ui.TransparentProgressView;

public class TransparentProgressDialog extends YtkProgressDialog {

    @Override
    protected Dialog innerCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), getDialogStyle());
        TransparentProgressView view = new TransparentProgressView(getActivity());
        dialog.setContentView(view);
        dialog.setCancelable(isCancelable());
        dialog.setCanceledOnTouchOutside(false);
        view.setMessage(getMessage());
        return dialog;
    }
}
