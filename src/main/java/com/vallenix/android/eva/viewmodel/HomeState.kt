/*
 * Holds the selected home tab, defaulting to the lesson tab.
 */
package com.vallenix.android.eva.viewmodel

import com.airbnb.mvrx.MvRxState
import com.vallenix.android.eva.fragment.HomeFragment

data class HomeState(
        val tab: HomeFragment.Tab = HomeFragment.Tab.LESSON
) : MvRxState {
    /**
     * Builds the initial state from the passed arguments.
     */
    constructor(args: HomeArgs) : this(tab = args.tab)
}
