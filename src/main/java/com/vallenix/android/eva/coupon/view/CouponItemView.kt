/*
 * Shows one coupon as an Epoxy model view that fills the width and wraps its height. The layout is
 * inflated once at construction. Every prop setter looks its child view up by id on each call and
 * writes text, visibility, background or a listener. setItemViewState switches between the usable,
 * selected and unusable looks using the codes in the companion object.
 */
package com.vallenix.android.eva.coupon.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.airbnb.epoxy.TextProp
import com.vallenix.android.eva.R
import com.vallenix.android.eva.util.inflate

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class CouponItemView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * State codes read by setItemViewState; any other value leaves the look unchanged.
         */
        val ITEM_USABLE = 1
        val ITEM_SELECTED = 2
        val ITEM_UNUSABLE = -1
    }
    init {
        inflate(R.layout.misc_coupon_item)
    }

    @TextProp
    fun setTitle(title: CharSequence) {
        findViewById<TextView>(R.id.coupon_title).text = title
    }
    @TextProp
    fun setAmount(amount: CharSequence) {
        findViewById<TextView>(R.id.coupon_amount).text = amount
    }
    @TextProp
    fun setDescription(description: CharSequence) {
        findViewById<TextView>(R.id.coupon_description).text = description
    }
    @TextProp
    fun setEndTimeText(endTime: CharSequence) {
        findViewById<TextView>(R.id.coupon_end_time).text = endTime
    }

    @ModelProp
    fun isExpireWarningState(warning: Boolean) {
        // Uses GONE rather than INVISIBLE, so the warning takes no space in the layout when it is
        // off.
        findViewById<TextView>(R.id.expire_warning_text).visibility = if (warning) View.VISIBLE else View.GONE
    }

    @ModelProp
    fun setUnavailableText(unavailableText: CharSequence) {
        // Only sets the text; this text view's visibility is not changed here.
        findViewById<TextView>(R.id.unavailable_text).apply { text = unavailableText }
    }

    @ModelProp
    fun isGoToUseVisiable(gotToUse: Boolean) {
        findViewById<TextView>(R.id.coupon_go_to_use).visibility = if (gotToUse) View.VISIBLE else View.GONE
    }

    @ModelProp
    fun setItemViewState(state: Int) {
        // Usable and unusable share the white background and differ only in the head image, while
        // selected switches to the orange background. Any other value changes nothing, so a
        // recycled view keeps its previous look.
        if(state == ITEM_USABLE) {
            findViewById<ConstraintLayout>(R.id.item_container).background = ContextCompat.getDrawable(context, R.drawable.shape_bg_white_border_white_inner)
            findViewById<ImageView>(R.id.coupon_head_image).setImageResource(R.drawable.coupon_item_head_image)
        } else if(state == ITEM_UNUSABLE) {
            findViewById<ConstraintLayout>(R.id.item_container).background = ContextCompat.getDrawable(context, R.drawable.shape_bg_white_border_white_inner)
            findViewById<ImageView>(R.id.coupon_head_image).setImageResource(R.drawable.coupon_item_head_image_unavaiable)
        } else if(state == ITEM_SELECTED) {
            findViewById<ConstraintLayout>(R.id.item_container).background = ContextCompat.getDrawable(context, R.drawable.shape_bg_orange_border_orange_inner)
            findViewById<ImageView>(R.id.coupon_head_image).setImageResource(R.drawable.coupon_item_head_image)
        }
    }

    @CallbackProp
    fun setItemClickListener(clickListener: (() -> Unit)?) {
        // The click listener is attached even when the lambda is null, so the view stays clickable
        // but the click does nothing.
        setOnClickListener { clickListener?.invoke() }
    }

    @CallbackProp
    fun setGoToUseClickListener(clickListener: (() -> Unit)?) {
        // Bound to the go-to-use text only; a null lambda leaves it clickable with no effect.
        findViewById<TextView>(R.id.coupon_go_to_use).setOnClickListener { clickListener?.invoke() }
    }

}
