/*
 * Reacts to each playback second reported by the player: it keeps the fragment full screen and
 * checks VideoPlayConstraintManager's state. Legal states let playback continue. Either illegal
 * state pauses the player and logs analytics events through frog. Inside a coroutine on the
 * fragment, it then shows a confirm dialog and triggers the activity's back press.
 */
package com.vallenix.android.eva.mission.fragment

import android.view.Gravity
import com.vallenix.android.eva.dialog.showConfirmDialog
import com.vallenix.android.eva.frog.FrogLogic
import com.vallenix.android.eva.frog.frog
import com.vallenix.android.eva.mission.util.VideoPlayConstraintManager
import com.tencent.liteav.demo.play.SuperPlayerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class VideoOnlyPlayFragmentPlayProgressCallback(private val fragment: VideoOnlyPlayFragment) : SuperPlayerView.PlayProgressCallback {
    override fun onNewPlayingSecond(secondInt: Int) {
        fragment.setToFull()
        // A state not matched by any branch is ignored, just as the two legal ones are.
        when (VideoPlayConstraintManager.getState()) {
            VideoPlayConstraintManager.LEGAL_TOTAL_IN_BORDER_IN, VideoPlayConstraintManager.LEGAL_TOTAL_OUT_BORDER_IN_SKIP -> {
            }
            VideoPlayConstraintManager.ILLEGAL_TOTAL_OUT_BORDER_IN_UNSKIP -> {
                fragment.mSuperPlayerView?.onPause()
                // Unconfined starts the block on the calling thread; the quit event and back press
                // run only after showConfirmDialog returns.
                fragment.launch(Dispatchers.Unconfined) {
                    "/event/lessonVideoPage/breakQuitWin/enter".frog("episodeid" to FrogLogic.episodeId, "language" to FrogLogic.language)
                    fragment.showConfirmDialog("", "看视频的时间已经${VideoPlayConstraintManager.totalLimitMins}分钟了\n小朋友，休息一下吧！", Gravity.CENTER, "退出")
                    "/click/lessonVideoPage/breakQuitWin/quit".frog("episodeid" to FrogLogic.episodeId, "language" to FrogLogic.language)
                    fragment.activity?.onBackPressed()
                }
            }
            VideoPlayConstraintManager.ILLEGAL_BORDER_OUT -> {
                fragment.mSuperPlayerView?.onPause()
                "/event/lessonVideoPage/breakQuitWin/enter".frog("episodeid" to FrogLogic.episodeId, "language" to FrogLogic.language)
                fragment.launch(Dispatchers.Unconfined) {
                    fragment.showConfirmDialog("", "今天看视频的时间已经到了\n小朋友，休息一下吧!", Gravity.CENTER, "退出")
                    "/click/lessonVideoPage/breakQuitWin/quit".frog("episodeid" to FrogLogic.episodeId, "language" to FrogLogic.language)
                    fragment.activity?.onBackPressed()
                }
            }
        }
    }
}
