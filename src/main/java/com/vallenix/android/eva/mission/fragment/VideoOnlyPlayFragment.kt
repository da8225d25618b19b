/*
 * Plays a mission's episodes full screen and lets the user project the current episode to a TV.
 * onActivityCreated sets window flags and player-wide settings, seeds the view model's mission and
 * start index from the MvRx arguments, and then calls initView and fetchEpisodes. initView wires
 * the Lelink browse, connect and player listeners and the player callbacks, and its
 * selectSubscribe switches episodes whenever the index or the list changes. The play-end callback
 * advances that index, which steps playback through the list. tvList and targetTVIndex hold the
 * shared projection state, broadcast receivers live between onResume and onPause, and onDestroy
 * ends projection before releasing the player.
 */
package com.vallenix.android.eva.mission.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.util.Log
import android.view.View
import android.view.WindowManager
import com.airbnb.mvrx.MvRx
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.vallenix.android.eva.EvaApplication
import com.vallenix.android.eva.R
import com.vallenix.android.eva.base.BaseFragment
import com.vallenix.android.eva.dialog.showDialog
import com.vallenix.android.eva.frog.FrogLogic
import com.vallenix.android.eva.frog.frog
import com.vallenix.android.eva.mission.activity.VideoArgs
import com.vallenix.android.eva.mission.data.Episode
import com.vallenix.android.eva.mission.viewmodel.MissionEpisodesViewModel
import com.vallenix.android.eva.mission.viewmodel.MissionEpisodesViewModelState
import com.vallenix.android.eva.storage.CommonPrefStore
import com.vallenix.android.eva.util.EpisodesLogic
import com.vallenix.android.eva.util.setVisible
import com.hpplay.sdk.source.api.IConnectListener
import com.hpplay.sdk.source.api.LelinkPlayer
import com.hpplay.sdk.source.api.LelinkPlayerInfo
import com.hpplay.sdk.source.browse.api.IBrowseListener
import com.hpplay.sdk.source.browse.api.ILelinkServiceManager
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo
import com.tencent.liteav.demo.play.SuperPlayerGlobalConfig
import com.tencent.liteav.demo.play.SuperPlayerModel
import com.tencent.liteav.demo.play.SuperPlayerView
import com.tencent.liteav.demo.play.controller.SuperPlayerConst
import com.tencent.liteav.demo.play.dialog.BabyLockDialog
import com.zensazo.android.common.navibar.TitleBar
import com.zensazo.android.common.toast.ToastUtils
import org.jetbrains.anko.sdk27.coroutines.onSystemUiVisibilityChange
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Implements BabyLockDialogCallback so the lock dialog shown by dialogNeedReceiver can report its
 * result back through onTryingResult.
 */
class VideoOnlyPlayFragment : BaseFragment(), BabyLockDialog.BabyLockDialogCallback {

    /**
     * Assigned only when the arguments hold VideoArgs; reading it after that check failed throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var videoArgs: VideoArgs
    /**
     * Looked up from the activity, not from this fragment's view; onResume, onPause and onDestroy
     * throw NullPointerException while it is null.
     */
    internal var mSuperPlayerView: SuperPlayerView? = null
    private var titleBar: TitleBar? = null
    private val viewModel: MissionEpisodesViewModel by fragmentViewModel()
    /**
     * Latest episode list from the view model, read by the progress callback; it is refreshed both
     * in initView and in every selectSubscribe callback.
     */
    private var episodesList: List<Episode> = emptyList()


    override fun onTryingResult(success: Boolean) {
        // Only a success shows a toast; a failed attempt gives no feedback.
        if (success) ToastUtils.toast("成功解锁", false)
    }


    /**
     * systemUiVisibility is assigned, not combined, so the flag set chosen below replaces the
     * three flags written first.
     */
    fun setToFull() {
        activity?.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
        val uiFlags = when {
            // Only API 19 and above get IMMERSIVE_STICKY; older levels use LOW_PROFILE with the
            // same hide and layout flags.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT -> // 4.4---19
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN -> // 4.1--16
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LOW_PROFILE
            else  // <=15
            -> View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LOW_PROFILE
        }
        val decorView = activity?.window?.decorView
        decorView?.systemUiVisibility = uiFlags
    }

    fun hideNav() {
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // FLAG_SECURE stops screenshots and blocks the window from showing on non-secure displays.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        activity?.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
        // The listener matches only the exact all-cleared value, so a partial change of the bars
        // does not trigger it.
        activity?.window?.decorView?.onSystemUiVisibilityChange { visibility ->
            if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
                hideNav()
            }
        }
        // The nullable casts let a missing id give null here instead of a ClassCastException.
        mSuperPlayerView = activity?.findViewById(R.id.main_super_player_view) as SuperPlayerView?
        titleBar = (activity?.findViewById(R.id.title_bar) as TitleBar?)

        /**
         * 1.开启悬浮窗功能
         */
        val superPlayerGlobalConfig = SuperPlayerGlobalConfig.getInstance()
        // Player-wide settings are written before playWithMode below, so the first playback
        // already uses them.
        superPlayerGlobalConfig.enableFloatWindow = true
        /**
         * 2.设置悬浮窗的初始位置和宽高
         */
        val rect = SuperPlayerGlobalConfig.TXRect()
        rect.x = 0
        rect.y = 0
        // The float window starts at the top-left corner with a 3:2 size, 810 by 540.
        rect.width = 810
        rect.height = 540
        superPlayerGlobalConfig.floatViewRect = rect
        /**
         * 3.设置悬浮窗的播放器缓存个数
         */
        superPlayerGlobalConfig.maxCacheItem = 5
        /**
         * 开启硬件加速
         */
        superPlayerGlobalConfig.enableHWAcceleration = true
        /**
         * [可选配置] 视频渲染模式 0:视频充满全屏，画面可能会被拉伸裁剪  1:视频适应屏幕，画面可能会有黑边
         */
        superPlayerGlobalConfig.renderMode = 1

        /**
         * 6.创建 SuperPlayerModel 实例用于视频播放
         */
        val playerModel = SuperPlayerModel()
        playerModel.title = "测试视频"
        playerModel.videoURL = "http://example.mp4"
        // The non-null assertion makes a layout without main_super_player_view fail at this line.
        mSuperPlayerView!!.playWithMode(playerModel)

        // MvRx stores the fragment's arguments under KEY_ARG; the is-check below also rejects a
        // null value.
        val args = arguments?.get(MvRx.KEY_ARG)
        if (args is VideoArgs) {
            val missionId = args.missionId
            val startEpisodeIndex = args.startEpisodeIndex
            viewModel.setMissionId(missionId)
            viewModel.setCurrentIndex(startEpisodeIndex)
            videoArgs = args
        } else {
            ToastUtils.toast("请回到主页再试")
            activity?.onBackPressed()
        }

        initView()
        fetchEpisodes()
    }

    override fun getLayout(): Int = R.layout.lesson_activity_only_fullscreen_video
    /**
     * Results arrive asynchronously through the selectSubscribe set up in initViewModel, not
     * through a return value.
     */
    private fun fetchEpisodes() {
        viewModel.fetchEpisodes()
    }


    /**
     * Does nothing when EpisodesLogic.currentVideo() returns null; any language setting other than
     * "EN", including an unset one, selects the Chinese URL.
     */
    private fun pushCurrentVideo() {
        EpisodesLogic.currentVideo()?.also {
            val lelinkPlayerInfo = LelinkPlayerInfo()
            lelinkPlayerInfo.type = 102
            lelinkPlayerInfo.url = if (CommonPrefStore.get(FrogLogic.LANGUAGE_KEY) == "EN") it.englishVideoUrl else it.chineseVideoUrl
            leLinkPlayer?.setDataSource(lelinkPlayerInfo)
            leLinkPlayer?.start()
        }
    }

    internal var mLelinkServiceManager: ILelinkServiceManager? = null
    internal var leLinkPlayer: LelinkPlayer? = null
    /**
     * Replaced as a whole by each browse callback, so indices into it are valid only until the
     * next scan.
     */
    internal var tvList: MutableList<LelinkServiceInfo>? = null
    private var tvListLebo: CopyOnWriteArrayList<LelinkServiceInfo> = CopyOnWriteArrayList()
    private var isTVPause = false
    /**
     * -1 means no TV chosen yet.
     */
    internal var targetTVIndex: Int = -1
    /**
     * Disconnecting and reconnecting the same device makes onConnect run again, and onConnect
     * pushes the current video. With a null list the disconnect gets null; with index -1 get
     * throws, and the catch only logs it.
     */
    internal fun syncToTVVideoBecauseOfChange() {
        try {
            leLinkPlayer?.disConnect(tvList?.get(targetTVIndex))
            leLinkPlayer?.connect(tvList?.get(targetTVIndex))
        } catch (e: Exception) {
            Log.e("PTV 错误", e.toString())
        }
    }

    private var isBrowsing: Boolean = false
    /**
     * The names go to the player view in tvList order, so an index the player view reports maps
     * directly into tvList.
     */
    private var browserLisenter: IBrowseListener = IBrowseListener { i, list ->
        tvList = list
        val tvStringList = tvList?.map { it.name }
        FrogLogic.inputTVBrowserEvent(i)
        mSuperPlayerView?.onNewFoundDevices(tvStringList)
    }

    private var connectListener: IConnectListener = object : IConnectListener {
        // The error code is ignored here. The name search keeps the last match and falls back to
        // 0, so a null info or an unknown name selects the first device; for names [A, B, A] and
        // info A the index is 2.
        override fun onConnect(info: LelinkServiceInfo?, errorCode: Int) {
            FrogLogic.projectConnected = true
            var targetIndex = 0
            tvList?.also {
                for (index in it.indices) {
                    if (it[index].name == info?.name) {
                        targetIndex = index
                    }
                }
            }
            frog("/event/video2tvSuccessPage/enter",
                    "episodeid" to FrogLogic.episodeId, "language" to FrogLogic.language)
            mSuperPlayerView?.onDeviceConnectionChanged(true, targetIndex)
            pushCurrentVideo()
        }

        // Only the two listed codes log an event; every disconnect, whatever its code, clears the
        // connected flag and the player view's device selection.
        override fun onDisconnect(info: LelinkServiceInfo?, errorCode: Int, extra: Int) {
            FrogLogic.projectConnected = false
            when (errorCode) {
                212000 -> frog("/click/video2tvPage/tvConnectWin/quit",
                        "episodeid" to FrogLogic.episodeId, "language" to FrogLogic.language)
                212010 -> frog("/event/video2tvPage/tvConnectWin/fail",
                        "episodeid" to FrogLogic.episodeId, "language" to FrogLogic.language)
            }
            mSuperPlayerView?.onDeviceConnectionChanged(false, -1)
        }
    }

    /**
     * Both helpers receive this fragment; the event listener is also registered as the player
     * view's projection delegate in initView.
     */
    private var playerListener = VideoOnlyPlayerListener(this)
    internal var playerEventListener: VideoOnlyPlayFragmentPlayerEventListener = VideoOnlyPlayFragmentPlayerEventListener(this)

    /**
     * Returns the last index whose name matches, or -1 when the list is null, empty or has no
     * match; for size 0 the range 0..-1 is empty.
     */
    internal fun findIndexInDeviceList(name: String): Int {
        var index = -1
        tvList?.also {
            for (i in 0..(it.size - 1)) {
                if (it[i].name == name) {
                    index = i
                }
            }
        }
        return index
    }


    /**
     * If the application has no service manager, mLelinkServiceManager stays null and the safe
     * calls skip browse setup, while the LelinkPlayer is still created for this activity.
     */
    private fun initView() {
        FrogLogic.projectConnected = false
        val lelinkServiceManager = EvaApplication.getApplication().lelinkServiceManager
        if (lelinkServiceManager != null) {
            mLelinkServiceManager = lelinkServiceManager
        }
        mLelinkServiceManager?.setOnBrowseListener(browserLisenter)
        leLinkPlayer = LelinkPlayer(activity)
        leLinkPlayer?.setConnectListener(connectListener)
        leLinkPlayer?.setPlayerListener(playerListener)
        FrogLogic.startReceiveTVEvent()
        isBrowsing = false
        mSuperPlayerView?.setProjectDelegate(playerEventListener)

        // withState reads one snapshot synchronously; initViewModel picks up later changes, and
        // because currentEpisodes is set here the first subscription callback with the same list
        // keeps playEpisodeIndex.
        withState(viewModel) {
            episodesList = it.episodes
            EpisodesLogic.currentEpisodes = it.episodes
        }

        mSuperPlayerView?.setPlayProgressCallback(object : SuperPlayerView.PlayProgressCallback {
            override fun onPlayingProgress(progress: Float) {
                mSuperPlayerView?.also { playerView ->
                    if (episodesList.firstOrNull()?.episodeStatus != -4) return
                    // Compares the played fraction with the pass percentage: with a pass of 80 and
                    // a duration of 50, progress 40 gives 0.8, which is not greater, while 41
                    // gives 0.82 and may start the prize. The pass value goes through toString, so
                    // it must print as a number. A zero duration with positive progress gives
                    // Infinity, which passes the check.
                    if ((progress / playerView.playDuration).toDouble() > DataLogic.currentVideoPass(episodesList).toString().toDouble()/100) {
                        if (PrizeLogic.needToStartPrize()) {
                            playerView.pausePlay()
                            PrizeLogic.showPrizeDialog(requireContext(), episodesList)

                        }
                    }
                }
            }

            // The daily viewing limits are checked once for each played second.
            override fun onNewPlayingSecond(secondInt: Int) {
                // A new callback object is built for every second, so nothing stored in its own
                // fields carries over to the next second.
                VideoOnlyPlayFragmentPlayProgressCallback(this@VideoOnlyPlayFragment).onNewPlayingSecond(secondInt)
            }
        })
        mSuperPlayerView?.setPlayEndCallback(object : SuperPlayerView.PlayEndCallback {
            override fun onPlayEnd() {
                // The subscription then plays the next episode; past the last one it logs and
                // skips, so playback stops there.
                viewModel.increaseCurrentIndex()
            }
        })

        mSuperPlayerView?.setPlayStartCallback(object : SuperPlayerView.PlayStartCallback {
            override fun onPlayStart() {
                // Full screen is requested again at every start, including after each episode
                // change.
                mSuperPlayerView?.getmVodControllerSmall()?.requestFullScreen()
            }
        })

        initViewModel()
    }


    private fun initViewModel() {
        // Runs whenever either property changes, so a new list with the same index also switches
        // the episode.
        viewModel.selectSubscribe(
                MissionEpisodesViewModelState::currentVideoIndex,
                MissionEpisodesViewModelState::episodes
        ) { currentIndex, episodes ->
            episodesList = episodes
            // playEpisodeIndex returns to 0 when the list differs from the previous one by
            // equality, or when there was none.
            if (EpisodesLogic.currentEpisodes != null) {
                if (EpisodesLogic.currentEpisodes!! != episodes) {
                    EpisodesLogic.playEpisodeIndex = 0
                }
            } else {
                EpisodesLogic.playEpisodeIndex = 0
            }
            EpisodesLogic.currentEpisodes = episodes
            // Bounds check: index 3 with three episodes logs "skip for 3 in [0, 3]" and changes
            // nothing.
            if (currentIndex >= 0 && episodes.size > currentIndex) {
                mSuperPlayerView?.getmVodControllerSmall()?.requestFullScreen()
                val episode = episodes[currentIndex]
                viewModel.changeToEpisode(episode)
                titleBar?.title = episode.title
                // view!! throws if this runs after the fragment's view has been destroyed.
                view!!.findViewById<SuperPlayerView>(R.id.main_super_player_view).visibility = View.VISIBLE

            } else {
                Log.e("out of list", "skip for $currentIndex in [0, ${episodes.size}]")
            }

        }

    }


    /**
     * Each registration here is matched by an unregistration in onPause, so a receiver is
     * registered only while the fragment is resumed.
     */
    override fun onResume() {
        super.onResume()
        if (activity != null) {
            LocalBroadcastManager.getInstance(activity!!)
                    .registerReceiver(dialogNeedReceiver, lockFilter)
            LocalBroadcastManager.getInstance(activity!!)
                    .registerReceiver(fullScreenIntentReceiver, screenFullOrExitFilter)
        }
        frog("/event/lessonVideoPage/enter", "episodeid" to FrogLogic.episodeId, "language" to FrogLogic.language)
        if (mSuperPlayerView == null) throw NullPointerException()
        // Only a player that was playing is resumed, and if it is in float mode it is switched
        // back to window mode.
        if (mSuperPlayerView!!.playState == SuperPlayerConst.PLAYSTATE_PLAY) {
            mSuperPlayerView!!.onResume()
            // 从悬浮窗模式切回
            if (mSuperPlayerView!!.playMode == SuperPlayerConst.PLAYMODE_FLOAT) {
                mSuperPlayerView!!.requestPlayMode(SuperPlayerConst.PLAYMODE_WINDOW)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // activity!! throws if the fragment is already detached when it pauses.
        LocalBroadcastManager.getInstance(activity!!).unregisterReceiver(dialogNeedReceiver)
        LocalBroadcastManager.getInstance(activity!!).unregisterReceiver(fullScreenIntentReceiver)
        if (mSuperPlayerView == null) throw NullPointerException()
        // In float mode the player is not paused when the fragment pauses.
        if (mSuperPlayerView!!.playMode != SuperPlayerConst.PLAYMODE_FLOAT) mSuperPlayerView!!.onPause()
    }

    override fun onDestroy() {
        // The connected flag is cleared before any teardown, so a failure further down cannot
        // leave it set.
        FrogLogic.projectConnected = false
        super.onDestroy()
        FrogLogic.clearTVBrowserHistory()
        FrogLogic.stopReceiveTVEvent()
        // Quitting the projection has its own try. The remaining steps share one try, so a
        // failure in an early step skips the rest, including releasing the player.
        try {
            playerEventListener.tryQuitProject()
        } catch (e: Exception) {
            Log.e("PTV quit", e.toString())
        }
        try {
            mLelinkServiceManager?.stopBrowse()
            mLelinkServiceManager?.setOnBrowseListener(null)
            leLinkPlayer?.release()
        } catch (e: Exception) {
            Log.e("PTV quit", e.toString())
        }
        // The player is always released. Float mode keeps it from being reset, matching onPause,
        // which leaves that mode unpaused.
        if (mSuperPlayerView == null) throw NullPointerException()
        mSuperPlayerView!!.release()
        if (mSuperPlayerView!!.playMode != SuperPlayerConst.PLAYMODE_FLOAT) mSuperPlayerView!!.resetPlayer()
    }




    private var fullScreenIntentReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "com.vallenix.android.eva.video.player.FULLSCREEN_CHANGE" -> {
                    val full = intent?.extras?.get("fullscreen")
                    // The extra is compared as an untyped value, so only Boolean true or false
                    // matches; a missing or non-Boolean extra is logged.
                    if (full == true) {
                        // Full screen hides the title bar; leaving full screen shows it again.
                        titleBar?.let { setVisible( it, false) }
                    } else if (full == false) {
                        titleBar?.let { setVisible( it,true) }
                    } else {
                        Log.e("titleBar", "fullscreen not found")
                    }
                }
                "com.vallenix.android.eva.video.control.exit" -> {
                    activity?.onBackPressed()
                }
            }

        }

    }

    /**
     * Registered only with lockFilter, which holds exactly the two actions handled below, so the
     * else branch runs only if another registration sends it a broadcast.
     */
    private var dialogNeedReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "com.vallenix.android.eva.video.lock.dialog.need" -> {
                    // After the dialog is shown the same immersive flags as in onActivityCreated
                    // are applied again, as they are on the success action.
                    showDialog(BabyLockDialog::class.java)
                    activity?.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
                }
                "com.vallenix.android.eva.dialog.circle.success" -> {
                    activity?.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
                }
                else -> {
                    intent?.action?.let { ToastUtils.toast("未知的意图 $it") }
                }
            }
        }

    }

    /**
     * The filters are built once in the companion's init and are shared by every instance of this
     * fragment.
     */
    companion object {
        var lockFilter: IntentFilter

        var screenFullOrExitFilter: IntentFilter

        init {
            lockFilter = IntentFilter("com.vallenix.android.eva.video.lock.dialog.need")
            lockFilter.addAction("com.vallenix.android.eva.dialog.circle.success")
            screenFullOrExitFilter = IntentFilter("com.vallenix.android.eva.video.player.FULLSCREEN_CHANGE")
            screenFullOrExitFilter.addAction("com.vallenix.android.eva.video.control.exit")
        }
    }

}
