/*
 * Epoxy view for one checkable commodity option shown in a container with a fixed aspect ratio.
 * The checked state lives in a private flag and is shown by swapping the container background
 * between a white and an orange rounded border. Once setDisabled has been called, toggle and
 * setChecked no longer change anything, and the view stays invisible while still taking its space.
 */
package com.vallenix.android.eva.payment.view

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.Checkable
import com.airbnb.epoxy.ModelView
import com.vallenix.android.eva.R
import com.vallenix.android.eva.payment.data.CommodityArgs
import com.vallenix.android.eva.util.inflate
import com.zensazo.android.common.layout.AspectRatio
import com.zensazo.android.common.layout.YtkLinearLayout
import kotlinx.android.synthetic.main.payment_single_commodity_view.view.*

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class PaymentSingleCommodityView @JvmOverloads constructor(
        context: Context
) : YtkLinearLayout(context), Checkable {

    /*
      容器的宽高比
     */
    private val ratio = 0.71875

    private var checkedState = false

    private var disabled = false

    init {
        inflate(R.layout.payment_single_commodity_view)
        container.setRatio(AspectRatio.makeAspectRatio(ratio, true))
    }

    override fun isChecked() = checkedState

    override fun toggle() {
        if (!disabled) {
            isChecked = !isChecked
        }
    }

    override fun setChecked(checked: Boolean) {
        if (!disabled) {
            this.checkedState = checked
            container.background = if (!checked) {
                ContextCompat.getDrawable(context, R.drawable.shape_bg_white_rounded_border)
            } else {
                ContextCompat.getDrawable(context, R.drawable.shape_bg_orange_rounded_border)
            }
        }
    }

    fun setDisabled() {
        disabled = true
        visibility = View.INVISIBLE
    }

    fun setCommodityArgs(commodityArgs: CommodityArgs) {
        // isComplete picks between the two description templates; both end with totalMonth.
        time_description.text = if (commodityArgs.isComplete) {
            "订购至3岁 共" + commodityArgs.totalMonth + "个月"
        } else {
            "订购1年 共" + commodityArgs.totalMonth + "个月"
        }
        // Prices are divided by 100 and shown with two decimals, so a singleMonthPrice of 1990
        // gives "¥19.90/月"; the total line gets no currency sign or suffix.
        single_month_price.text = "¥" + String.format("%.2f", commodityArgs.singleMonthPrice / 100.00) + "/月"
        total_month_price.text = String.format("%.2f", commodityArgs.totalMonthPrice / 100.00)
    }

}
