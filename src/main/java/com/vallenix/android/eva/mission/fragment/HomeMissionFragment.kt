/*
 * Shows a tab of missions for the signed-in user and switches between five screens: loading,
 * failure, empty, signed out, and a list of missions. invalidate reads the mission state and the
 * login state together, then calls one show method, which sets the visibility of the overlay views
 * and asks Epoxy to rebuild. buildModels reads the mission state again to fill the list, and
 * caches the missions in localMissions for the schedule shortcut. Login changes start or clear
 * loading, pull-to-refresh and the fail view's retry call refresh, and an app bar offset listener
 * reads isFailed, which the show methods set.
 */
package com.vallenix.android.eva.mission.fragment

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CoordinatorLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.aspsine.irecyclerview.IRecyclerView
import com.aspsine.irecyclerview.OnRefreshListener
import com.vallenix.android.eva.R
import com.vallenix.android.eva.activity.toHomeWithTab
import com.vallenix.android.eva.base.BaseEpoxyController
import com.vallenix.android.eva.base.BaseFragment
import com.vallenix.android.eva.fragment.HomeFragment
import com.vallenix.android.eva.frog.FrogLogic
import com.vallenix.android.eva.frog.frog
import com.vallenix.android.eva.lesson.view.FailView
import com.vallenix.android.eva.lesson.view.LoadingView
import com.vallenix.android.eva.lesson.viewmodel.CustomerViewModel
import com.vallenix.android.eva.mission.activity.toCourseActivity
import com.vallenix.android.eva.mission.activity.toCurriculumActivity
import com.vallenix.android.eva.mission.data.Mission
import com.vallenix.android.eva.mission.view.MissionEmptyView
import com.vallenix.android.eva.mission.view.MissionItemModel_
import com.vallenix.android.eva.mission.view.NoMoreModel_
import com.vallenix.android.eva.mission.viewmodel.MissionState
import com.vallenix.android.eva.mission.viewmodel.MissionViewModel
import com.vallenix.android.eva.payment.activity.toLearnPrepare
import com.vallenix.android.eva.portal.activity.toLogin
import com.vallenix.android.eva.ui.PullToRefreshHeader
import com.vallenix.android.eva.util.UserLogic
import com.vallenix.android.eva.util.post
import com.vallenix.android.eva.viewmodel.UserState
import com.zensazo.android.common.app.util.UiUtils
import com.zensazo.android.common.navibar.TitleBar
import com.zensazo.android.common.toast.ToastUtils
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * 主页的课程Tab
 */
class HomeMissionFragment: BaseFragment() {

    override fun getLayout(): Int {
        return R.layout.fragment_home_mission
    }

    //是否加载失败
    internal var isFailed = false

    /**
     * Scoped to this fragment, so the mission state lasts only as long as the fragment.
     */
    private val viewModel by fragmentViewModel(MissionViewModel::class)

    /**
     * Scoped to the activity, so other fragments in the same activity share this instance.
     */
    private val cViewModel by activityViewModel(CustomerViewModel::class)

    /**
     * Copy of the missions from the last Epoxy build; tryToGoCurriculum reads it, so it is empty
     * until the first build runs.
     */
    var localMissions = listOf<Mission>()

    /**
     * Lazy, so the controller exists only once the adapter is first needed; every
     * requestModelBuild runs buildModels again.
     */
    private val epoxyController by lazy {
        BaseEpoxyController {
            buildModels(this)
        }
    }

    /**
     * Views are configured first and the subscriptions are set up last, because their callbacks
     * look up views through requireView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //订阅用户状态改变
        UserLogic.viewModel.subscribe { postInvalidate() }

        // Posted, so the listener is added only after the app bar has gone through layout.
        requireView().findViewById<AppBarLayout>(R.id.appBarLayout)?.post {
            requireView().findViewById<AppBarLayout>(R.id.appBarLayout)?.addOnOffsetChangedListener(object :AppBarLayout.OnOffsetChangedListener{
                override fun onOffsetChanged(layout: AppBarLayout, verticalOffset: Int) {
                    // Pull-to-refresh works only while the app bar is fully expanded (offset 0)
                    // and a user is signed in, so the pull gesture does not compete with
                    // collapsing the bar.
                    requireView().findViewById<IRecyclerView>(R.id.recyclerView).setRefreshEnabled(verticalOffset == 0 && UserLogic.isUserLogin)
                    // The title bar stays visible while the collapsed distance is less than its
                    // own height. With a height of 120px, an offset of -80 keeps it shown and -150
                    // hides it; it is always hidden while isFailed is true.
                    requireView().findViewById<TitleBar>(R.id.titleBar).visibility = if (-verticalOffset < requireView().findViewById<TitleBar>(R.id.titleBar).height && !isFailed) View.VISIBLE else View.GONE
                    // Reads the title bar visibility set on the line above, so these two lines
                    // must stay in this order.
                    requireView().findViewById<ImageView>(R.id.chart_title_icon).visibility = if (requireView().findViewById<TitleBar>(R.id.titleBar).visibility == View.VISIBLE && UserLogic.isUserLogin) View.VISIBLE else View.GONE
                    (requireView().findViewById<TitleBar>(R.id.titleBar)).setBackgroundColor(Color.WHITE)
                }
            })
        }

        requireView().findViewById<IRecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(requireContext())
        // IRecyclerView draws this header during the pull gesture, and onRefresh then reloads the
        // missions.
        requireView().findViewById<IRecyclerView>(R.id.recyclerView).setRefreshHeaderView(PullToRefreshHeader(requireContext(), R.color.text_005))
        requireView().findViewById<IRecyclerView>(R.id.recyclerView).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh() {
                viewModel.refresh()
            }
        })
        // Uses setIAdapter so that IRecyclerView can wrap the Epoxy adapter with its refresh
        // header.
        requireView().findViewById<IRecyclerView>(R.id.recyclerView).setIAdapter(epoxyController.adapter)
        requireView().findViewById<IRecyclerView>(R.id.recyclerView).addItemDecoration(object: RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                // Only the first adapter position gets a top gap of 17dp; every other row keeps
                // zero offsets.
                if (requireView().findViewById<IRecyclerView>(R.id.recyclerView).getChildAdapterPosition(view) == 0) {
                    outRect.set(0, UiUtils.dip2pix(17f), 0, 0)
                }
            }
        })
        // The two icons and the text all lead to the same schedule navigation.
        requireView().findViewById<ImageView>(R.id.chart_icon).onClick {
            tryToGoCurriculum()
        }
        requireView().findViewById<ImageView>(R.id.chart_title_icon).onClick {
            tryToGoCurriculum()
        }
        requireView().findViewById<TextView>(R.id.chart_text).onClick {
            tryToGoCurriculum()
        }
        initViewModels()
    }

    /**
     * Reloads the missions, expands the app bar again by resetting its offset to 0, and scrolls
     * the list back to the top.
     */
    fun refreshForDataChange() {
        viewModel.refresh()
        val appBarLayout = requireView().findViewById<AppBarLayout>(R.id.appBarLayout)
        val layoutParams = appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = layoutParams.behavior
        if (behavior is AppBarLayout.Behavior) {
            // The offset is written only when it is not already 0.
            if (behavior.topAndBottomOffset != 0) {
                behavior.topAndBottomOffset = 0
            }
        }
        val recyclerView = requireView().findViewById<IRecyclerView>(R.id.recyclerView)
        (recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(0, 0)
    }

    /**
     * Decides from localMissions. An empty list shows a toast. A list holding exactly one
     * experience mission opens that course directly, but only if innerThemeImg is not null;
     * otherwise nothing opens. Any other list opens the full schedule.
     */
    private fun tryToGoCurriculum() {
        frog("/click/myLessonHomePage/lessonSchedule")
        if (localMissions.isEmpty()) {
            ToastUtils.toast("列表为空")
        } else if (localMissions.size == 1 && localMissions.first().type == Mission.TYPE_EXPERIENCE) {
            localMissions.first().innerThemeImg?.let {
                context?.toCourseActivity(localMissions.first().id, it)
            }
        } else {
            context?.toCurriculumActivity()
        }
    }

    private fun initViewModels() {
        //改变任务列表
        UserLogic.viewModel.selectSubscribe(this, UserState::isUserLogin) {
            if (it) {
                viewModel.initLoad()
            } else {
                viewModel.clearMissions()
            }
        }
    }

    /**
     * Maps the state to a screen. A signed-out user always gets the sign-in view. For a signed-in
     * user, Success with missions shows the list, Success with none shows the empty view, Loading
     * adds the loading overlay, and any other request value shows the fail view.
     */
    override fun invalidate() {
        super.invalidate()

        withState(viewModel, UserLogic.viewModel) { state, userState ->
            if (userState.isUserLogin) {
                when(state.request) {
                    is Success -> {
                        // The schedule entries are hidden when the list is empty, so
                        // tryToGoCurriculum is not offered on a blank list.
                        if (state.missions.isEmpty()) {
                            setChartVisible(false)
                            //请求成功但无任务
                            showEmptyView()
                        } else {
                            setChartVisible(true)
                            //请求成功且有任务
                            showMissionsView(state)
                        }
                    }
                    is Loading -> {
                        //正在加载或刷新，不改变其他View
                        showLoadingView()
                    }
                    else -> {
                        //请求失败或未请求
                        showFailView()
                    }
                }
            } else {
                showNotLoginView()
            }
        }
    }

    /**
     * Hides the app bar and shows the fail view with the title bar. Setting isFailed makes the
     * offset listener keep the title bar and its icon hidden.
     */
    private fun showFailView() {
        requireView().findViewById<ImageView>(R.id.chart_title_icon).visibility = View.GONE
        isFailed = true
        requireView().findViewById<MissionEmptyView>(R.id.emptyView).visibility = View.GONE
        requireView().findViewById<LoadingView>(R.id.loadingView).visibility = View.GONE
        requireView().findViewById<AppBarLayout>(R.id.appBarLayout).visibility = View.GONE
        requireView().findViewById<FailView>(R.id.failView).visibility = View.VISIBLE
        requireView().findViewById<TitleBar>(R.id.titleBar).visibility = View.VISIBLE
        setChartVisible(false)
        // Retrying reloads the missions, which passes through Loading and back into invalidate.
        requireView().findViewById<FailView>(R.id.failView).setOnClick {
            viewModel.refresh()
        }
        // Rebuilds the list so its rows match the current state.
        epoxyController.requestModelBuild()
    }

    private fun showLoadingView() {
        requireView().findViewById<LoadingView>(R.id.loadingView).visibility = View.VISIBLE
    }

    /**
     * Shown when a signed-in user has no missions; its button moves the home screen to the lesson
     * tab.
     */
    private fun showEmptyView() {
        isFailed = false
        requireView().findViewById<FailView>(R.id.failView).visibility = View.GONE
        requireView().findViewById<TitleBar>(R.id.titleBar).visibility = View.GONE
        requireView().findViewById<LoadingView>(R.id.loadingView).visibility = View.GONE
        requireView().findViewById<AppBarLayout>(R.id.appBarLayout).visibility = View.VISIBLE
        val emptyView = requireView().findViewById<MissionEmptyView>(R.id.emptyView)
        emptyView.visibility = View.VISIBLE
        emptyView.setActionText("去选购")
        emptyView.setInfoText("还没有购买早教盒哦~")
        emptyView.setOnClick {
            frog("/click/myLessonHomePage/goToSelectLesson")
            emptyView.context?.toHomeWithTab(HomeFragment.Tab.LESSON)
        }
        epoxyController.requestModelBuild()
    }
    /**
     * Reuses the empty view with sign-in text; its button opens the login screen.
     */
    private fun showNotLoginView() {
        isFailed = false
        requireView().findViewById<FailView>(R.id.failView).visibility = View.GONE
        requireView().findViewById<TitleBar>(R.id.titleBar).visibility = View.GONE
        requireView().findViewById<LoadingView>(R.id.loadingView).visibility = View.GONE
        requireView().findViewById<AppBarLayout>(R.id.appBarLayout).visibility = View.VISIBLE
        val emptyView = requireView().findViewById<MissionEmptyView>(R.id.emptyView)
        emptyView.visibility = View.VISIBLE
        emptyView.setActionText("登录/注册")
        emptyView.setInfoText("立即登录，开始使用")
        emptyView.setOnClick {
            frog("/click/myLessonHomePage/login")
            emptyView.context?.toLogin()
        }
        epoxyController.requestModelBuild()
    }

    /**
     * Only hides the overlays; the rows come from buildModels, which reads the view model itself.
     */
    private fun showMissionsView(state: MissionState) {
        isFailed = false
        requireView().findViewById<MissionEmptyView>(R.id.emptyView).visibility = View.GONE
        requireView().findViewById<FailView>(R.id.failView).visibility = View.GONE
        requireView().findViewById<TitleBar>(R.id.titleBar).visibility = View.GONE
        requireView().findViewById<LoadingView>(R.id.loadingView).visibility = View.GONE
        requireView().findViewById<AppBarLayout>(R.id.appBarLayout).visibility = View.VISIBLE
        epoxyController.requestModelBuild()
    }

    /**
     * Adds the unlocked missions in reverse order, so the last mission comes first. With [A, B, C]
     * where B is locked, the rows are C, A. A fixed preparation row and a no-more footer follow.
     */
    internal fun buildModels(controller: EpoxyController) {
        withState(viewModel) { state ->
            localMissions = state.missions
            // 已解锁的任务按倒序展示
            for (i in state.missions.size - 1 downTo 0) {
                val mission = state.missions[i]
                // A null unlocked value counts as locked, and the mission is skipped.
                if (mission.unlocked == true) {
                    MissionItemModel_()
                        .id("mission_id_${mission.id}")
                        .mission(mission)
                        .isNew(true)
                        .onClick {
                            frog("/click/myLessonHomePage/lessonCard", "missionid" to mission.id)
                            // The mission id is stored before navigating, so it is set for any
                            // tracking that follows.
                            FrogLogic.missionId = mission.id
                            handleMission(mission)
                        }
                        .addTo(controller)
                }
            }

            Log.e("buildModels", state.request::class.java.canonicalName.toString())
            // Stops the refresh spinner after any result other than Loading. The call runs through
            // post, not inline during the model build.
            if (state.request !is Loading) {
                post {
                    requireView().findViewById<IRecyclerView>(R.id.recyclerView).setRefreshing(false)
                }
            }
            // Missions that are all locked still produce the preparation row and the footer,
            // because this checks the list itself, not the rows added.
            if (state.missions.isNotEmpty()) {
                MissionItemModel_()
                    .id("prepare_for_class")
                    .mission(UserLogic.howToAttendClassMission)
                    .isNew(false)
                    .onClick {
                        // The product id is copied into FrogLogic before logging and opening the
                        // preparation screen.
                        FrogLogic.productId = FrogLogic.userMeta.productId
                        frog("/click/myLessonHomePage/prepareLesson", "productid" to FrogLogic.userMeta.productId)
                        context?.toLearnPrepare()
                    }
                    .addTo(controller)
                // The footer row only shows a toast when tapped.
                NoMoreModel_().id("no more").onClick {
                    ToastUtils.toast("没有更多", false)
                }.addTo(controller)
            }
        }
    }

    /**
     * Experience and system missions both open the course screen, and only when innerThemeImg is
     * not null. Prepare missions show a toast, and any other type does nothing.
     */
    internal fun handleMission(mission: Mission) {
        when(mission.type) {
            Mission.TYPE_PREPARE -> {
                ToastUtils.toast("暂未实现")
            }
            Mission.TYPE_EXPERIENCE -> {
                mission.innerThemeImg?.let {
                    context?.toCourseActivity(mission.id, it)
                }
            }
            Mission.TYPE_SYSTEM -> {
                mission.innerThemeImg?.let {
                    context?.toCourseActivity(mission.id, it)
                }
            }
        }
    }

    /**
     * Switches all three schedule entries together, so they never show partly.
     */
    private fun setChartVisible(visible: Boolean) {
        requireView().findViewById<ImageView>(R.id.chart_title_icon).visibility = if (visible) View.VISIBLE else View.GONE
        requireView().findViewById<ImageView>(R.id.chart_icon).visibility = if (visible) View.VISIBLE else View.GONE
        requireView().findViewById<TextView>(R.id.chart_text).visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onResume() {
        super.onResume()
        // Shows the entries for any signed-in user as soon as the fragment resumes; invalidate
        // later hides them again if the list turns out empty or fails.
        setChartVisible(UserLogic.isUserLogin)
    }

}
