/*
 * Provides an Epoxy row that holds one divider view from recycle_divider. Each model prop finds
 * the divider again and changes its height, background color or horizontal margins in place.
 */
package com.vallenix.android.eva.ui

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.vallenix.android.eva.R
import com.vallenix.android.eva.util.inflate
import org.jetbrains.anko.backgroundColor

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class RecycleDividerView @JvmOverloads constructor(context: Context,
                                                   attrs: AttributeSet? = null,
                                                   defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        inflate(R.layout.recycle_divider)
    }

    @ModelProp
    fun setHeight(heightPix: Int) {
        val divider = findViewById<View>(R.id.divider)
        // Assigning new layout params drops any margins that setHorMargin placed on the previous
        // params. The margin prop therefore only lasts if it is applied after this one.
        divider.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            heightPix
        )
    }

    @ModelProp
    fun setColor(color: Int) {
        val divider = findViewById<View>(R.id.divider)
        divider.backgroundColor = color
    }

    @ModelProp
    fun setHorMargin(horMaginPix: Int) {
        val divider = findViewById<View>(R.id.divider)
        val mlp = divider.layoutParams
        // Margins are set only when the params support them. ConstraintLayout.LayoutParams does
        // support them, so after setHeight this branch runs and then relayouts the divider.
        if (mlp is ViewGroup.MarginLayoutParams) {
            mlp.setMargins(horMaginPix, 0, horMaginPix, 0)
            findViewById<View>(R.id.divider).requestLayout()
        }
    }
}
