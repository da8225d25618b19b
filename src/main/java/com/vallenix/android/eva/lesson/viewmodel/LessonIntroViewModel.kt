/*
 * Loads the data for a lesson intro screen by sending two independent requests on the io
 * scheduler, both keyed by the productId already in state. One request fetches commodity metas and
 * the other fetches the available-product list. Each request reduces its own async result into
 * separate state fields, so either can finish, fail or stay loading without touching the other.
 */
package com.vallenix.android.eva.lesson.viewmodel

import com.airbnb.mvrx.Success
import com.vallenix.android.eva.MvRxViewModel
import com.vallenix.android.eva.lesson.api.LessonApi
import com.vallenix.android.eva.lesson.data.Product
import io.reactivex.schedulers.Schedulers

class LessonIntroViewModel(initialState: LessonIntroState) : MvRxViewModel<LessonIntroState>(initialState) {

    init {
        // Because fetchData runs from init, both requests start as soon as the view model is
        // built; calling it again starts fresh requests.
        fetchData()
    }

    fun fetchData() {
        withState { state ->
            fetchCommodityMetas(state.productId)
            fetchShareInfo(state.productId)
        }
    }

    private fun fetchCommodityMetas(productId: Int) {
        // When commodityService is null, the safe-call chain does nothing and request keeps its
        // previous value.
        LessonApi.commodityService?.getCommodityMetas(productId)
                ?.subscribeOn(Schedulers.io())
                ?.execute {
                    if (it is Success) {
                        // Only the first meta sets productType, so an empty or null list gives 0.
                        val type = (it.invoke()?.firstOrNull()?.type) ?: 0
                        copy(productType = type, commodityMetas = it.invoke(), request = it)
                    } else {
                        // Loading and Fail results update only request, so any metas and
                        // productType loaded earlier stay in state.
                        copy(request = it)
                    }
                }
    }

    private fun fetchShareInfo(productId: Int) {
        LessonApi.commodityService?.getProductsAvailable()
                ?.subscribeOn(Schedulers.io())
                ?.execute {
                    if (it is Success) {
                        // If no product has a matching id, shareInfo and product become null and
                        // productStatus falls back to PRODUCT_STATUS_AVAILABLE.
                        val product = it.invoke()?.firstOrNull {
                            it.id == productId
                        }
                        copy(shareInfo = product?.shareInfo, prequest = it,
                                productStatus = product?.status ?: Product.PRODUCT_STATUS_AVAILABLE,
                                product = product)
                    } else {
                        copy(prequest = it)
                    }
                }
    }


}
