/*
 * Row view for Epoxy lists. Init inflates misc_view_item into this layout once. Each annotated
 * setter then writes one model prop into a child view found by id, or into this view's own margin
 * params.
 */
package com.vallenix.android.eva.misc.view

import android.content.Context
import android.support.annotation.DrawableRes
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.airbnb.epoxy.TextProp
import com.vallenix.android.eva.R
import com.vallenix.android.eva.util.inflate

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class MiscItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                             defStyleAttr: Int = 0
)
    : LinearLayout(context, attrs, defStyleAttr) {
    init {
        inflate(R.layout.misc_view_item)
    }

    @TextProp
    fun setName(title: CharSequence) {
        findViewById<TextView>(R.id.nameText).text = title
    }

    @ModelProp
    fun setIcon(@DrawableRes icon: Int) {
        findViewById<ImageView>(R.id.itemIcon).setImageResource(icon)
    }

    /**
     * Writes into the current layout params. The cast throws if they are not MarginLayoutParams.
     * The default of 0 applies only to Kotlin callers that pass no argument.
     */
    @ModelProp
    fun setBottomMargin(margin: Int = 0) {
        (layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = margin
    }

    @ModelProp
    fun setShowBottomDiv(showBottom : Boolean ) {
        findViewById<View>(R.id.btn_div).visibility = if (showBottom) View.VISIBLE else View.GONE
    }

    /**
     * A null flag counts as false, so the red dot is GONE unless show is true.
     */
    @ModelProp
    fun setShowDot(show : Boolean?) {
        findViewById<ImageView>(R.id.image_setting_red_dot).visibility = if (show?:false) View.VISIBLE else View.GONE
    }


    /**
     * A null hint becomes empty text, which clears a hint left over from an earlier binding.
     */
    @ModelProp
    fun setItemHintText(hint : CharSequence?) {
        findViewById<TextView>(R.id.hintText).text = hint ?: ""
    }

    @ModelProp
    fun setTopMargin(margin: Int = 0) {
        (layoutParams as ViewGroup.MarginLayoutParams).topMargin = margin
    }


    /**
     * A listener is always installed, so the row stays clickable even with a null callback. A
     * click then does nothing.
     */
    @CallbackProp
    fun setClickListener(clickListener: (() -> Unit)?) {
        setOnClickListener {
            clickListener?.invoke()
        }
    }
}
