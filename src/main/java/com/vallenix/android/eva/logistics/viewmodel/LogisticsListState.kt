/*
 * Holds the shipment screen state: the async fetch result, which tab is selected, and the last
 * successfully loaded shipment list.
 */
package com.vallenix.android.eva.logistics.viewmodel

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import com.vallenix.android.eva.logistics.data.Shipment

data class LogisticsListState(
    val request: Async<List<Shipment>> = Uninitialized,
    val chooseSent: Boolean? = null, // null is default
    val shipmentList: List<Shipment>? = null
) : MvRxState
