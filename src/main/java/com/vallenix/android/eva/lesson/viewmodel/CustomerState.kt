/*
 * Holds the current customer and its fetch status; a null request means no fetch has run yet.
 */
package com.vallenix.android.eva.lesson.viewmodel

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.vallenix.android.eva.data.Customer

data class CustomerState(
    val customer: Customer? = null,
    val request: Async<Customer?>? = null
) : MvRxState
