/*
 * Epoxy row that shows a shipment's carrier name, code and status, and offers a copy action. The
 * layout is inflated once in init, and the generated model then calls each setter to fill its text
 * view and to bind the click callback.
 */
package com.vallenix.android.eva.misc.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.widget.TextView
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.vallenix.android.eva.R
import com.vallenix.android.eva.util.inflate
import org.jetbrains.anko.sdk27.coroutines.onClick

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class LogisticShipmentView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
): ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        inflate(R.layout.logistics_detail_shipment)
    }

    @ModelProp fun setCopName(name: String) {
        findViewById<TextView>(R.id.value_shipment_cop_name).text = name
    }

    @ModelProp fun setCode(code: String) {
        findViewById<TextView>(R.id.value_shipment_code).text = code
    }

    @ModelProp fun setStatus(status: String) {
        findViewById<TextView>(R.id.value_shipment_status).text = status
    }

    @CallbackProp fun setCopyCallback(clickListener: (() -> Unit)?) {
        // Each bind replaces the copy_code click handler. If the callback is null, the click does
        // nothing because invoke is skipped.
        findViewById<TextView>(R.id.copy_code).onClick {
            clickListener?.invoke()
        }
    }

}
