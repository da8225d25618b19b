/*
 * Holds which diamond detail tab is selected, defaulting to the diamond record tab.
 */
package com.vallenix.android.eva.viewmodel

import com.airbnb.mvrx.MvRxState
import com.vallenix.android.eva.recommend.fragment.DiamondDetailFragment

data class DiamondDetailState(
        val tab: DiamondDetailFragment.Tab = DiamondDetailFragment.Tab.DIAMOND_RECORD
) : MvRxState {
    /**
     * Builds the initial state from the passed arguments.
     */
    constructor(args: DiamondDetailArgs) : this(tab = args.tab)
}
