/*
 * Reads the default avatar's intrinsic width once, when the object is first used, so the app
 * context must exist by then.
 */
package com.vallenix.android.eva.constant

import com.vallenix.android.eva.R
import com.zensazo.android.common.app.YtkRuntime

object MiscConst {
    val AVATAR_DISPLAY_SIZE: Int

    init {
        val icon = YtkRuntime.getAppContext().resources.getDrawable(R.drawable.ape_icon_default_avatar)
        AVATAR_DISPLAY_SIZE = icon.intrinsicWidth
    }
}
