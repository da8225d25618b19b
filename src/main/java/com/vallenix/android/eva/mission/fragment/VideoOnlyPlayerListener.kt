/*
 * Bridges Lelink player callbacks from the TV to VideoOnlyPlayFragment, mirroring TV state onto
 * its mSuperPlayerView through post blocks. On completion it either ends projection and broadcasts
 * the exit action, or advances EpisodesLogic and resyncs the TV. Each position update is first
 * checked against VideoPlayConstraintManager, and a disallowed state stops the Lelink player and
 * quits projection instead of updating progress.
 */
package com.vallenix.android.eva.mission.fragment

import android.content.Intent
import android.support.v4.content.LocalBroadcastManager
import com.vallenix.android.eva.mission.util.VideoPlayConstraintManager
import com.vallenix.android.eva.util.EpisodesLogic
import com.vallenix.android.eva.util.post
import com.hpplay.sdk.source.api.ILelinkPlayerListener
import com.zensazo.android.common.toast.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class VideoOnlyPlayerListener(private val fragment: VideoOnlyPlayFragment) : ILelinkPlayerListener {

    override fun onLoading() {
        post {
        }
    }

    override fun onPause() {
        post {
            fragment.mSuperPlayerView?.onPause()
        }
    }

    override fun onCompletion() {
        post {
            fragment.mSuperPlayerView?.onPause()
        }
        // The pause above is posted, but the list-end check and the next step run directly on the
        // callback thread.
        val reachListEnd = EpisodesLogic.reachListEnd()
        if (reachListEnd) {
            ToastUtils.toast("列表播放结束")
            fragment.playerEventListener.tryQuitProject()
            val intent = Intent()
            intent.action = "com.vallenix.android.eva.video.control.exit"
            // The context!! call throws if the fragment is no longer attached when the callback
            // arrives.
            LocalBroadcastManager.getInstance(fragment.context!!).sendBroadcast(intent)
        } else {
            EpisodesLogic.nextVideo()
            fragment.syncToTVVideoBecauseOfChange()
        }
    }

    override fun onSeekComplete(position: Int) {
    }

    override fun onError(what: Int, extra: Int) {
    }

    override fun onInfo(what: Int, extra: Int) {
    }

    override fun onStart() {
        post {
            ToastUtils.toast("TV 开始播放")
            fragment.mSuperPlayerView?.onTVPlayStart()
        }
    }

    override fun onVolumeChanged(volume: Float) {
    }

    override fun onStop() {
        post {
            fragment.mSuperPlayerView?.onPause()
        }
    }

    /**
     * VideoPlayConstraintManager.getState() is checked on every progress tick before anything
     * else.
     */
    override fun onPositionUpdate(total: Long, progress: Long) {
        val state = VideoPlayConstraintManager.getState()
        if (state == VideoPlayConstraintManager.ILLEGAL_BORDER_OUT) {
            fragment.leLinkPlayer?.pause()
            fragment.leLinkPlayer?.stop()
            fragment.playerEventListener.tryQuitProject()
            // The fragment is the coroutine scope, and delay spaces the two toasts by one second
            // without blocking the callback; the exit broadcast follows them.
            fragment.launch(Dispatchers.Unconfined) {
                ToastUtils.toast("不允许随意拖动喔！老师看到了会很辛苦的，请等新视频投屏过来吧~")
                delay(1000)
                ToastUtils.toast("正在投屏剩余的还没有上传的视频哦")
                val intent = Intent()
                intent.action = "com.vallenix.android.eva.video.control.exit"
                LocalBroadcastManager.getInstance(fragment.context!!).sendBroadcast(intent)
            }
        } else if (state == VideoPlayConstraintManager.ILLEGAL_TOTAL_OUT_BORDER_IN_UNSKIP) {
            fragment.leLinkPlayer?.pause()
            fragment.leLinkPlayer?.stop()
            fragment.playerEventListener.tryQuitProject()
            fragment.launch(Dispatchers.Unconfined) {
                ToastUtils.toast("不允许随意拖动喔！老师看到了会很辛苦的，请等新视频投屏过来吧~")
            }
        } else
            post {
                // The Long values pass through toInt, which keeps the low 32 bits, so values above
                // Int.MAX_VALUE wrap.
                fragment.mSuperPlayerView?.onTVPlayProgressChanged(progress.toInt())
                fragment.mSuperPlayerView?.onTVNewTotalTimeChanged(total.toInt())
            }
    }
}
