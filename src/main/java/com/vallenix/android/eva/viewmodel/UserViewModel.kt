/*
 * Tracks login status and profile as view model state: setIsUserLogin and setProfile each change
 * one field, and clear resets both.
 */
package com.vallenix.android.eva.viewmodel

import com.vallenix.android.eva.MvRxViewModel
import com.vallenix.android.eva.data.Profile

class UserViewModel(initialState: UserState) : MvRxViewModel<UserState>(initialState) {

    fun setIsUserLogin(isUserLogin: Boolean) {
        setState { copy(isUserLogin = isUserLogin) }
    }

    fun setProfile(profile: Profile?) {
        setState { copy(profile = profile) }
    }

    fun clear() {
        // Restores both fields to the UserState defaults in a single update.
        setState { copy(isUserLogin = false, profile = null) }
    }
}
