/*
 * Shows a single-choice list of payment channels, each an Int value from a fixed list, and reports
 * the chosen value to a registered callback. A tap on a row goes to the click listener, which
 * removes the header offset and passes the adapter index to markSelectedPayChannel; that method
 * checks the row, stores the value and notifies the callback. setSelectedChannel selects a row by
 * its value instead and does not notify. The callback must be set through onSelectedChannelChange
 * before a tap for that tap to be reported.
 */
package com.vallenix.android.eva.payment.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import com.airbnb.epoxy.ModelView
import com.vallenix.android.eva.R
import com.vallenix.android.eva.ui.list.DividerWrapperListAdapter
import com.vallenix.android.eva.ui.list.InnerListView
import com.vallenix.android.eva.util.inflate
import com.zensazo.android.common.app.util.UiUtils
import com.zensazo.android.common.ui.list.ListDivider
import kotlinx.android.synthetic.main.payment_channel_picker_view.view.*

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class PaymentChannelPickerView(context: Context) : ConstraintLayout(context) {


    private var selectedChannelChangedCallback: ((Int) -> Unit)? = null
    private var mAdapter: PaymentChannelPickerAdapter? = null
    private var selectedChannel: Int = 0

    init {
        inflate(R.layout.payment_channel_picker_view)
        initListView()
    }

    private fun initListView() {
        mAdapter = PaymentChannelPickerAdapter(context)
        list_view.adapter = mAdapter
        list_view.choiceMode = AbsListView.CHOICE_MODE_SINGLE
        list_view.setOnItemClickListener { parent, view, position, id ->
            val pos: Int = position - list_view.headerViewsCount
            // Taps on header or footer rows give an index outside the adapter's items, so they are
            // ignored.
            if (pos < 0 || pos >= mAdapter!!.itemCount) {
                return@setOnItemClickListener
            }
            markSelectedPayChannel(pos)
        }
    }

    class PaymentChannelPickerAdapter(ctx: Context) : DividerWrapperListAdapter<Int>(ctx) {

        init {
            // The channel list is fixed at two values, and setSelectedChannel matches rows against
            // these values, not against row indexes.
            setItems(listOf(10, 30))
        }

        override fun getReuseId(position: Int): Int {
            return R.id.payment_adapter_pay_channel
        }

        override fun innerNewView(position: Int, inflater: LayoutInflater, parent: ViewGroup): View {
            return PaymentChannelAdapterItem(context)
        }

        override fun innerBindView(position: Int, view: View) {
            (view as PaymentChannelAdapterItem).render(getItem(position))
        }

        /**
         * Only the first row gets a divider below it, inset 65 dp on the left and 15 dp on the
         * right; every other row returns null and gets none.
         */
        override fun getBelowDivider(position: Int): ListDivider? {
            if (position == 0) {
                return ListDivider.getCommonListDivider(context)
                    .dividerMarginLeft(UiUtils.dip2pix(65f))
                    .dividerMarginRight(UiUtils.dip2pix(15f))
            }
            return null
        }
    }

    private fun markSelectedPayChannel(position: Int) {
        // The stored channel is the item's value at this index, for example 30 for index 1.
        val item = list_view.adapter.getItem(position) as Int
        selectedChannel = item
        var i = 0
        val itemCount = mAdapter!!.count
        // In single-choice mode, checking one row unchecks the row checked before it, so only the
        // matching index is checked; the header count is added back because setItemChecked takes
        // list positions.
        while (i < itemCount) {
            if (i == position) {
                list_view.setItemChecked(i + list_view.headerViewsCount, true)
            }
            i++
        }
        if (selectedChannelChangedCallback != null) {
            selectedChannelChangedCallback?.invoke(selectedChannel)
        }
    }

    fun onSelectedChannelChange(callback: ((Int) -> Unit)?) {
        selectedChannelChangedCallback = callback
    }

    // This stores the value even when no row matches it, and then no row's check state changes;
    // the callback is not invoked here.
    fun setSelectedChannel(selectedChannel: Int) {
        this.selectedChannel = selectedChannel
        var i = 0
        val count = mAdapter!!.count
        while (i < count) {
            if (list_view.adapter.getItem(i) as Int == selectedChannel) {
                list_view.setItemChecked(i + list_view.headerViewsCount, true)
                break
            }
            i++
        }
    }
}
