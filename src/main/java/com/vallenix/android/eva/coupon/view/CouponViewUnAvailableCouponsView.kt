/*
 * A ConstraintLayout row, sized by Epoxy to match the parent's width and wrap its content's
 * height, that inflates its own layout when built and forwards taps on one child view to an
 * optional callback. Epoxy builds a model from these annotations and calls the callback setter
 * when it binds the view.
 */
package com.vallenix.android.eva.coupon.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelView
import com.vallenix.android.eva.R
import com.vallenix.android.eva.util.inflate
import kotlinx.android.synthetic.main.coupon_view_unavailable_coupons_view.view.view_used_coupon
import org.jetbrains.anko.sdk27.coroutines.onClick

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class CouponViewUnAvailableCouponsView @JvmOverloads constructor(context: Context,
                                                                 attrs: AttributeSet? = null,
                                                                 defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        // The setters read child views out of this layout, so it must be inflated here, before
        // Epoxy calls any setter.
        inflate(R.layout.coupon_view_unavailable_coupons_view)
    }

    @CallbackProp
    fun setViewUnAvailableCouponsCallback(clickListener: (() -> Unit)?) {
        view_used_coupon.onClick {
            // A null callback still leaves a click handler on the child, but a tap then does
            // nothing.
            clickListener?.invoke()
        }
    }

}
