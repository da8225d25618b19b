/*
 * Fixed header row with no model props, where init only inflates a static layout, so every
 * instance shows that layout exactly as inflated.
 */
package com.vallenix.android.eva.misc.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import com.airbnb.epoxy.ModelView
import com.vallenix.android.eva.R
import com.vallenix.android.eva.util.inflate

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class LogisticsExHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        inflate(R.layout.misc_my_mission_logistics_ex_header)
    }
}
