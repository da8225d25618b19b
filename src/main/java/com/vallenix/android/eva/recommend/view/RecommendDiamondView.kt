/*
 * Shows the user's diamond count and passes taps on the detail link to a callback from the Epoxy
 * model. It has only a Context constructor, so it is created from code rather than from XML, and
 * it inflates its layout in init before any setter runs.
 */
package com.vallenix.android.eva.recommend.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.widget.TextView
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.vallenix.android.eva.R
import com.vallenix.android.eva.util.inflate
import org.jetbrains.anko.sdk27.coroutines.onClick

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class RecommendDiamondView(context: Context) : ConstraintLayout(context) {

    init {
        inflate(R.layout.recommend_my_diamonds)
    }

    @CallbackProp
    fun setViewDiamondDetailCallback(listener: (() -> Unit)?) {
        // A null listener still leaves a click handler, which then does nothing.
        findViewById<TextView>(R.id.view_my_diamond).onClick { listener?.invoke() }
    }

    @ModelProp
    fun setDiamondNum(num: Int) {
        findViewById<TextView>(R.id.diamond_num).text = num.toString()
    }
}
