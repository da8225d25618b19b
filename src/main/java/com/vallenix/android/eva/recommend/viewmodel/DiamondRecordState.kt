/*
 * Holds the diamond record list and the Async status of the request that fetches it.
 */
package com.vallenix.android.eva.recommend.viewmodel

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.vallenix.android.eva.recommend.data.DiamondRecord

data class DiamondRecordState(
        val diamondRecords: List<DiamondRecord>? = null,
        val diamondRecordRequest: Async<List<DiamondRecord>>? = null
) : MvRxState
