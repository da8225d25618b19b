/*
 * Epoxy view with no props, so its content comes entirely from the payment_view_pay_method layout.
 */
package com.vallenix.android.eva.payment.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.airbnb.epoxy.ModelView
import com.vallenix.android.eva.R

/**
 * Epoxy inflates this layout to create the view.
 */
@ModelView(defaultLayout = R.layout.payment_view_pay_method)
class PayMethodView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr)
