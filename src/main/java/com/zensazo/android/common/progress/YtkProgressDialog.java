/*
 * Default loading dialog fragment: it inflates a layout holding a ProgressView, shows the text
 * from getMessage in it and ignores touches outside the window. Subclasses change the look by
 * overriding getDialogStyle or getMessage, or replace innerCreateDialog entirely.
 */
package com.zensazo.android.common.progress;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.zensazo.android.common.app.network.ILoadingDialog;
import com.zensazo.android.common.base.dialog.BaseDialogFragment;
import com.zensazo.android.common.progress.ui.ProgressView;

public class YtkProgressDialog extends BaseDialogFragment implements ILoadingDialog {

    @Override
    protected Dialog innerCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), getDialogStyle());

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View content = inflater.inflate(R.layout.ytkprogress_dialog, null, false);

        dialog.setContentView(content);

        dialog.setCancelable(isCancelable());
        dialog.setCanceledOnTouchOutside(false);

        // The inflated layout must contain a ProgressView with this id, or the cast or the
        // setMessage call fails.
        ProgressView progressView = (ProgressView) dialog.findViewById(R.id.ytkprogress_view);
        progressView.setMessage(getMessage());

        return dialog;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.YtkProgress_Theme_Dialog;
    }

    protected String getMessage() {
        return getString(R.string.ytkprogress_loading);
    }
}
