/*
 * Holds the banner screen's MvRx state: the latest fetch result and the banners currently shown.
 */
package com.vallenix.android.eva.lesson.viewmodel

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import com.vallenix.android.eva.lesson.data.Banner

data class BannerState(
    val request: Async<List<Banner>?> = Uninitialized,
    val banners: List<Banner>? = null
) : MvRxState
