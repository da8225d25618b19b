/*
 * Holds login status and the user profile, starting logged out with no profile.
 */
package com.vallenix.android.eva.viewmodel

import com.airbnb.mvrx.MvRxState
import com.vallenix.android.eva.data.Profile

data class UserState(
        val isUserLogin: Boolean = false,
        val profile: Profile? = null
) : MvRxState
