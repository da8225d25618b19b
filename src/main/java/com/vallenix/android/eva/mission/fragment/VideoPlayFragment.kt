/*
 * Plays an on-demand video through a TXVodPlayer and mirrors the player's events into a
 * VideoViewModel, whose play state and progress drive the on-screen controls. The player is
 * created in onActivityCreated, and initView then wires up the clicks and the seek bar and
 * subscribes to the state. startPlay or loadPlay hands a URL to play, which configures the player
 * and sets the state to Loading. Player callbacks in onPlayEvent move the state between Loading,
 * Ready, Playing and Complete, and the subscriptions repaint the button, spinner, seek bar and
 * time labels. Three flags, mVideoPlay, mVideoPause and preLoading, decide whether lifecycle
 * resumes and button presses may restart playback.
 */
package com.vallenix.android.eva.mission.fragment

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.vallenix.android.eva.R
import com.vallenix.android.eva.base.BaseFragment
import com.vallenix.android.eva.base.withArguments
import com.vallenix.android.eva.mission.view.VideoProgressView
import com.vallenix.android.eva.mission.viewmodel.PlayState
import com.vallenix.android.eva.mission.viewmodel.VideoPlayArgs
import com.vallenix.android.eva.mission.viewmodel.VideoPlayState
import com.vallenix.android.eva.mission.viewmodel.VideoViewModel
import com.vallenix.android.eva.toast.toast
import com.vallenix.android.eva.util.post
import com.vallenix.android.eva.util.postDelayed
import com.vallenix.android.eva.util.setVisible
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXVodPlayConfig
import com.tencent.rtmp.TXVodPlayer
import com.tencent.rtmp.ui.TXCloudVideoView
import com.zensazo.android.common.app.util.L
import com.zensazo.android.common.app.util.NetworkUtils
import com.zensazo.android.common.progress.ui.ProgressView

/**
 * The fragment is its own player listener: play registers it and stop unregisters it before
 * stopping.
 */
class VideoPlayFragment : BaseFragment(), ITXVodPlayListener {

    companion object {
        /**
         * Packs the three values into VideoPlayArgs as fragment arguments. autoStartPlay defaults
         * to true, so initView starts playback itself unless a caller passes false and later calls
         * startPlay or loadPlay.
         */
        fun newInstance(
            videoUrl: String?,
            title: String? = null,
            autoStartPlay: Boolean = true
        ) =
            VideoPlayFragment().withArguments(
                VideoPlayArgs(
                    videoUrl,
                    title,
                    autoStartPlay
                )
            )
    }

    internal val viewModel: VideoViewModel by fragmentViewModel()
    internal var mLivePlayer: TXVodPlayer? = null
    /**
     * True only after play reported success, and reset by stop. onResume, onPlayButtonClick and
     * resumePlay do nothing while it is false.
     */
    private var mVideoPlay: Boolean = false
    /**
     * Set by a user pause and cleared by resume, seek or stop, so onResume does not restart a
     * video the user paused.
     */
    private var mVideoPause: Boolean = false
    /**
     * Passed to setRenderMode on every play call; onActivityCreated sets it before any play.
     */
    private var mCurrentRenderMode: Int = 0
    private var mCurrentRenderRotation: Int = 0
    private var mPlayConfig: TXVodPlayConfig? = null
    /**
     * Kept so the pending hide can be removed from the progress view's queue before a new one is
     * posted.
     */
    private var hideControlsRunnable: Runnable? = null
    /**
     * True while the seek bar is being dragged; onPlayEvent drops progress events then, so player
     * updates do not overwrite the drag position.
     */
    internal var isDragging = false
    /**
     * Set by loadPlay for a video started muted without autoplay. While it is set, onResume and
     * the Ready handler leave the video paused; resumePlay clears it.
     */
    internal var preLoading = false

    /**
     * Invoked whenever the state becomes Complete, which happens at the natural end and when the
     * back image is tapped.
     */
    var onPlayComplete: (() -> Unit)? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mCurrentRenderMode = 1
        mCurrentRenderRotation = 0

        mPlayConfig = TXVodPlayConfig()
        // stop runs before the player is replaced, so any earlier player is detached and stopped
        // and both play flags are reset; when mLivePlayer is still null, only the flags change.
        stop()
        mLivePlayer = TXVodPlayer(context)
        view!!.findViewById<TXCloudVideoView>(R.id.videoView).showLog(false)
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // stop removes the listener, so no events reach the fragment after its references are
        // dropped.
        stop()
        mLivePlayer = null
        mPlayConfig = null
    }

    override fun onResume() {
        super.onResume()
        L.w(this, "onResume")
        // Resumes only if a video loaded, the user did not pause it and it is not being preloaded.
        if (mVideoPlay && !mVideoPause && !preLoading) {
            mLivePlayer?.resume()
        }
    }

    override fun onPause() {
        super.onPause()
        L.w(this, "onPause")
        // Pauses unconditionally but leaves mVideoPause alone, so onResume can tell a lifecycle
        // pause from a user pause.
        mLivePlayer?.pause()
    }

    private fun initView() {
        withState(viewModel) {
            view!!.findViewById<TXCloudVideoView>(R.id.videoView)
                .setOnClickListener { onPlayerViewClick() }

            // Back pauses the player and sets Complete, which reaches onPlayComplete through the
            // subscription, the same path as a natural end.
            view!!.findViewById<ImageView>(R.id.backImage).setOnClickListener {
                mLivePlayer?.pause()
                viewModel.setState(PlayState.Complete)
            }
            if (!it.title.isNullOrBlank()) {
                view!!.findViewById<TextView>(R.id.titleText).apply {
                    text = it.title
                }
            }
            view!!.findViewById<ImageView>(R.id.playImage).setOnClickListener {
                onPlayButtonClick()
            }
            view!!.findViewById<VideoProgressView>(R.id.progressView).apply {
                listener = object : VideoProgressView.OnProgressChangeListener {
                    override fun onProgressChange(progress: Int) {
                        isDragging = true
                    }

                    override fun onProgressFinish(progress: Int) {
                        // isDragging is cleared in the same posted block that issues the seek, so
                        // progress events stay suppressed until the seek is requested.
                        view!!.findViewById<TXCloudVideoView>(R.id.videoView).post {
                            isDragging = false
                            onSeekProgress(progress)
                        }
                    }
                }
            }

            // Controls start visible and hide after the first countdown.
            hideControlsDelayed()

            initViewModel()

            // With autoStartPlay false, nothing loads until a caller invokes startPlay or
            // loadPlay.
            if (it.autoStartPlay) {
                post { startPlay(it.videoUrl) }
            }
        }
    }

    internal fun initViewModel() {
        viewModel.selectSubscribe(this, VideoPlayState::playState) {
            L.w(this, "state ${it.name}")
            // The icon shows pause only while the state is Playing, and the spinner is visible
            // only while it is Loading.
            renderPlayButton(it == PlayState.Playing)
            if (it == PlayState.Loading) {
                showLoadingAnimation()
            } else {
                hideLoadingAnimation()
            }
            if (it == PlayState.Ready) {
                // On Ready, unless preloading, a check one second later resumes the player if it
                // is still not playing.
                if (!preLoading) {
                    postDelayed(1000) {
                        mLivePlayer?.apply {
                            if (!isPlaying) {
                                resume()
                            }
                        }
                    }
                }
            }
            if (it == PlayState.Complete) {
                onPlayComplete()
            }
        }
        // Values are in milliseconds and are cut to whole seconds, then mm:ss. For example,
        // progress 125000 gives 125 s, shown as "02:05", and total 3723000 gives "/62:03", since
        // minutes are not folded into hours.
        viewModel.selectSubscribe(this, VideoPlayState::progress, VideoPlayState::total) { progress, total ->
            view!!.findViewById<VideoProgressView>(R.id.progressView).apply {
                // max is set first so the progress is drawn against the current duration.
                max = total
                renderProgress(progress)
            }
            view!!.findViewById<TextView>(R.id.currentTimeText).apply {
                val realProgress = progress / 1000
                val minute = realProgress / 60
                val second = realProgress % 60
                text = String.format("%02d:%02d", minute, second)
            }
            view!!.findViewById<TextView>(R.id.totalTimeText).apply {
                val realTotal = total / 1000
                val minute = realTotal / 60
                val second = realTotal % 60
                text = String.format("/%02d:%02d", minute, second)
            }
        }
    }

    internal fun showLoadingAnimation() {
        view!!.findViewById<ProgressView>(R.id.loadingView).visibility = View.VISIBLE
    }

    internal fun hideLoadingAnimation() {
        view!!.findViewById<ProgressView>(R.id.loadingView).visibility = View.GONE
    }

    override fun getLayout(): Int {
        return R.layout.mission_fragment_video_play
    }

    internal fun renderPlayButton(isPlay: Boolean) {
        view!!.findViewById<ImageView>(R.id.playImage)
            .setImageResource(if (isPlay) R.drawable.episode_icon_video_pause else R.drawable.episode_icon_video_play)
    }

    /**
     * Hiding cancels the pending auto-hide, while showing schedules a fresh one.
     */
    internal fun onPlayerViewClick() {
        if (view!!.findViewById<FrameLayout>(R.id.controlContainer).visibility == View.VISIBLE) {
            view!!.findViewById<FrameLayout>(R.id.controlContainer).visibility = View.GONE
            view!!.findViewById<VideoProgressView>(R.id.progressView)
                .removeCallbacks(hideControlsRunnable)
        } else {
            view!!.findViewById<FrameLayout>(R.id.controlContainer).visibility = View.VISIBLE
            hideControlsDelayed()
        }
    }

    internal fun hideControlsDelayed() {
        // Removing the old runnable first keeps a single hide pending, so each interaction
        // restarts the 3000 ms countdown. The runnable uses view?. so it does nothing if the view
        // is gone when it fires.
        view!!.findViewById<VideoProgressView>(R.id.progressView)
            .removeCallbacks(hideControlsRunnable)
        hideControlsRunnable = Runnable {
            view?.findViewById<FrameLayout>(R.id.controlContainer)?.setVisible(false)
        }
        view!!.findViewById<VideoProgressView>(R.id.progressView)
            .postDelayed(hideControlsRunnable, 3000)
    }

    internal fun onPlayButtonClick() {
        // The countdown restarts even when the press is ignored for lack of network or of a loaded
        // video. Playing pauses, Paused or Ready resumes, and Loading or Complete does nothing.
        hideControlsDelayed()
        if (!NetworkUtils.hasNetwork() || !mVideoPlay) {
            return
        }
        withState(viewModel) { state ->
            when (state.playState) {
                PlayState.Playing -> {
                    mLivePlayer?.pause()
                    mVideoPause = true
                    viewModel.setState(PlayState.Paused)
                }
                PlayState.Paused, PlayState.Ready -> {
                    mLivePlayer?.resume()
                    mVideoPause = false
                    viewModel.setState(PlayState.Playing)
                }
                else -> {
                }
            }
        }
    }

    internal fun onSeekProgress(progress: Int) {
        hideControlsDelayed()
        if (mLivePlayer != null) {
            // The seek bar reports milliseconds and seek takes seconds, so 90500 becomes 90.5f. A
            // seek always resumes and clears mVideoPause, even after a user pause.
            mLivePlayer?.seek(progress / 1000f)
            mLivePlayer?.resume()
            mVideoPause = false
            viewModel.setState(PlayState.Playing)
        }
    }

    internal fun onPlayComplete() {
        onPlayComplete?.invoke()
    }

    fun startPlay(url: String?) {
        // The bottom bar is shown whether or not play succeeded.
        mVideoPlay = play(url)
        view!!.findViewById<LinearLayout>(R.id.bottomContainer).visibility = View.VISIBLE
    }

    fun loadPlay(url: String?) {
        // Starts the player muted without autoplay; resumePlay later unmutes and resumes it.
        mVideoPlay = play(url, false)
        if (mVideoPlay) {
            preLoading = true
        }
    }

    fun resumePlay() {
        if (mVideoPlay) {
            preLoading = false
            mLivePlayer?.setMute(false)
            mLivePlayer?.resume()
        }
    }

    private fun play(playUrl: String?, autoStart: Boolean = true): Boolean {
        // A null or empty URL shows a toast and returns false without touching the player.
        if (playUrl.isNullOrEmpty()) {
            toast("无播放地址", false)
            return false
        }
        mLivePlayer?.setPlayerView(view!!.findViewById<TXCloudVideoView>(R.id.videoView))
        mLivePlayer?.setVodListener(this@VideoPlayFragment)
        mLivePlayer?.enableHardwareDecode(true)
        mLivePlayer?.setRenderRotation(mCurrentRenderRotation)
        mLivePlayer?.setRenderMode(mCurrentRenderMode)
        mPlayConfig?.setCacheFolderPath(null)
        val headers = HashMap<String, String>()
        mPlayConfig?.setHeaders(headers)
        mLivePlayer?.setConfig(mPlayConfig)
        // autoStart also sets mute, so a video loaded without autoplay stays silent until
        // resumePlay.
        mLivePlayer?.setAutoPlay(autoStart)
        mLivePlayer?.setMute(!autoStart)
        val result: Int? = mLivePlayer?.startPlay(playUrl)
        result?.let {
            // Only a result of 0 counts as success: the state becomes Loading and progress resets
            // to 0/0. A non-zero result or a null player returns false and leaves the state
            // unchanged.
            if (result == 0) {
                viewModel.setState(PlayState.Loading)
                viewModel.setProgress(0, 0)
                return true
            }
        }
        return false
    }

    private fun stop() {
        // The listener is removed before stopping, so the stop produces no state changes.
        mLivePlayer?.setVodListener(null)
        mLivePlayer?.stopPlay(true)
        mVideoPause = false
        mVideoPlay = false
    }

    private fun finish() {
        activity?.onBackPressed()
    }

    override fun onPlayEvent(player: TXVodPlayer, event: Int, param: Bundle) {
        // -2301 leaves through a back press. 2103 and 2007 map to Loading, 2003 to Ready, 2004 to
        // Playing, 2005 to progress and 2006 to Complete; other events are only logged.
        L.d(this, "receive event: $event, ${param.getString("EVT_MSG")}")
        if (event == -2301) {
            finish()
        } else if (event == 2103) {
            //loading
            viewModel.setState(PlayState.Loading)
        } else if (event == 2007) {
            //loading
            viewModel.setState(PlayState.Loading)
        } else if (event == 2003) {
            viewModel.setState(PlayState.Ready)
        } else if (event == 2004) {
            viewModel.setState(PlayState.Playing)
        } else if (event == 2005) {
            // 进度条
            if (isDragging) {
                return
            }
            // Both values are in milliseconds, the unit the time labels divide by 1000.
            val progress = param.getInt("EVT_PLAY_PROGRESS_MS")
            val total = param.getInt("EVT_PLAY_DURATION_MS")
            viewModel.setProgress(progress, total)
        } else if (event == 2006) {
            viewModel.setState(PlayState.Complete)
        }
    }

    /**
     * Network status reports are ignored.
     */
    override fun onNetStatus(player: TXVodPlayer, status: Bundle) {
    }
}
