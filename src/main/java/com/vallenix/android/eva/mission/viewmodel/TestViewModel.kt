/*
 * View model over TestState whose only action replaces current.
 */
package com.vallenix.android.eva.mission.viewmodel

import com.vallenix.android.eva.MvRxViewModel

class TestViewModel(
    initialState: TestState
) : MvRxViewModel<TestState>(initialState) {

    fun setCurrent(current: Int) {
        // copy keeps chapterState unchanged.
        setState { copy(current = current) }
    }
}
