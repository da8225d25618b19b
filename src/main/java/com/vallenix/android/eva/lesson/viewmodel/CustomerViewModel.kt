/*
 * Loads the signed-in customer into CustomerState as soon as the view model is created. Logged-out
 * users get a null customer with an immediate Success and no network call. Otherwise the customer
 * service call runs on the io scheduler, and a successful result is also passed to FrogLogic.
 */
package com.vallenix.android.eva.lesson.viewmodel

import com.airbnb.mvrx.Success
import com.vallenix.android.eva.MvRxViewModel
import com.vallenix.android.eva.frog.FrogLogic
import com.vallenix.android.eva.lesson.api.LessonApi
import com.vallenix.android.eva.util.UserLogic
import io.reactivex.schedulers.Schedulers

/**
 * 获取 customer
 */
class CustomerViewModel(initialState: CustomerState) : MvRxViewModel<CustomerState>(initialState) {
    init {
        fetchCurrentCustomer()
    }

    fun fetchCurrentCustomer() {
        if (!UserLogic.isUserLogin) {
            setState {
                copy(
                    customer = null,
                    request = Success(null)
                )
            }
            return
        }

        // If commodityService is null, no call is made and request keeps its previous value.
        LessonApi.commodityService?.getCurrentCustomer()
            ?.subscribeOn(Schedulers.io())
            ?.execute {
                if (it is Success) {
                    FrogLogic.syncUserMetaByCustomerUpdate(it.invoke())
                    copy(
                        customer = it.invoke(),
                        request = it
                    )
                } else {
                    copy(request = it)
                }
            }
    }
}
