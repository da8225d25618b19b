/*
 * Shows one mission's episodes as a scrolling list with a header image on top, and fades in the
 * title bar as that header scrolls away. Two MvRx view models feed it: the mission view model
 * supplies the header title and image, and the episode view model supplies the episode list and
 * the current video index. Each state change copies data into fields that the adapter reads, then
 * resets the ListView's adapter so rows are rebuilt. Tapping an episode checks the viewing limits
 * from VideoPlayConstraintManager and the network type before opening full-screen playback. Setup
 * happens in onActivityCreated: the arguments are read first, then the views and subscriptions are
 * built, then data is fetched.
 */
package com.vallenix.android.eva.mission.fragment

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.ListView
import com.airbnb.mvrx.MvRxViewModelProvider
import com.airbnb.mvrx._initialStateProvider
import com.airbnb.mvrx.lifecycleAwareLazy
import com.vallenix.android.eva.R
import com.vallenix.android.eva.base.BaseFragment
import com.vallenix.android.eva.base.view.BackBar
import com.vallenix.android.eva.dialog.showAlertDialog
import com.vallenix.android.eva.dialog.showConfirmDialog
import com.vallenix.android.eva.frog.FrogLogic
import com.vallenix.android.eva.frog.frog
import com.vallenix.android.eva.mission.activity.toFullVideoPlayActivity
import com.vallenix.android.eva.mission.data.Episode
import com.vallenix.android.eva.mission.util.VideoPlayConstraintManager
import com.vallenix.android.eva.mission.view.MissionVideoListHeaderImgView
import com.vallenix.android.eva.mission.view.MissionVideoListVideoItemView
import com.vallenix.android.eva.mission.viewmodel.ChapterArgs
import com.vallenix.android.eva.mission.viewmodel.MissionEpisodesViewModel
import com.vallenix.android.eva.mission.viewmodel.MissionEpisodesViewModelState
import com.vallenix.android.eva.mission.viewmodel.MissionState
import com.vallenix.android.eva.mission.viewmodel.MissionViewModel
import com.vallenix.android.eva.util.DeviceUtils
import com.vallenix.android.eva.util.post
import com.zensazo.android.common.app.util.UiUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.everything.android.ui.overscroll.IOverScrollDecor
import me.everything.android.ui.overscroll.IOverScrollUpdateListener
import me.everything.android.ui.overscroll.VerticalOverScrollBounceEffectDecorator
import me.everything.android.ui.overscroll.adapters.AbsListViewOverScrollDecorAdapter
import kotlin.math.max
import kotlin.math.min

class VideoPlayAndListFragment: BaseFragment() {
    private var content_list: ListView?=null
    /**
     * 200dp converted to pixels. It is the scroll distance over which the title bar goes from
     * clear to opaque, and also the bias reported when the header is no longer the first visible
     * row.
     */
    private val DEFAULT_TOP_HEIGHT = UiUtils.dip2pix(200f)
    /**
     * Filled from the mission whose id matches targetMissionId, and stays empty until missions
     * arrive or if none matches.
     */
    private var titleText = ""
    /**
     * Set from the ChapterArgs argument in onActivityCreated. While it is null, episode taps and
     * automatic playback open nothing.
     */
    private var targetMissionId: Int? = null
    private var titleBar: BackBar? = null
    /**
     * Both view models are keyed by their class name and take their initial state from the
     * "mvrx:arg" argument. Any state change here only calls postInvalidate, and the real updates
     * come from the selectSubscribe calls in initViewModel.
     */
    private val missionsViewModel: MissionViewModel by lifecycleAwareLazy(this) {
        MvRxViewModelProvider.get(MissionViewModel::class.java, this, MissionViewModel::class.java.name) {
            _initialStateProvider(MissionState::class.java, arguments?.get("mvrx:arg"))
        }.apply {
            subscribe(this@VideoPlayAndListFragment) {
                postInvalidate()
            }
        }
    }
    /**
     * Holds the episode list and the index of the video to play, and is told the mission id and
     * cover URL from the arguments.
     */
    internal val  viewModel: MissionEpisodesViewModel by lifecycleAwareLazy(this) {
        MvRxViewModelProvider.get(MissionEpisodesViewModel::class.java, this, MissionEpisodesViewModel::class.java.name) {
            _initialStateProvider(MissionEpisodesViewModelState::class.java, arguments?.get("mvrx:arg"))
        }.apply {
            subscribe(this@VideoPlayAndListFragment) {
                postInvalidate()
            }
        }
    }
    /**
     * Replaced as a whole by the episode subscription. The adapter indexes into it directly, so it
     * must be set before the list is rebuilt.
     */
    private var episodesList: List<Episode> = listOf()
    private var headerUrl = ""
    // Position 0 is the header image, the episodes follow it.
    private val listAdapter = object: BaseAdapter(){
        // The header row has no data item, so an empty string stands in, and every later position
        // maps to the episode one place before it.
        override fun getItem(p0: Int): Any {
            return if(p0 == 0) ""
            else episodesList[p0 - 1]
        }

        override fun getItemId(p0: Int): Long {
            return p0.toLong()
        }

        // The header is always counted. For example, no episodes gives 1 row and 5 episodes give 6
        // rows.
        override fun getCount(): Int {
            return if(episodesList.isNotEmpty()) episodesList.size + 1 else 1
        }

        override fun getView(p0: Int, p1: View?, p2: ViewGroup?): View {
            if(p0 == 0) {
                // A recycled header view is reused only if it really is a header view, otherwise a
                // new one is built, and it is rebound with the current title and image each time.
                return ((p1 as? MissionVideoListHeaderImgView) ?: MissionVideoListHeaderImgView(context!!)).apply {
                    setHeaderText(titleText)
                    setImgSrc(headerUrl)
                }
            }
            else {
                // Row p0 shows episode p0 - 1, so row 3 shows the third episode, at index 2.
                val ep = episodesList[p0 - 1]
                return (p1 as? MissionVideoListVideoItemView)?.apply {
                    setTitleText(ep.title?:"")
                    setIntroText(ep.description ?: "")
                    setImgSrc(ep.coverUrl ?: "")
                    // On tap, the episode id is stored in FrogLogic before logging so the click
                    // event carries it. The viewing-limit state then decides whether to show a
                    // dialog or start playback.
                    setClickCallBack {
                        FrogLogic.episodeId = ep.id
                        frog("/click/episodeVideoListPage/episodeVideo",
                                "episodeid" to FrogLogic.episodeId,
                                "language" to FrogLogic.language)
                        // Only two limit states block playback, and every other state falls
                        // through to the network check.
                        when(VideoPlayConstraintManager.getState()) {
                            VideoPlayConstraintManager.ILLEGAL_BORDER_OUT -> {
                                frog("/event/episodeVideoListPage/breakSetWin/enter",
                                        "episodeid" to FrogLogic.episodeId,
                                        "language" to FrogLogic.language,
                                        "break-reason" to "notPeriod")
                                // The dialog shows the allowed window as leftTimeBorderHour:00 to
                                // rightTimeBorderHour:00. It runs in a coroutine, while the
                                // following log call runs straight after launching it.
                                launch(Dispatchers.Unconfined) {
                                    showConfirmDialog("${"您设置的看视频时间是\n"}${VideoPlayConstraintManager.leftTimeBorderHour}:00-${VideoPlayConstraintManager.rightTimeBorderHour}${":00"}","更改时间请在【我】-【时限设定】设置", 17, "知道了")
                                }
                                frog("/click/episodeVideoListPage/breakSetWin/know",
                                        "episodeid" to FrogLogic.episodeId,
                                        "language" to FrogLogic.language,
                                        "break-reason" to "notPeriod")
                            }
                            // Here both log calls and the dialog run in order inside the
                            // coroutine, and the dialog shows totalLimitMins as the daily
                            // allowance.
                            VideoPlayConstraintManager.ILLEGAL_TOTAL_OUT_BORDER_IN_UNSKIP -> {
                                launch(Dispatchers.Unconfined) {
                                    frog("/event/episodeVideoListPage/breakSetWin/enter",
                                            "episodeid" to FrogLogic.episodeId,
                                            "language" to FrogLogic.language,
                                            "break-reason" to "notDuration")
                                    showConfirmDialog("${"您设置的每天看视频时间是\n"}${VideoPlayConstraintManager.totalLimitMins}${"分钟"}","更改时间请在【我】-【时限设定】设置", 17, "知道了")
                                    frog("/click/episodeVideoListPage/breakSetWin/know",
                                            "episodeid" to FrogLogic.episodeId,
                                            "language" to FrogLogic.language,
                                            "break-reason" to "notDuration")
                                }
                            }
                            else -> {
                                // Any network type other than "wifi" first shows a data-use
                                // warning. Playback starts only if showAlertDialog returns true.
                                if((DeviceUtils.getNetworkType() != "wifi")) {
                                    launch(Dispatchers.Unconfined) {
                                        val res = showAlertDialog("非wifi播放，本视频可能消耗您的手机流量", null, 17, "知道了")
                                        if(res) {
                                            targetMissionId?.let {
                                                // The episode index passed on is the row minus the
                                                // header, so it matches the position in
                                                // episodesList.
                                                it1 -> context?.apply { toFullVideoPlayActivity(it1, p0 - 1) }
                                            }
                                        }
                                    }
                                }
                                else {
                                    targetMissionId?.let {
                                        it1 -> context?.apply { toFullVideoPlayActivity(it1, p0 - 1) }
                                    }
                                }
                            }
                        }

                    }
                }?: MissionVideoListVideoItemView(context!!).apply {
                    // Used when there is no recycled item view to reuse. It gets the same text,
                    // image and tap handling as the recycled path above.
                    setTitleText(ep.title?:"")
                    setIntroText(ep.description ?: "")
                    setImgSrc(ep?.coverUrl ?: "")
                    setClickCallBack {
                        FrogLogic.episodeId = ep.id
                        frog("/click/episodeVideoListPage/episodeVideo",
                                "episodeid" to FrogLogic.episodeId,
                                "language" to FrogLogic.language)
                        when(VideoPlayConstraintManager.getState()) {
                            VideoPlayConstraintManager.ILLEGAL_BORDER_OUT -> {
                                frog("/event/episodeVideoListPage/breakSetWin/enter",
                                        "episodeid" to FrogLogic.episodeId,
                                        "language" to FrogLogic.language,
                                        "break-reason" to "notPeriod")
                                launch(Dispatchers.Unconfined) {
                                    showConfirmDialog("${"您设置的看视频时间是\n"}${VideoPlayConstraintManager.leftTimeBorderHour}:00-${VideoPlayConstraintManager.rightTimeBorderHour}${":00"}","更改时间请在【我】-【时限设定】设置", 17, "知道了")
                                }
                                frog("/click/episodeVideoListPage/breakSetWin/know",
                                        "episodeid" to FrogLogic.episodeId,
                                        "language" to FrogLogic.language,
                                        "break-reason" to "notPeriod")
                            }
                            VideoPlayConstraintManager.ILLEGAL_TOTAL_OUT_BORDER_IN_UNSKIP -> {
                                launch(Dispatchers.Unconfined) {
                                    frog("/event/episodeVideoListPage/breakSetWin/enter",
                                            "episodeid" to FrogLogic.episodeId,
                                            "language" to FrogLogic.language,
                                            "break-reason" to "notDuration")
                                    showConfirmDialog("${"您设置的每天看视频时间是\n"}${VideoPlayConstraintManager.totalLimitMins}${"分钟"}","更改时间请在【我】-【时限设定】设置", 17, "知道了")
                                    frog("/click/episodeVideoListPage/breakSetWin/know",
                                            "episodeid" to FrogLogic.episodeId,
                                            "language" to FrogLogic.language,
                                            "break-reason" to "notDuration")
                                }
                            }
                            else -> {
                                if(DeviceUtils.getNetworkType() != "wifi") {
                                launch(Dispatchers.Unconfined) {
                                    val res = showAlertDialog("非wifi播放，本视频可能消耗您的手机流量", null, 17, "知道了")
                                    if(res) {
                                        targetMissionId?.let {
                                            it1 -> context?.apply { toFullVideoPlayActivity(it1, p0 - 1) }
                                        }
                                    }
                                }
                                } else {
                                    targetMissionId?.let {
                                        it1 -> context?.apply { toFullVideoPlayActivity(it1, p0 - 1) }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Logs a page-enter event on every resume, including each return from the player.
     */
    override fun onResume() {
        super.onResume()
        frog("/event/episodeVideoListPage/enter", "missionid" to FrogLogic.missionId, "origin" to FrogLogic.getOrigin())
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        content_list = activity?.findViewById(R.id.content_list)
        titleBar = activity?.findViewById(R.id.video_head_title)
        (arguments?.get("mvrx:arg") as? ChapterArgs)?.apply {
                // The mission id has to be stored in targetMissionId before initView, because the
                // missions subscription and the tap handlers filter and navigate by it.
                FrogLogic.missionId = this.missionId
                viewModel.setMissionId(this.missionId)
                viewModel.setCoverImgUrl(this.coverUrl)
                targetMissionId = this.missionId
        }
        // initView sets up the adapter and subscriptions before the fetches start, so the fetched
        // results reach subscribers that are already in place.
        initView()
        fetchEpisodes()
        fetchMissions()

    }

    private fun fetchMissions() {
        missionsViewModel.refresh()
    }

    private fun fetchEpisodes() {
        viewModel.fetchEpisodes()
    }

    override fun getLayout(): Int {
        return R.layout.lesson_activity_play_video
    }

    /**
     * Called after new titles, images or episodes arrive to force every row to be rebound.
     */
    internal fun syncContainerWithList() {
        content_list?.apply {
            // Clearing the child views without a layout pass, then assigning the adapter again,
            // makes the ListView build its rows again from the current fields.
            removeAllViewsInLayout()
            adapter = listAdapter
        }
    }

    private fun initView() {
        // Adds a bounce effect when the list is pulled past its ends. Each update of the bounce
        // offset also recalculates the title-bar fade, because the header moves while the list
        // does not scroll.
        val decorator = VerticalOverScrollBounceEffectDecorator(AbsListViewOverScrollDecorAdapter(content_list), 3.0f, 3.0f, -1.0f)
        decorator.setOverScrollUpdateListener(object: IOverScrollUpdateListener {
            override fun onOverScrollUpdate(decor: IOverScrollDecor?, state: Int, offset: Float) {
                positionChanged()
            }

        })
        // The title bar starts transparent over the header image, so the back icon starts in its
        // white form.
        view!!.findViewById<BackBar>(R.id.video_head_title).getBackIconView().setImageResource(R.drawable.title_general_small_back_white)
        content_list?.apply {
            adapter = listAdapter
            setOnScrollListener(object: AbsListView.OnScrollListener {
                override fun onScrollStateChanged(p0: AbsListView?, p1: Int) {
                }

                // Called on every scroll callback, including the first layout, so the title bar
                // always matches the header's position.
                override fun onScroll(p0: AbsListView?, p1: Int, p2: Int, p3: Int) {
                    positionChanged()
                }
            })
        }
        initViewModel()
    }


    /**
     * Returns the header's on-screen Y position while it is the first child, otherwise
     * -DEFAULT_TOP_HEIGHT so the bar counts as fully scrolled past.
     */
    private fun getTopItemBias(): Int {
        return try {
            val tmp = IntArray(2)
            val view = content_list?.getChildAt(0)
            if(view is MissionVideoListHeaderImgView) {
                view.getLocationOnScreen(tmp)
                tmp[1]
            }else -DEFAULT_TOP_HEIGHT
        } catch (e: Exception) {
            // On any exception the bias is 0, which leaves the title bar fully transparent.
            Log.e("BIAS", e.toString())
            0
        }
    }

    private fun initViewModel() {
        // When missions change, the title and header image are taken from the mission with the
        // target id, using the first match if there are several, and the rows are rebuilt.
        missionsViewModel.selectSubscribe(this, MissionState::missions) {
            val curMission = it.filter { it.id == targetMissionId }.firstOrNull()
            titleText = curMission?.title ?: ""
            headerUrl = curMission?.innerThemeImg ?: ""
            syncContainerWithList()
        }
        // Runs when either the current video index or the episode list changes, and receives both
        // values together.
        viewModel.selectSubscribe(this, MissionEpisodesViewModelState::currentVideoIndex, MissionEpisodesViewModelState::episodes) {
            index, episodes ->
            this.apply {
                episodesList = episodes
                // The rebuild is posted rather than run in place, so the adapter sees the new
                // episodesList on a later pass.
                post {
                    syncContainerWithList()
                }
                // A valid index selects that episode in the view model, shows its title and opens
                // full-screen playback straight away. For example, index 2 with 5 episodes plays
                // the third one.
                if(index >= 0 && episodes.size > index) {
                    episodes?.let {
                        if(it.size > index) {
                            val ep = it[index]
                            viewModel.changeToEpisode(ep)
                            titleBar?.setTitleText("${ep.title}")
                            targetMissionId?.let {
                                it1 -> context?.apply { toFullVideoPlayActivity(it1, index) }
                            }
                        }
                    }
                } else {
                    // An index out of range, such as a negative one or one past the end of the
                    // list, only logs and plays nothing.
                    Log.e("Wrong Index", index.toString())
                }
            }
        }
    }

    // Fades the title bar in as the header image scrolls out of view.
    private fun positionChanged() {
        // Worked example with DEFAULT_TOP_HEIGHT at 600 px. A bias of -300 gives a rate of 0.5, an
        // alpha of 127, no title and a white icon. A bias of -600 or less gives a rate of 1, an
        // alpha of 255, the title shown and a gray icon.
        val bias = getTopItemBias()
        // A positive bias, where the header is still below the top of the screen, is clamped to 0,
        // and the rate is capped at 1.
        val rate = min(1.0f, 1.0f * max(0, -bias) / DEFAULT_TOP_HEIGHT)
        view!!.findViewById<BackBar>(R.id.video_head_title).setTransparentRate((255 * rate).toInt())
        // The title appears only when the bar is almost opaque, above 0.9. The back icon switches
        // to gray earlier, above 0.6, so it stays visible on a light bar.
        view!!.findViewById<BackBar>(R.id.video_head_title).setTitleText(if(rate > 0.9f) titleText else "")
        if(rate > 0.6f) {
            view!!.findViewById<BackBar>(R.id.video_head_title).getBackIconView().setImageResource(R.drawable.title_general_small_back_gray)
        } else {
            view!!.findViewById<BackBar>(R.id.video_head_title).getBackIconView().setImageResource(R.drawable.title_general_small_back_white)
        }
    }

}
