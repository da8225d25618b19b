/*
 * Shows one purchase record as an Epoxy model view, with each setter formatting its value into a
 * child TextView of the layout inflated in init. setItemType and setOnClickShipment both act on
 * the same shipment view: the first decides whether it is visible, the second what a tap on it
 * does.
 */
package com.vallenix.android.eva.recommend.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.vallenix.android.eva.R
import com.vallenix.android.eva.util.inflate
import com.zensazo.android.common.util.DateUtils

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class PurchaseRecordView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    init {
        inflate(R.layout.purchase_record_view)
    }

    @ModelProp
    fun setItemName(name: String?) {
        findViewById<TextView>(R.id.purchase_item).text = name
    }

    @ModelProp
    fun setCreatedTime(createdTime: Long) {
        // The time is formatted by DateUtils.time2Date and placed after a fixed label prefix.
        findViewById<TextView>(R.id.purchase_time).text = "兑换时间：" + DateUtils.time2Date(createdTime)
    }

    @ModelProp
    fun setAmount(amount: Int) {
        findViewById<TextView>(R.id.purchase_text).text = "消耗钻石" + amount + "颗"
    }

    @ModelProp
    fun setItemType(type: Int) {
        // Only type 1 shows the shipment control; any other value, including 0, hides it.
        findViewById<TextView>(R.id.purchase_shipment).visibility = if (type == 1) View.VISIBLE else View.GONE
    }

    @CallbackProp
    fun setOnClickShipment(callback: (() -> Unit)?) {
        // A listener is attached even when callback is null, and a tap then does nothing.
        findViewById<TextView>(R.id.purchase_shipment).setOnClickListener {
            callback?.invoke()
        }
    }
}
