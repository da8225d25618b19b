/*
 * Dialog whose title and optional description are read from its arguments bundle, which newBundle
 * builds under prefixed keys; a blank description hides its whole container.
 */
package com.zensazo.android.common.fdialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zensazo.android.common.util.StringUtils;

/**
 * 通用的dialog，包含Title、Desc，以及DialogButtons
 */
public abstract class CommonDialog extends BaseCommonDialog {
    private static final String PREFIX = "CommonDialog";

    private static final String ARG_TITLE = PREFIX + ".title";
    private static final String ARG_DESC = PREFIX + ".desc";

    /**
     * getArguments must be non-null, so show this dialog with a bundle, such as one from
     * newBundle.
     */
    @Override
    protected void initView(Dialog dialog) {

        ((TextView) dialog.findViewById(R.id.ytkfdialog_title)).setText(getArguments().getString(
                ARG_TITLE));

        if (StringUtils.isBlank(getArguments().getString(ARG_DESC))) {
            dialog.findViewById(R.id.ytkfdialog_desc_container).setVisibility(View.GONE);
        } else {
            ((TextView) dialog.findViewById(R.id.ytkfdialog_desc)).setText(getArguments()
                    .getString(ARG_DESC));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ytkfdialog_common;
    }

    /**
     * Either value may be null; a null or blank desc later hides the description block.
     */
    public static Bundle newBundle(String title, String desc) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TITLE, title);
        bundle.putString(ARG_DESC, desc);
        return bundle;
    }
}
