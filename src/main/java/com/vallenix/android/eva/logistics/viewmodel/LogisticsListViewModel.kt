/*
 * Loads shipments into LogisticsListState through MvRx: init selects the sent tab with an empty
 * list, and a tab switch stores the choice and then refetches. Only the sent tab calls the API,
 * and shipmentList changes only on success.
 */
package com.vallenix.android.eva.logistics.viewmodel

import com.airbnb.mvrx.Success
import com.vallenix.android.eva.MvRxViewModel
import com.vallenix.android.eva.logistics.LogisticsApi
import com.zensazo.android.common.toast.ToastUtils
import io.reactivex.schedulers.Schedulers
import kotlin.collections.emptyList

class LogisticsListViewModel(initialState: LogisticsListState) : MvRxViewModel<LogisticsListState>(initialState) {

    fun fetchList() {
        withState {
            // Init sets chooseSent to true, so it is non-null by the time fetchList runs.
            if (it.chooseSent!!) {
                LogisticsApi.logisticsService?.getSentShipments()?.subscribeOn(Schedulers.io())?.execute {
                    when (it) {
                        is Success -> {
                            // Only a success replaces shipmentList, so while loading or after a
                            // failure the previous list stays.
                            copy(request = it, shipmentList = it())
                        }
                        else -> {
                            copy(request = it)
                        }
                    }
                }
            } else {
                ToastUtils.toast("未开发")
            }
        }
    }

    init {
        setState {
            copy(
                chooseSent = true,
                shipmentList = emptyList()
            )
        }
    }

    fun updateChoosingTab(sent: Boolean) {
        setState {
            copy(chooseSent = sent)
        }
        fetchList()
    }
}
