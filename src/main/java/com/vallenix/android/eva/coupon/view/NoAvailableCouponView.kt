/*
 * A full-size Epoxy view that inflates its own layout when built and shows or hides one child from
 * a Boolean prop. It also routes taps on two children to optional callbacks. Epoxy builds a model
 * from these annotations and calls each setter when it binds the view.
 */
package com.vallenix.android.eva.coupon.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.vallenix.android.eva.R
import com.vallenix.android.eva.util.inflate
import kotlinx.android.synthetic.main.coupon_no_available_view.view.invite_friends_for_coupon
import kotlinx.android.synthetic.main.coupon_no_available_view.view.view_used_coupon
import org.jetbrains.anko.sdk27.coroutines.onClick

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_MATCH_HEIGHT)
class NoAvailableCouponView @JvmOverloads constructor(context: Context,
                                                      attrs: AttributeSet? = null,
                                                      defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        inflate(R.layout.coupon_no_available_view)
    }

    @ModelProp
    fun setHasUnAvailableCoupons(have: Boolean) {
        // GONE rather than INVISIBLE, so when have is false the child takes up no space and the
        // constraints lay out as if it were absent.
        view_used_coupon.visibility = if (have) View.VISIBLE else View.GONE
    }

    @CallbackProp
    fun setViewUnAvailableCouponsCallback(clickListener: (() -> Unit)?) {
        view_used_coupon.onClick {
            // A null callback leaves the child tappable, but nothing happens.
            clickListener?.invoke()
        }
    }

    @CallbackProp
    fun setInviteFriendsForCouponsCallback(clickListener: (() -> Unit)?) {
        invite_friends_for_coupon.onClick {
            // The same null rule holds for the invite child.
            clickListener?.invoke()
        }
    }

}
