/*
 * Keeps the chosen home tab in view model state, and setCurrentTab changes it.
 */
package com.vallenix.android.eva.viewmodel

import com.vallenix.android.eva.MvRxViewModel
import com.vallenix.android.eva.fragment.HomeFragment

class HomeViewModel(initialState: HomeState) : MvRxViewModel<HomeState>(initialState) {

    fun setCurrentTab(tab: HomeFragment.Tab) {
        // Copies the current state with the new tab.
        setState { copy(tab = tab) }
    }
}
