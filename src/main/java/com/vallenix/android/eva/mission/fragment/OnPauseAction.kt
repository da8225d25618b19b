/*
 * Player callback that forwards a TV-side pause to the player view, if one exists.
 */
package com.vallenix.android.eva.mission.fragment

class OnPauseAction(private val listener: VideoOnlyPlayFragmentPlayerListener) : () -> Unit {
    override fun invoke() {
        listener.fragment.mSuperPlayerView?.onTVPlayPause()
    }
}
