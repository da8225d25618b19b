/*
 * A view that only inflates one fixed layout in its constructor and declares no model props, so
 * every instance Epoxy creates from it looks the same.
 */
package com.vallenix.android.eva.recommend.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet

import com.airbnb.epoxy.ModelView
import com.vallenix.android.eva.R
import com.vallenix.android.eva.util.inflate

/**
 * With this size, Epoxy gives the view layout params that fill the parent in both directions.
 */
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_MATCH_HEIGHT)
class DiamondRecordEmptyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        inflate(R.layout.diamond_record_empty_view)
    }
}
