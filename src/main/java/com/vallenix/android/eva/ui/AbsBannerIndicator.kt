/*
 * Declares the contract for a banner page indicator, a linear layout that is told how many pages
 * exist and which one is selected.
 */
package com.vallenix.android.eva.ui

import android.content.Context
import android.util.AttributeSet

import com.zensazo.android.common.layout.YtkLinearLayout

abstract class AbsBannerIndicator : YtkLinearLayout {
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?) : super(context)

    abstract fun setIndicatorCount(indicatorCount: Int)
    abstract fun selectIndicator(index: Int)
}
