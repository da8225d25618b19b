/*
 * Loads diamond records into DiamondRecordState when the view model is created, storing each Async
 * step along with its list. Calling fetchDiamondRecords again reloads them.
 */
package com.vallenix.android.eva.recommend.viewmodel

import com.airbnb.mvrx.Fail
import com.vallenix.android.eva.MvRxViewModel
import com.vallenix.android.eva.recommend.api.InvitationApi
import io.reactivex.schedulers.Schedulers

class DiamondRecordViewModel(
        initialState: DiamondRecordState) : MvRxViewModel<DiamondRecordState>(initialState) {

    init {
        fetchDiamondRecords()
    }

    fun fetchDiamondRecords() {
        // With a null service nothing runs and the state keeps its defaults.
        InvitationApi.invitationService
                ?.getDiamondRecords()
                ?.subscribeOn(Schedulers.io())
                ?.execute {
                    // A failure clears the list rather than keeping earlier records.
                    if (it is Fail) {
                        copy(diamondRecords = null, diamondRecordRequest = it)
                    } else {
                        copy(diamondRecordRequest = it, diamondRecords = it())
                    }
                }
    }
}
