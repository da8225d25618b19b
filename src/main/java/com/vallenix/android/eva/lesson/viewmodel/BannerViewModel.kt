/*
 * Fills BannerState from two sources started together in init: cached banners from BannerStore and
 * fresh ones from BannerApi on the io scheduler. Network successes also rewrite the cache.
 */
package com.vallenix.android.eva.lesson.viewmodel

import com.airbnb.mvrx.Success
import com.vallenix.android.eva.MvRxViewModel
import com.vallenix.android.eva.lesson.api.BannerApi
import com.vallenix.android.eva.lesson.store.BannerStore
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class BannerViewModel(initialState: BannerState) : MvRxViewModel<BannerState>(initialState) {

    init {
        loadCachedBanners()
        fetchBanners()
    }


    fun loadCachedBanners() {
        Observable.fromCallable { BannerStore.banners }.execute {
            // The cache only fills an empty list, so a network result that arrives first is not
            // replaced by older data.
            if (it is Success && banners == null) {
                copy(banners = it.invoke())
            } else {
                this
            }
        }
    }

    fun fetchBanners() {
        BannerApi.bannerService?.getBanners()
            ?.subscribeOn(Schedulers.io())
            ?.execute {
                if (it is Success) {
                    // A null body is stored as an empty list, while the state keeps the null.
                    BannerStore.setBanners(it.invoke() ?: listOf())
                    copy(
                        request = it,
                        banners = it.invoke()
                    )
                } else {
                    copy(request = it)
                }
            }
    }
}
