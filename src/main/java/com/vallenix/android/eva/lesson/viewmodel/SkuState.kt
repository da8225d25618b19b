/*
 * Holds the selected sku index, which starts at zero.
 */
package com.vallenix.android.eva.lesson.viewmodel

import com.airbnb.mvrx.MvRxState

data class SkuState(val skuIndex : Int = 0): MvRxState
