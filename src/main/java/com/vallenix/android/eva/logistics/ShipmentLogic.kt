/*
 * Holds the shipment currently being viewed and fetches its material and express details.
 * Assigning targetShipment starts two independent requests. Each successful response assigns its
 * target property, whose setter fires dataChangedCallBack, so a listener hears once per response,
 * in whichever order they arrive. Only one listener is held at a time, and a newer assignment
 * replaces it.
 */
package com.vallenix.android.eva.logistics

import com.vallenix.android.eva.logistics.data.ExpressInfo
import com.vallenix.android.eva.logistics.data.Material
import com.vallenix.android.eva.logistics.data.Shipment
import com.zensazo.android.common.network.data.ApiCall
import com.zensazo.android.common.network.data.ApiCallback

object ShipmentLogic {

    var dataChangedCallBack: (() -> Unit)? = null

    /**
     * TRACE (output 发出，hasOutput 出库，transport 运输中，hasReceived 暂时到达， hasSignReceived 签收)
     * */
    val TRACE_STATUS_OUTPUT = 0
    /**
     * Values don't follow declaration order: HAS_RECEIVED is 2 and TRANSPORT is 3, so compare
     * statuses by value.
     */
    val TRACE_STATUS_HAS_OUTPUT = 1
    val TRACE_STATUS_TRANSPORT = 3
    val TRACE_STATUS_HAS_RECEIVED = 2
    val TRACE_STATUS_HAS_SIGN_RECEIVED = 4
    val TRACE_STATUS_SEND_FAILED = 5

    var targetExpressInfo: ExpressInfo? = null
        set(value) {
            field = value
            dataChanged()
        }

    var targetMaterial: Material? = null
        set(value) {
            field = value
            dataChanged()
        }

    var targetShipment: Shipment? = null
        set(value) {
            field = value
            syncExpressInfoAndMaterial()
        }

    fun removeCurrentDataChangedCallBack() {
        dataChangedCallBack = null
    }


    private fun dataChanged() {
        dataChangedCallBack?.invoke()
    }


    private fun syncExpressInfoAndMaterial() {
        // A null shipment skips both requests and leaves the previous material and express info in
        // place.
        targetShipment?.let {
            ApiCall(LogisticsApi.logisticsService?.getMaterialDetail(it.type, it.month))
                    .call(object : ApiCallback<Material>() {
                        override fun onSuccess(result: Material?) {
                            super.onSuccess(result)
                            targetMaterial = result
                        }
                    })

            ApiCall(LogisticsApi.logisticsService?.getShipmentExpressInfo(it.shipmentId))
                    .call(object : ApiCallback<ExpressInfo>() {
                        override fun onSuccess(result: ExpressInfo?) {
                            super.onSuccess(result)
                            targetExpressInfo = result
                        }
                    })
        }
    }

    /**
     * Public counterpart of dataChanged, for callers that need to force a listener refresh.
     */
    fun invokeDataChangedCallback() {
        dataChangedCallBack?.invoke()
    }


}
