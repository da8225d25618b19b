/*
 * Shows a two-slot grid for choosing a commodity, with slot 0 holding completeCommodity and slot 1
 * holding oneYearCommodity, and passes the tapped CommodityMeta to selectedCommodityCallback. The
 * caller first assigns the commodity fields and then calls
 * notifyPaymentCommoditiesPickerInnerAdapter, which builds the adapter from them. Until that call
 * commodityAdapter is null, so taps and setSelectedCommodity do nothing. An empty slot is drawn
 * disabled and cannot be tapped. When oneYearCommodity is missing, slot 1 still shows prices taken
 * from exampleOneYearCommodity. Each slot's price per month is its totalPrice divided by its
 * monthCount.
 */
package com.vallenix.android.eva.payment.view

import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.GridView
import android.widget.LinearLayout
import com.airbnb.epoxy.ModelView
import com.vallenix.android.eva.R
import com.vallenix.android.eva.lesson.data.CommodityMeta
import com.vallenix.android.eva.payment.data.CommodityArgs
import com.vallenix.android.eva.util.inflate
import com.zensazo.android.common.app.util.UiUtils
import com.zensazo.android.common.ui.list.YtkListAdapter
import kotlinx.android.synthetic.main.payment_commodities_picker_view.view.*
import kotlin.math.min

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class PaymentCommoditiesPickerView(ctx: Context) : LinearLayout(ctx) {

    private var commodityAdapter: PaymentCommoditiesPickerInnerAdapter? = null
    var selectedCommodityCallback: ((CommodityMeta) -> Unit)? = null
    var completeCommodity: CommodityMeta? = null
    var oneYearCommodity: CommodityMeta? = null
    var exampleOneYearCommodity: CommodityMeta? = null

    init {
        inflate(R.layout.payment_commodities_picker_view)
        commodity_container.choiceMode = GridView.CHOICE_MODE_SINGLE
        commodity_container.setOnItemClickListener { _: AdapterView<*>?, _: View?,
                                                     position: Int, _: Long ->
            markSelectedCommodity(position)
        }
        commodity_container.animation = null
        /*
        * 这里对GridView做一个特殊适配，为列表两端尽量对齐屏幕侧边
        * 其中25是GridView自有设置的分割线，宽度增大将无法对齐边沿
        * */
        val displayMetrics: DisplayMetrics = context.resources.displayMetrics
        // Dividing the width in pixels by the density gives the screen width in dp.
        val screenWidthDp: Float = displayMetrics.widthPixels / displayMetrics.density
        val singleCommodityViewWidth = UiUtils.dip2pix(25f)
        val screenEdgeWidth = UiUtils.dip2pix(160f)
        val horizontalSpacing = UiUtils.dip2pix(15f)
        // Example: on a 360 dp screen this is 360 − 320 − 30, which gives the size of 10 dp. That
        // is below the 25 dp cap, so the spacing becomes 10 dp. On a 411 dp screen the sum is 61
        // dp, and the cap limits the spacing to 25 dp.
        val horizontalSpacingSum = UiUtils.dip2pix(screenWidthDp) - screenEdgeWidth * 2 - horizontalSpacing * 2
        commodity_container.horizontalSpacing = min(horizontalSpacingSum, singleCommodityViewWidth)
    }

    private inner class PaymentCommoditiesPickerInnerAdapter(context: Context) : YtkListAdapter<CommodityMeta>(context) {
        init {
            // The item list may hold nulls, one for each missing commodity, so that position 0
            // always stands for the complete slot and position 1 for the one-year slot.
            setItems(listOf(completeCommodity, oneYearCommodity))
        }

        override fun newView(position: Int, inflater: LayoutInflater?, parent: ViewGroup?): View {
            return PaymentSingleCommodityView(context)
        }

        override fun bindView(position: Int, view: View?) {
            // A missing commodity is drawn disabled, and it is also unclickable because isEnabled
            // is false for null items.
            if (position == 0 && completeCommodity == null) {
                (view as PaymentSingleCommodityView).setDisabled()
                return
            }
            if (position == 1 && oneYearCommodity == null) {
                (view as PaymentSingleCommodityView).setDisabled()
                // The one-year slot stays disabled but shows the example commodity's figures in
                // place of blank prices.
                exampleOneYearCommodity?.let {
                    val commodityArgs = CommodityArgs(it.complete,
                            it.monthCount,
                            (it.totalPrice / it.monthCount.toDouble()),
                            it.totalPrice)
                    view.setCommodityArgs(commodityArgs)
                }
                return
            }
            when (position) {
                0 -> {
                    val commodityArgs = CommodityArgs(completeCommodity!!.complete,
                            completeCommodity!!.monthCount,
                            (completeCommodity!!.totalPrice / completeCommodity!!.monthCount.toDouble()),
                            completeCommodity!!.totalPrice)
                    (view as PaymentSingleCommodityView).setCommodityArgs(commodityArgs)
                }
                1 -> {
                    val commodityArgs = CommodityArgs(oneYearCommodity!!.complete,
                            oneYearCommodity!!.monthCount,
                            (oneYearCommodity!!.totalPrice / oneYearCommodity!!.monthCount.toDouble()),
                            oneYearCommodity!!.totalPrice)
                    (view as PaymentSingleCommodityView).setCommodityArgs(commodityArgs)
                }
            }
        }

        /**
         * Returning the position means the two slots never share a reuse id.
         */
        override fun getReuseId(position: Int): Int {
            return position
        }

        override fun isEnabled(position: Int): Boolean {
            return getItem(position) != null
        }
    }

    private fun markSelectedCommodity(position: Int) {
        // This returns early when the adapter has not been built yet or when the tapped slot is
        // empty, and then the callback is not called.
        val selectedCommodity = commodityAdapter?.getItem(position) ?: return
        var i = 0
        val count = commodityAdapter!!.count
        while (i < count) {
            if (i == position) {
                // Single-choice mode unchecks any previously checked slot.
                commodity_container.setItemChecked(i, true)
            }
            i++
        }
        selectedCommodityCallback?.invoke(selectedCommodity)
    }

    fun setSelectedCommodity(commodityMeta: CommodityMeta?) {
        if (commodityAdapter == null) {
            return
        }
        var i = 0
        val count = commodityAdapter!!.count
        while (i < count) {
            // Slots are matched by id, so a different CommodityMeta instance with the same id is
            // still selected; the selection callback is not invoked.
            if (commodityMeta?.id == commodityAdapter!!.getItem(i)?.id) {
                commodity_container.setItemChecked(i, true)
            }
            i++
        }
    }

    /**
     * This builds a fresh adapter from the current field values each time it is called, so the
     * commodity fields must be assigned before the call.
     */
    fun notifyPaymentCommoditiesPickerInnerAdapter() {
        commodityAdapter = PaymentCommoditiesPickerInnerAdapter(context)
        commodity_container.adapter = commodityAdapter
        commodityAdapter?.setItems(listOf(completeCommodity, oneYearCommodity))
        commodityAdapter?.notifyDataSetChanged()
    }
}
