/*
 * Fills the lesson list from ProductStore first and then from the network, which also writes the
 * fetched list back into ProductStore.
 */
package com.vallenix.android.eva.lesson.viewmodel

import com.airbnb.mvrx.Success
import com.vallenix.android.eva.MvRxViewModel
import com.vallenix.android.eva.lesson.api.LessonApi
import com.vallenix.android.eva.lesson.store.ProductStore
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class LessonViewModel(initialState: LessonState) : MvRxViewModel<LessonState>(initialState) {

    init {
        // Since the cache result applies only while products is null, a network result that lands
        // first is never replaced by cached data.
        loadCachedLessons()
        fetchLessons()
    }

    fun loadCachedLessons() {
        Observable.fromCallable {
            ProductStore.products
        }
                .execute {
                    // Cached products only fill in when nothing has been loaded yet
                    if (it is Success && this.products == null) {
                        copy(products = it.invoke())
                    } else {
                        // Loading, Fail, and states that already have products are returned
                        // unchanged.
                        this
                    }
                }
    }

    fun fetchLessons() {
        LessonApi.commodityService?.getProductsAvailable()
                ?.subscribeOn(Schedulers.io())
                ?.execute {
                    if (it is Success) {
                        // The cache is written before state is copied; a null body stores an empty
                        // list, while products in state becomes null.
                        ProductStore.setProducts(it.invoke() ?: emptyList())
                        copy(request = it, products = it.invoke())
                    } else {
                        copy(request = it)
                    }
                }
    }
}
