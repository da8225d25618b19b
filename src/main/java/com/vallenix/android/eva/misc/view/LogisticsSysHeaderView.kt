/*
 * Draws a two-tab header for sent and not-sent items. setTab highlights the chosen tab with
 * text_009 and a visible underline, and dims the other with text_016 and a gone underline.
 * setTabClickCallback reports a tap as true for the sent tab and false for the not-sent tab. A tap
 * does not restyle the tabs itself; the highlight changes only when the model is rebound with a
 * new setTab value.
 */
package com.vallenix.android.eva.misc.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.View

import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.vallenix.android.eva.R
import com.vallenix.android.eva.util.inflate

import kotlinx.android.synthetic.main.misc_my_mission_logistics_sys_header.view.*

import org.jetbrains.anko.sdk27.coroutines.onClick

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class LogisticsSysHeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        inflate(R.layout.misc_my_mission_logistics_sys_header)
    }

    @ModelProp
    fun setTab(hasSent: Boolean) {
        // The two branches mirror each other, so after any call exactly one underline is visible
        // and exactly one label uses the highlight color.
        if (hasSent) {
            has_sent.setTextColor(resources.getColor(R.color.text_009))
            has_sent_bottom_line.visibility = View.VISIBLE
            has_not_sent.setTextColor(resources.getColor(R.color.text_016))
            has_not_sent_bottom_line.visibility = View.GONE
        } else {
            has_sent.setTextColor(resources.getColor(R.color.text_016))
            has_sent_bottom_line.visibility = View.GONE
            has_not_sent.setTextColor(resources.getColor(R.color.text_009))
            has_not_sent_bottom_line.visibility = View.VISIBLE
        }
    }

    @CallbackProp
    fun setTabClickCallback(clickListener: ((Boolean) -> Unit)?) {
        has_sent.onClick { clickListener?.invoke(true) }
        // For example, tapping has_not_sent calls clickListener(false), and with a null callback
        // the tap is ignored.
        has_not_sent.onClick { clickListener?.invoke(false) }
    }
}
