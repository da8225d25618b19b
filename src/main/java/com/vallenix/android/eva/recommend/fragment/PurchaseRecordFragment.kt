package com.vallenix.android.eva.recommend.fragment

import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.vallenix.android.eva.base.BaseEpoxyFragment
import com.vallenix.android.eva.frog.FrogLogic
import com.vallenix.android.eva.frog.frog
import com.vallenix.android.eva.logistics.ShipmentLogic
import com.vallenix.android.eva.misc.activity.toLogisticsDetail
import com.vallenix.android.eva.recommend.data.PurchaseRecord
import com.vallenix.android.eva.recommend.view.purchaseRecordEmptyView
import com.vallenix.android.eva.recommend.view.purchaseRecordView
import com.vallenix.android.eva.recommend.viewmodel.PurchaseRecordViewModel

/**
 * The "gifts redeemed" tab of the diamond detail page. A material gift that has a shipment can be
 * tracked on the logistics detail page, which reads the shipment from ShipmentLogic.
 */
class PurchaseRecordFragment : BaseEpoxyFragment() {

    private val viewModel: PurchaseRecordViewModel by fragmentViewModel()

    override fun EpoxyController.buildModels() = withState(viewModel) { state ->
        val records = state.PurchaseRecords
        if (records == null) {
            if (state.PurchaseRecordRequest?.complete == true) {
                purchaseRecordEmptyView { id("empty") }
            }
            return@withState
        }
        if (records.isEmpty()) {
            purchaseRecordEmptyView { id("empty") }
            return@withState
        }
        records.sortedByDescending { it.createdTime }.forEach { record ->
            purchaseRecordView {
                id(record.id.toLong())
                itemName(record.itemName)
                createdTime(record.createdTime)
                amount(record.itemPrice)
                itemType(record.itemType)
                onClickShipment { showShipment(record) }
            }
        }
    }

    private fun showShipment(record: PurchaseRecord) {
        if (record.itemType != PurchaseRecord.ITEM_MATERIAL) return
        FrogLogic.exchangeId = record.id
        frog("/click/DiamondDetailPage/viewLogistics", "exchangeid" to record.id)
        // A record not yet shipped has no shipment: the detail page then shows "待发货".
        ShipmentLogic.targetShipment = record.shipment
        context?.toLogisticsDetail()
    }
}
