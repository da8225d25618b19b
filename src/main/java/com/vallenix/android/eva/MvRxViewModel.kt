package com.vallenix.android.eva

import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.MvRxState

/**
 * Base of the app's MvRx view models. MvRx's debug checks (state immutability, reducer purity) are
 * on only in debug test builds.
 */
abstract class MvRxViewModel<S : MvRxState>(initialState: S) : BaseMvRxViewModel<S>(initialState, debugMode = AppConfig.isDebug)
