/*
 * MvRx state for video playback: the argument fields plus play state, progress and total.
 */
package com.vallenix.android.eva.mission.viewmodel

import com.airbnb.mvrx.MvRxState

data class VideoPlayState(
    val videoUrl: String? = null,
    val title: String? = null,
    val autoStartPlay: Boolean = false,
    val playState: PlayState = PlayState.Loading,
    val progress: Int = 0,
    val total: Int = 0
) : MvRxState {
    /**
     * Starts at Loading with zero progress and total.
     */
    constructor(args: VideoPlayArgs) : this(args.videoUrl, args.title, args.autoStartPlay)
}
