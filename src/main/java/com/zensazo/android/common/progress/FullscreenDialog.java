/*
 * Progress dialog variant that stretches its window to the full screen height and paints its root
 * container with the window background color each time the theme is applied.
 */
package com.zensazo.android.common.progress;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.zensazo.android.common.ui.constant.UiConst;

public abstract class FullscreenDialog extends YtkProgressDialog {
    private View rootView;
    @Override
    protected Dialog innerCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.innerCreateDialog(savedInstanceState);
        // Kept so applyTheme can recolor it; it is only set once the dialog has been created.
        rootView = dialog.findViewById(R.id.container_root);
        return dialog;
    }

    @Override
    protected void afterViewsInflate(Dialog dialog) {
        super.afterViewsInflate(dialog);
        dialog.getWindow().getAttributes().height = UiConst.SCREEN_HEIGHT;
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        getThemePlugin().applyBackgroundColor(getActivity(), rootView, R.color.ytkui_bg_window);
    }
}
