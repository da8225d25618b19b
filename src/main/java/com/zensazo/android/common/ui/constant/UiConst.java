/*
 * Gathers pixel sizes for margins and the navigation bar height. Each value is taken from a
 * dimension resource through UiUtils.dimen2pix once, when the interface's constant fields are
 * initialized.
 */
package com.zensazo.android.common.ui.constant;

import com.zensazo.android.common.app.constant.AppUiConst;
import com.zensazo.android.common.app.util.UiUtils;
import com.zensazo.android.common.ui.R;

public interface UiConst extends AppUiConst {

    int MARGIN_SECTION = UiUtils.dimen2pix(R.dimen.margin_30);
    int MARGIN_BIG = UiUtils.dimen2pix(R.dimen.margin_20);
    int MARGIN_EDGE = UiUtils.dimen2pix(R.dimen.margin_15);
    int MARGIN_NORMAL = UiUtils.dimen2pix(R.dimen.margin_10);
    int MARGIN_SMALL = UiUtils.dimen2pix(R.dimen.margin_5);

    int YTKNAVIBAR_HEIGHT = UiUtils.dimen2pix(R.dimen.ytknavibar_height);
}
