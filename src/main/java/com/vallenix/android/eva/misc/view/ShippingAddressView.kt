/*
 * Epoxy row showing a name, phone and address with an edit button. The layout is inflated once in
 * init, and each setter writes to a child through synthetic view references.
 */
package com.vallenix.android.eva.misc.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.view.View
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.vallenix.android.eva.R
import com.vallenix.android.eva.util.inflate
import kotlinx.android.synthetic.main.misc_my_mission_shipping_address.view.*

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class ShippingAddressView(ctx:Context) : ConstraintLayout(ctx) {

    init {
        inflate(R.layout.misc_my_mission_shipping_address)
    }

    @ModelProp
    fun setName(name : CharSequence?) {
        nick_name.text = name
    }

    @ModelProp
    fun setPhone(phoneStr : CharSequence?) {
        phone.text = phoneStr
    }

    @ModelProp
    fun setAddress(addressStr : CharSequence?) {
        address.text = addressStr
        // A null or empty address hides the line completely, so the row shrinks instead of leaving
        // a blank gap.
        address.visibility = if(addressStr.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    @CallbackProp
    fun setClickListener(clickListener: (() -> Unit)?) {
        // Only the edit button takes clicks, not the whole row. With a null callback the button
        // stays clickable but does nothing.
        edit.setOnClickListener {
            clickListener?.invoke()
        }
    }


    @ModelProp
    fun setBtn(btnText : CharSequence?) {
        edit.text = btnText
    }

}
