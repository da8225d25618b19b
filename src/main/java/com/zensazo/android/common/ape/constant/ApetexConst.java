/*
 * Holds the ape_question_color string resource minus its first character, e.g. #336699 becomes
 * 336699.
 */
package com.zensazo.android.common.ape.constant;

import com.zensazo.android.common.ape.R;
import com.zensazo.android.common.app.YtkRuntime;

public interface ApetexConst {

    public static final String COLOR_FORMULA =
            YtkRuntime.getAppContext().getString(R.string.ape_question_color).substring(1);

}
