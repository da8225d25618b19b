package com.vallenix.android.eva.mission.fragment

import android.view.View
import kotlinx.coroutines.CoroutineScope

/**
 * Runs with the fragment as receiver; the Int argument is ignored.
 */
internal val VideoOnlyPlayFragment.onActivityCreatedSuspend: suspend CoroutineScope.(Int) -> Unit
    get() = {
        // The listener is built here but never attached to a view
        View.OnSystemUiVisibilityChangeListener { setToFull() }
    }
