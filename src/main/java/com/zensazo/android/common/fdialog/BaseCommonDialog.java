/*
 * Template for fixed-layout dialogs. innerCreateDialog builds a Dialog with getDialogStyle and
 * inflates getLayoutId; after inflation, initView fills in the content and initButtons wires the
 * two buttons. Labels default to the shared OK and cancel strings, and both clicks dismiss when
 * autoDismiss returns true.
 */
package com.zensazo.android.common.fdialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensazo.android.common.base.dialog.BaseDialogFragment;

public abstract class BaseCommonDialog extends BaseDialogFragment {
    @Override
    protected Dialog innerCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = createDialog();
        // Inflated with no parent, so the root's layout_ attributes are not applied.
        dialog.setContentView(LayoutInflater.from(getActivity()).inflate(getLayoutId(), null));
        return dialog;
    }

    /**
     * 创建基础的Dialog
     */
    protected Dialog createDialog() {
        return new Dialog(getActivity(), getDialogStyle());
    }

    @Override
    protected int getDialogStyle() {
        return R.style.YtkFDialog_Theme_Dialog;
    }

    @Override
    protected void afterViewsInflate(Dialog dialog) {
        super.afterViewsInflate(dialog);
        // initView runs before initButtons, so a subclass can hide buttons there while initButtons
        // still sets their text and listeners.
        initView(dialog);
        initButtons(dialog);
    }

    /**
     * 初始化控件。
     */
    protected abstract void initView(Dialog dialog);

    protected void initButtons(Dialog dialog) {
        // Looks up btn_positive and btn_negative by id, so every layout used here must contain
        // both.
        TextView btnPositive = (TextView) dialog.findViewById(R.id.btn_positive);
        btnPositive.setText(getPositiveButtonLabel());
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPositiveButtonClick();
            }
        });

        TextView btnNegative = (TextView) dialog.findViewById(R.id.btn_negative);
        btnNegative.setText(getNegativeButtonLabel());
        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onNegativeButtonClick();
            }
        });
    }

    protected abstract int getLayoutId();

    protected String getPositiveButtonLabel() {
        return getString(R.string.ytkfdialog_ok);
    }

    protected String getNegativeButtonLabel() {
        return getString(R.string.ytkfdialog_cancel);
    }

    protected void onPositiveButtonClick() {
        if (autoDismiss()) {
            dismiss();
        }
    }

    /**
     * onCancel runs even when autoDismiss is false, whereas a positive click only dismisses.
     */
    protected void onNegativeButtonClick() {
        if (autoDismiss()) {
            dismiss();
        }
        onCancel();
    }

    /**
     * Return false to keep the dialog open after a button click; the subclass then dismisses it
     * itself.
     */
    protected boolean autoDismiss() {
        return true;
    }
}
