/*
 * Updates the play state and progress of VideoPlayState, and the URL, title and auto-start flag
 * stay unchanged.
 */
package com.vallenix.android.eva.mission.viewmodel

import com.vallenix.android.eva.MvRxViewModel

class VideoViewModel(
    initialState: VideoPlayState
) : MvRxViewModel<VideoPlayState>(initialState) {
    /**
     * The lambda here does not match the PlayState parameter, so it calls the base reducer.
     */
    fun setState(state: PlayState) = setState { copy(playState = state) }

    fun setProgress(progress: Int, total: Int) {
        // Progress and total are set in one reducer, so no state pairs new progress with an old
        // total.
        setState { copy(progress = progress, total = total) }
    }
}
