/*
 * Holds the purchase record list and the Async status of the request that fetches it.
 */
package com.vallenix.android.eva.recommend.viewmodel

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.vallenix.android.eva.recommend.data.PurchaseRecord

data class PurchaseRecordState(
        val PurchaseRecords: List<PurchaseRecord>? = null,
        val PurchaseRecordRequest: Async<List<PurchaseRecord>>? = null
) : MvRxState
