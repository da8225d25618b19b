/*
 * Holds a change counter that starts at 1 and the chosen address, which stays null until one is
 * set.
 */
package com.vallenix.android.eva.misc.viewmodel

import com.airbnb.mvrx.MvRxState
import com.vallenix.android.eva.payment.data.Address

data class ShippingAddressState(
        val changeTime: Int = 1,
        val address: Address? = null) : MvRxState
