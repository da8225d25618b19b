/*
 * setSkuIndex replaces the stored sku index with any integer it is given.
 */
package com.vallenix.android.eva.lesson.viewmodel

import com.vallenix.android.eva.MvRxViewModel

class SkuViewModel(initialState: SkuState): MvRxViewModel<SkuState>(initialState) {

    fun setSkuIndex(index: Int) {
        setState { copy(skuIndex = index) }
    }
}
