/*
 * Renders the address step of lesson preparation as an Epoxy model view over
 * BaseLearnPrepareLayout. Epoxy supplies the address and the prepared and unlocked flags through
 * @ModelProp setters, and the edit callback through @CallbackProp. The view only displays data and
 * hands the edit click to the caller. The prepared flag sets the edit button's label, while
 * showPrepared and showToPrepare swap which info block is visible and restyle the button.
 */
package com.vallenix.android.eva.prepare.view

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.View

import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.vallenix.android.eva.R
import com.vallenix.android.eva.payment.data.Address
import com.vallenix.android.eva.util.inflate

import kotlinx.android.synthetic.main.address_prepare_view.view.*

import org.jetbrains.anko.textColor

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class AddressPrepareView @JvmOverloads constructor(
        ctx: Context
) : BaseLearnPrepareLayout(ctx) {
    private var mAddress: Address? = null
    private var mPrepared = false
    private var mUnlocked = false

    override fun getTitleName(): String = TITLE_ADDRESS_EDIT

    override fun getPreparedLabelResId(): Int = R.drawable.prepare_label_two_active

    override fun getNotPreparedLabelResId(): Int = R.drawable.prepare_label_two_inactive

    init {
        inflate(R.layout.address_prepare_view)
        label_text.text = getTitleName()
    }

    /**
     * The prepared state shows the filled-in address block, hides the prompt block and gives the
     * edit button an orange border.
     */
    override fun showPrepared() {
        added_prepared_info.visibility = View.VISIBLE
        added_to_prepare_info.visibility = View.GONE
        address_edit.apply {
            textColor = ContextCompat.getColor(context, R.color.text_014)
            background = ContextCompat.getDrawable(context, R.drawable.lesson_shape_bg_border_orange)
        }
    }

    /**
     * The reverse of showPrepared: the prompt block is visible, the address block is gone, and the
     * button uses the lesson_shape_bg_buy background.
     */
    override fun showToPrepare() {
        added_prepared_info.visibility = View.GONE
        added_to_prepare_info.visibility = View.VISIBLE
        address_edit.apply {
            textColor = ContextCompat.getColor(context, R.color.text_005)
            background = ContextCompat.getDrawable(context, R.drawable.lesson_shape_bg_buy)
        }
    }

    @ModelProp
    fun setAddress(address: Address?) {
        mAddress = address
        address_name.text = address?.name
        address_phone.text = address?.phone
        // orEmpty drops null parts, so with province "P", city null, county "C" and address "D"
        // the line reads "PCD", with no separators.
        address_details.text = address?.province.orEmpty() + address?.city.orEmpty() + address?.county.orEmpty() + address?.address.orEmpty()
    }

    @ModelProp
    override fun setPrepared(prepared: Boolean) {
        super.setPrepared(prepared)
        mPrepared = prepared

        // A prepared step gets the modify-address label; otherwise the button shows the fill-in
        // label.
        if (mPrepared) {
            address_edit.text = "修改地址"
        } else {
            address_edit.text = "填写地址"
        }
    }

    @ModelProp
    override fun setUnlocked(unlocked: Boolean) {
        super.setUnlocked(unlocked)
        mUnlocked = unlocked
    }

    @CallbackProp
    fun onAddressEditClick(callback: (() -> Unit)?) {
        // The view does no work itself, and a null callback makes the click do nothing.
        address_edit.setOnClickListener {
            callback?.invoke()
        }
    }
}
