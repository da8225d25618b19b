/*
 * Keeps the chosen diamond detail tab in view model state, and setCurrentTab changes it.
 */
package com.vallenix.android.eva.viewmodel

import com.vallenix.android.eva.MvRxViewModel
import com.vallenix.android.eva.recommend.fragment.DiamondDetailFragment

class DiamondDetailViewModel(initialState: DiamondDetailState) : MvRxViewModel<DiamondDetailState>(initialState) {

    fun setCurrentTab(tab: DiamondDetailFragment.Tab) {
        // Copies the current state, replacing only tab.
        setState { copy(tab = tab) }
    }
}
