/*
 * Loads purchase records into PurchaseRecordState when the view model is created, storing each
 * Async step along with its list. Calling fetchPurchaseRecords again reloads them.
 */
package com.vallenix.android.eva.recommend.viewmodel

import com.airbnb.mvrx.Fail
import com.vallenix.android.eva.MvRxViewModel
import com.vallenix.android.eva.recommend.api.InvitationApi
import io.reactivex.schedulers.Schedulers

class PurchaseRecordViewModel(
        initialState: PurchaseRecordState) : MvRxViewModel<PurchaseRecordState>(initialState) {

    init {
        fetchPurchaseRecords()
    }

    fun fetchPurchaseRecords() {
        // With a null service nothing runs and the state keeps its defaults.
        InvitationApi.invitationService
                ?.getPurchaseRecords()
                ?.subscribeOn(Schedulers.io())
                ?.execute {
                    // A failure clears the list rather than keeping earlier records.
                    if (it is Fail) {
                        copy(PurchaseRecords = null, PurchaseRecordRequest = it)
                    } else {
                        copy(PurchaseRecordRequest = it, PurchaseRecords = it())
                    }
                }
    }

}
