/*
 * Player callback that tells the player view casting playback has ended.
 */
package com.vallenix.android.eva.mission.fragment

class OnCompletionAction(private val listener: VideoOnlyPlayFragmentPlayerListener) :
    () -> Unit {
    override fun invoke() {
        listener.fragment.mSuperPlayerView?.onTVPlayEnd()
    }
}
