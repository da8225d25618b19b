/*
 * Fetches the user's addresses through the API and stores the one with the highest id in the
 * state, adding one to changeTime on each store.
 */
package com.vallenix.android.eva.misc.viewmodel

import com.vallenix.android.eva.MvRxViewModel
import com.vallenix.android.eva.api.EvaApi
import com.vallenix.android.eva.payment.data.Address
import com.zensazo.android.common.network.data.ApiCallback

class ShippingAddressViewModel(initialState: ShippingAddressState) :
        MvRxViewModel<ShippingAddressState>(initialState) {

    init {
        // Construction moves changeTime from its default of 1 to 2, so the first fetch leaves it
        // at 3.
        setState { copy(changeTime = 2) }
    }

    fun fetchAddress() {
        EvaApi.buildGetUserAddressesCall().call(object : ApiCallback<List<Address>>() {
            override fun onSuccess(result: List<Address>?) {
                super.onSuccess(result)
                doOnFetchSuccess(result)
            }

            override fun onFailed(throwable: Throwable?) {
                // A failure leaves the state unchanged.
                super.onFailed(throwable)
            }
        })
    }

    // Keeps the address with the highest id
    fun doOnFetchSuccess(list: List<Address>?) {
        // A null or empty list stores a null address.
        val address = list?.maxByOrNull { it.id }
        setState { copy(changeTime = this.changeTime + 1, address = address) }
    }
}
