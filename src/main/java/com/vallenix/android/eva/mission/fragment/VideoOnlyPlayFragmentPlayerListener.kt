/*
 * Connects the cast SDK's player callbacks to the fragment's player view and to the viewing
 * limits. Lifecycle events go through post, either as action objects that carry this listener or
 * as lambdas on mSuperPlayerView. Each position report first asks VideoPlayConstraintManager for
 * the limit state.
 */
package com.vallenix.android.eva.mission.fragment

import com.vallenix.android.eva.mission.util.VideoPlayConstraintManager
import com.vallenix.android.eva.util.post
import com.hpplay.sdk.source.api.ILelinkPlayerListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * TV-cast player callbacks for the fragment, told through the action objects: loading, pause and
 * completion are posted to the player view, and a viewing limit reached while casting stops the
 * cast and runs the matching break dialog.
 */
class VideoOnlyPlayFragmentPlayerListener(internal val fragment: VideoOnlyPlayFragment) : ILelinkPlayerListener {

    override fun onLoading() {
        post(OnLoadingAction)
    }

    /**
     * Unlike loading, pause and completion, the start is sent to mSuperPlayerView directly in a
     * lambda rather than through an action object.
     */
    override fun onStart() {
        post {
            fragment.mSuperPlayerView?.onTVPlayStart()
        }
    }

    override fun onPause() {
        post(OnPauseAction(this))
    }

    override fun onCompletion() {
        post(OnCompletionAction(this))
    }

    /**
     * A stop is handled the same way as a pause.
     */
    override fun onStop() {
        post(OnPauseAction(this))
    }

    /**
     * Seek completion, info, error and volume reports are ignored.
     */
    override fun onSeekComplete(position: Int) {
    }

    override fun onInfo(what: Int, extra: Int) {
    }

    override fun onError(what: Int, extra: Int) {
    }

    override fun onVolumeChanged(volume: Float) {
    }

    /**
     * In the else branch, total and progress are narrowed with toInt, which keeps only the low 32
     * bits of each Long.
     */
    override fun onPositionUpdate(total: Long, progress: Long) {
        when (VideoPlayConstraintManager.getState()) {
            VideoPlayConstraintManager.ILLEGAL_BORDER_OUT -> {
                stopCast()
                fragment.launch(Dispatchers.Main) { breakQuitForPeriod(this@VideoOnlyPlayFragmentPlayerListener) }
            }
            VideoPlayConstraintManager.ILLEGAL_TOTAL_OUT_BORDER_IN_UNSKIP -> {
                stopCast()
                fragment.launch(Dispatchers.Main) { breakQuitForDuration(this@VideoOnlyPlayFragmentPlayerListener) }
            }
            else -> post {
                fragment.mSuperPlayerView?.onTVPlayProgressChanged(progress.toInt())
                fragment.mSuperPlayerView?.onTVNewTotalTimeChanged(total.toInt())
            }
        }
    }

    /**
     * Pauses and then stops the SDK player, each only if leLinkPlayer is set, and then asks the
     * fragment's playerEventListener to quit the projection.
     */
    private fun stopCast() {
        fragment.leLinkPlayer?.pause()
        fragment.leLinkPlayer?.stop()
        fragment.playerEventListener.tryQuitProject()
    }
}
