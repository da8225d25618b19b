/*
 * Shows a fixed panel whose content all comes from its layout, stacked vertically on an opaque
 * white background; it takes no data, so its model has nothing to set.
 */
package com.vallenix.android.eva.recommend.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.airbnb.epoxy.ModelView
import com.vallenix.android.eva.R
import com.vallenix.android.eva.util.inflate

/**
 * The recommendation-strategy panel of the invite page: a title and the fixed steps text.
 */
@ModelView(autoLayout = ModelView.Size.WRAP_WIDTH_WRAP_HEIGHT)
class GiftDialogStepsView @JvmOverloads constructor(context: Context,
                                                    attrs: AttributeSet? = null,
                                                    defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = VERTICAL
        // The colour is opaque white in ARGB; toInt() turns the Long literal, which exceeds Int
        // range, into the colour int.
        setBackgroundColor(0xFFFFFFFF.toInt())
        inflate(R.layout.gift_dialog_steps_view)
    }
}
