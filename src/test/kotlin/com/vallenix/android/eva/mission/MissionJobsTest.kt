package com.vallenix.android.eva.mission

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.support.v4.content.LocalBroadcastManager
import com.tencent.liteav.demo.play.SuperPlayerView
import com.vallenix.android.eva.mission.data.Episode
import com.vallenix.android.eva.mission.viewmodel.MissionEpisodesViewModel
import com.vallenix.android.eva.mission.viewmodel.MissionEpisodesViewModelState
import android.graphics.Bitmap
import android.graphics.Canvas
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import com.vallenix.android.eva.AppStarter
import com.vallenix.android.eva.R
import com.vallenix.android.eva.activity.HomeActivity
import com.vallenix.android.eva.fragment.HomeFragment
import com.vallenix.android.eva.misc.activity.MissionIntroActivity
import com.vallenix.android.eva.mission.activity.CourseActivity
import com.vallenix.android.eva.mission.activity.CurriculumActivity
import com.vallenix.android.eva.mission.activity.FullVideoPlayActivity
import com.vallenix.android.eva.mission.activity.VideoArgs
import com.vallenix.android.eva.mission.data.Mission
import com.vallenix.android.eva.mission.util.VideoPlayConstraintManager
import com.vallenix.android.eva.mission.view.MissionItem
import com.vallenix.android.eva.payment.activity.LearnPrepareActivity
import com.vallenix.android.eva.payment.data.OrderRequest
import com.vallenix.android.eva.portal.activity.LoginActivity
import com.vallenix.android.eva.lesson.api.LessonApi
import com.vallenix.android.eva.viewmodel.HomeArgs
import com.vallenix.android.eva.TestServer
import com.aspsine.irecyclerview.IRecyclerView
import com.tencent.liteav.demo.play.dialog.BabyLockDialog
import android.view.WindowManager
import org.robolectric.shadows.ShadowAlertDialog
import com.vallenix.android.eva.storage.CommonPrefStore
import com.vallenix.android.eva.util.LogoutLogic
import com.vallenix.android.eva.util.UserLogic
import com.airbnb.mvrx.MvRx
import com.google.gson.Gson
import com.tencent.liteav.demo.play.controller.TCVodControllerLarge
import com.tencent.liteav.demo.play.view.InteractRing
import com.tencent.liteav.demo.play.view.VideoProgress
import com.zensazo.android.common.util.DateUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * My-lessons tab, episodes, course schedule, box detail and video playback (jobs M1–M9, M11), from the start against
 * the stand-in server. Each test's user is new and buys through the app's own order API (the test marks the orders
 * paid): the 1–1.5 year trial box (mission 25) and the year plan from month 20, of which box 1020 opens at once and
 * 1021 to 1031 one month after another.
 */
@RunWith(RobolectricTestRunner::class)
class MissionJobsTest {

    /** Data sources of the media players made so far, newest last. */
    private val played = mutableListOf<ShadowMediaPlayer>()

    @Before
    fun setUp() {
        // every video is 3 s long and prepares at once
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3000, 0) }
        ShadowMediaPlayer.setCreateListener { _, shadow -> played.add(shadow) }
        // a fresh install: no user, the default limits of 30 minutes a day, but any hour allowed
        tearDown()
        CommonPrefStore.set("time_border_left_limit", 0)
        CommonPrefStore.set("time_border_right_limit", 24)
    }

    @After
    fun tearDown() {
        // the preferences live in the app's database, which outlasts a test: leave the defaults behind
        listOf("time_total_limit", "time_border_left_limit", "time_border_right_limit", "video_language",
            VideoPlayConstraintManager.VIDEO_CONSTRAINT_SECOND_SUM, VideoPlayConstraintManager.VIDEO_CONSTRAINT_SKIP_TODAY,
            VideoPlayConstraintManager.VIDEO_CONSTRAINT_SESSION_DAY).forEach { CommonPrefStore.set(it, null) }
        UserLogic.clearUser()
        opened.forEach { runCatching { it.pause().stop().destroy() } }
    }

    @Test
    fun missionTabShowsLoginThenUnlockedBoxesNewestFirstAndOpensPreparation() {
        buyer("13800000611")
        UserLogic.clearUser()
        val home = missionTab()
        assertEquals("立即登录，开始使用", text(home, R.id.infoText))
        tab(home).findViewById<View>(R.id.actionText).performClick()
        assertEquals(LoginActivity::class.java.name, started(home)!!.component!!.className)

        AppStarter.login("13800000611")
        assertTrue(waitFor { cardTitles(home).isNotEmpty() })
        // the locked boxes 1021 to 1031 are left out, the newest comes first, then the preparation card
        assertEquals(listOf("20月龄：动物朋友", "体验盒（1-1.5岁）", "使用前准备"), cardTitles(home))
        assertEquals(View.GONE, tab(home).findViewById<View>(R.id.emptyView).visibility)

        card(home, "使用前准备").performClick()
        assertEquals(LearnPrepareActivity::class.java.name, started(home)!!.component!!.className)
    }

    @Test
    fun withoutBoxesTheTabSendsToTheLessonTabAndPullToRefreshShowsABoxBoughtMeanwhile() {
        AppStarter.login("13800000612")
        val home = missionTab()
        assertTrue(waitFor { text(home, R.id.infoText) == "还没有购买早教盒哦~" })
        tab(home).findViewById<View>(R.id.actionText).performClick()
        val next = started(home)!!
        assertEquals(HomeActivity::class.java.name, next.component!!.className)
        assertEquals(HomeFragment.Tab.LESSON, (next.extras!!.get(MvRx.KEY_ARG) as HomeArgs).tab)

        buy(101, 13)
        tab(home).findViewById<IRecyclerView>(R.id.recyclerView).setRefreshing(true)
        assertTrue(waitFor { cardTitles(home) == listOf("体验盒（1-1.5岁）", "使用前准备") })
        assertEquals(View.GONE, tab(home).findViewById<View>(R.id.emptyView).visibility)
    }

    @Test
    fun aBoxOpensItsEpisodesAndAnEpisodeWarnsOffWifiThenPlaysOrIsStoppedByTheLimits() {
        val course = openCourse(missionTabOf("13800000613"), "20月龄：动物朋友")
        val list = course.findViewById<ListView>(R.id.content_list)
        assertTrue(waitFor { list.adapter.count == 5 })
        assertEquals(listOf("第1集", "第2集", "第3集", "第4集"), (1..4).map {
            episodeRow(list, it).findViewById<TextView>(R.id.title).text.toString() })

        // Robolectric's network is mobile data: a warning first, the player after "知道了"
        episodeRow(list, 2).performClick()
        AppStarter.settle()
        assertEquals("非wifi播放，本视频可能消耗您的手机流量", dialogTitle(course))
        clickDialog(course)
        val play = started(course)!!
        assertEquals(FullVideoPlayActivity::class.java.name, play.component!!.className)
        assertEquals(VideoArgs(1020, 1), play.extras!!.get(MvRx.KEY_ARG))

        // the daily minutes are used up: a notice, no player
        CommonPrefStore.set("time_total_limit", 1)
        CommonPrefStore.set(VideoPlayConstraintManager.VIDEO_CONSTRAINT_SECOND_SUM, 60)
        episodeRow(list, 1).performClick()
        AppStarter.settle()
        assertEquals("您设置的每天看视频时间是\n1分钟", dialogTitle(course))
        clickDialog(course)
        assertNull(started(course))

        // outside the allowed hours: a notice with the hours, no player
        CommonPrefStore.set("time_border_left_limit", 3)
        CommonPrefStore.set("time_border_right_limit", 3)
        episodeRow(list, 1).performClick()
        AppStarter.settle()
        assertEquals("您设置的看视频时间是\n3:00-3:00", dialogTitle(course))
        assertNull(started(course))
    }

    @Test
    fun scheduleListsSystemBoxesAndTheDetailOfALockedBoxTellsItsUnlockDate() {
        val home = missionTabOf("13800000614")
        tab(home).findViewById<View>(R.id.chart_icon).performClick()
        AppStarter.settle()
        val schedule = build<CurriculumActivity>(started(home)!!)
        val list = schedule.findViewById<ListView>(R.id.missions_list)
        assertTrue(waitFor { list.adapter.count == 12 })
        assertEquals((1020..1031).toList(), (0..11).map { (list.adapter.getItem(it) as Mission).id })

        // box 1021 unlocks a month after the purchase
        val detail = detail(schedule, list, 1)
        val mission = Gson().fromJson(detail.intent.getStringExtra("mission"), Mission::class.java)
        assertEquals(1021, mission.id)
        assertFalse(mission.unlocked!!)
        click(detail, "观看视频")
        val date = SimpleDateFormat("yyyy.MM.dd").format(Date(mission.unlockTime!!))
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("视频将于${date}解锁"))
        assertNull(started(detail))

        // an unlocked box opens its episodes
        detail(schedule, list, 0).apply {
            click(this, "观看视频")
            assertEquals(CourseActivity::class.java.name, started(this)!!.component!!.className)
        }
    }

    @Test
    fun anEpisodePlaysInTheChosenLanguageAndTheNextOneFollows() {
        missionTabOf("13800000615")
        CommonPrefStore.set("video_language", "EN")
        val player = play(25, 1)
        assertTrue(waitFor { playing(video("episode-252-en.mp4")) })
        assertTrue(player.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0)
        // at the end of episode 2, episode 3 follows
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS)
        assertTrue(waitFor { playing(video("episode-253-en.mp4")) })
        // the language switch in "more" goes to the Chinese track of the same episode
        click(player, "更多")
        click(player, "切换语言")
        assertTrue(waitFor { playing(video("episode-253-zh.mp4")) })
        // after the last episode nothing more is played
        val players = played.size
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS)
        AppStarter.settle()
        assertEquals(players, played.size)
        assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, played.last().state)
    }

    @Test
    fun anEpisodeWithOneTrackPlaysItForBothLanguagesAndTheLanguageDefaultsToChinese() {
        val home = AppStarter.startFromLauncher()
        val sent = mutableListOf<Intent>()
        LocalBroadcastManager.getInstance(home).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { sent.add(intent) }
        }, IntentFilter(SuperPlayerView.ACTION_CHANGE_VIDEO_URL))
        val episodes = MissionEpisodesViewModel(MissionEpisodesViewModelState())
        episodes.changeToEpisode(Episode(chineseVideoUrl = "https://media.example/zh.mp4"))
        episodes.changeToEpisode(Episode(englishVideoUrl = "https://media.example/en.mp4"))
        AppStarter.settle()
        assertEquals(listOf("https://media.example/zh.mp4" to "https://media.example/zh.mp4",
            "https://media.example/en.mp4" to "https://media.example/en.mp4"),
            sent.map { it.getStringExtra("zhUrl") to it.getStringExtra("enUrl") })
        assertEquals(listOf("ZH", "ZH"), sent.map { it.getStringExtra("video_language") })
        assertEquals("ZH", CommonPrefStore.get("video_language"))
    }

    @Test
    fun castingAsksFirstThenSearchesForTvs() {
        missionTabOf("13800000616")
        val player = play(25, 0)
        click(player, "更多")
        click(player, "投屏")
        assertEquals("投屏由乐播提供技术支持，可能带有互联网广告，是否继续？", dialogTitle(player))
        clickDialog(player)
        // the cast service finds no TV here
        assertTrue(waitFor { hasText(player, "没有找到可以投屏的电视") })
    }

    @Test
    fun theDailyLimitStopsPlaybackWithItsDialog() {
        missionTabOf("13800000617")
        CommonPrefStore.set("time_total_limit", 1)
        CommonPrefStore.set(VideoPlayConstraintManager.VIDEO_CONSTRAINT_SECOND_SUM, 59)
        val player = play(25, 0)
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        assertTrue(waitFor { dialogText(player) != null })
        assertEquals("看视频的时间已经1分钟了\n小朋友，休息一下吧！", dialogText(player))
        assertFalse(started(played.last()))
        clickDialog(player)
        assertTrue(waitFor { player.isFinishing })
    }

    @Test
    fun theBabyLockHidesTheControlsUntilACircleIsDrawn() {
        missionTabOf("13800000618")
        val player = play(25, 0)
        val large = views<TCVodControllerLarge>(player.window.decorView).single()
        click(player, "锁屏")
        assertTrue(large.isLocked)
        click(player, "解锁")
        val lock = player.supportFragmentManager.fragments.filterIsInstance<BabyLockDialog>().single()
        val ring = views<InteractRing>(lock.dialog!!.window!!.decorView).single()
        // a frame of 200 x 200 px: the ring takes its centre from what it draws
        ring.layout(0, 0, 200, 200)
        ring.draw(Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)))
        // half a circle fails, a clockwise circle from the top unlocks
        draw(ring, 110 to 10, 190 to 100, 100 to 190)
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("解锁失败"))
        assertTrue(large.isLocked)
        // a stroke cancelled after three quarters does not carry over: a short stroke over the top still fails
        draw(ring, 90 to 10, 110 to 10, 190 to 100, 100 to 190, 10 to 100, 90 to 10, end = MotionEvent.ACTION_CANCEL)
        draw(ring, 90 to 10, 110 to 10)
        AppStarter.settle()
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("解锁失败"))
        assertTrue(large.isLocked)
        draw(ring, 90 to 10, 110 to 10, 190 to 100, 100 to 190, 10 to 100, 90 to 10, 110 to 10)
        AppStarter.settle()
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("解锁成功"))
        assertFalse(large.isLocked)
    }

    @Test
    fun aSeekAfterTheEndPlaysOnFromThere() {
        missionTabOf("13800000652")
        // the last episode of the box plays to its end: nothing follows it
        val player = play(25, 2)
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS)
        AppStarter.settle()
        assertFalse(views<SuperPlayerView>(player.window.decorView).single().isPlaying)
        val players = played.size
        // the progress bar is dragged to a third of the 3 s video, then play is tapped
        val bar = views<VideoProgress>(player.window.decorView).single()
        bar.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(30, View.MeasureSpec.EXACTLY))
        bar.layout(0, 0, 300, 30)
        draw(bar, 100 to 15)
        click(player, "播放")
        // the same player goes on from second 1, not from the start
        assertEquals(players, played.size)
        assertTrue(started(played.last()))
        assertEquals(1000, played.last().currentPositionRaw)
    }

    @Test
    fun loggingOutEmptiesTheMissionList() {
        val home = missionTabOf("13800000651")
        val list = tab(home).findViewById<IRecyclerView>(R.id.recyclerView)
        assertEquals(listOf("20月龄：动物朋友", "体验盒（1-1.5岁）", "使用前准备"), cardTitles(home))
        LogoutLogic.logout()
        assertTrue(waitFor { text(home, R.id.infoText) == "立即登录，开始使用" })
        AppStarter.settle()
        // no card of the user who left stays under the login prompt, to be tapped
        assertEquals(0, list.iAdapter.itemCount)
        assertEquals(emptyList<String>(), cardTitles(home))
    }

    @Test
    fun thePrizeDialogComesPastThePassShareOfEachEpisodeOfAPrizeBox() {
        missionTabOf("13800000619")
        // the first episode of box 1020 makes it a prize box; the user starts the second one
        val player = play(1020, 1)
        // 80% of a 3 s video
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS)
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        assertTrue(waitFor { ShadowAlertDialog.getLatestAlertDialog() != null })
        assertEquals("恭喜你", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
        assertEquals("认真看完了《第2集》，奖励你一朵小红花！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        assertFalse(views<SuperPlayerView>(player.window.decorView).single().isPlaying)
        // the first episode's prize is still due
        val first = ShadowAlertDialog.getLatestAlertDialog()
        play(1020, 0)
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS)
        assertTrue(waitFor { ShadowAlertDialog.getLatestAlertDialog() != first })
        assertEquals("认真看完了《第1集》，奖励你一朵小红花！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
    }

    @Test
    fun viewingLimitRules() {
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        VideoPlayConstraintManager.sesionDay = DateUtils.currentDate()
        VideoPlayConstraintManager.leftTimeBorderHour = hour
        VideoPlayConstraintManager.rightTimeBorderHour = hour + 1
        VideoPlayConstraintManager.totalLimitMins = 1
        VideoPlayConstraintManager.todaySecondSum = 58
        // each check counts one played second; the 60th second reaches one minute
        assertEquals(VideoPlayConstraintManager.LEGAL_TOTAL_IN_BORDER_IN, VideoPlayConstraintManager.getState())
        assertEquals(VideoPlayConstraintManager.ILLEGAL_TOTAL_OUT_BORDER_IN_UNSKIP, VideoPlayConstraintManager.getState())
        VideoPlayConstraintManager.skipToday = true
        assertEquals(VideoPlayConstraintManager.LEGAL_TOTAL_OUT_BORDER_IN_SKIP, VideoPlayConstraintManager.getState())
        // a negative limit means no daily cap
        VideoPlayConstraintManager.totalLimitMins = -1
        VideoPlayConstraintManager.skipToday = false
        assertEquals(VideoPlayConstraintManager.LEGAL_TOTAL_IN_BORDER_IN, VideoPlayConstraintManager.getState())
        // a new day clears the seconds and the skip
        VideoPlayConstraintManager.totalLimitMins = 1
        VideoPlayConstraintManager.skipToday = true
        VideoPlayConstraintManager.sesionDay = DateUtils.currentDate() - 1
        assertEquals(VideoPlayConstraintManager.LEGAL_TOTAL_IN_BORDER_IN, VideoPlayConstraintManager.getState())
        assertEquals(1, VideoPlayConstraintManager.todaySecondSum)
        assertFalse(VideoPlayConstraintManager.skipToday)
        // the right hour is not included
        VideoPlayConstraintManager.leftTimeBorderHour = hour + 1
        VideoPlayConstraintManager.rightTimeBorderHour = hour + 2
        assertEquals(VideoPlayConstraintManager.ILLEGAL_BORDER_OUT, VideoPlayConstraintManager.getState())
        VideoPlayConstraintManager.leftTimeBorderHour = hour - 1
        VideoPlayConstraintManager.rightTimeBorderHour = hour
        assertEquals(VideoPlayConstraintManager.ILLEGAL_BORDER_OUT, VideoPlayConstraintManager.getState())
    }

    // ---- helpers ----

    private fun missionTab(): HomeActivity {
        val home = AppStarter.startFromLauncher()
        home.findViewById<View>(R.id.tab_mission_icon_text).performClick()
        AppStarter.settle()
        assertEquals(HomeFragment.Tab.MISSION, AppStarter.shownTab(home))
        return home
    }

    /** The mission tab of a new buyer. */
    private fun missionTabOf(phone: String): HomeActivity {
        buyer(phone)
        val home = missionTab()
        assertTrue(waitFor { cardTitles(home).isNotEmpty() })
        return home
    }

    /** Logs a new user in who has bought the 1–1.5 year trial box and the year plan from month 20 (box 1020 opens now, one more each month). */
    private fun buyer(phone: String) {
        AppStarter.login(phone)
        buy(101, 13)
        buy(201, 20)
    }

    /** Orders through the app's own API; the test marks the order paid. */
    private fun buy(commodityId: Int, startMonth: Int) {
        val response = LessonApi.commodityService!!.createOrder(OrderRequest(commodityId, 0, startMonth)).execute()
        val order = checkNotNull(response.body()) { "order: ${response.code()} ${response.errorBody()?.string()}" }
        assertTrue(TestServer.server.markPaid(order.uuid!!))
    }

    private fun openCourse(home: HomeActivity, title: String): CourseActivity {
        card(home, title).performClick()
        return build(started(home)!!)
    }

    /** Taps a row of the schedule and opens the box detail it starts. */
    private fun detail(schedule: Activity, list: ListView, position: Int): MissionIntroActivity {
        list.performItemClick(null, position, position.toLong())
        var intent: Intent? = null
        assertTrue(waitFor { intent = intent ?: started(schedule); intent != null })
        return build(intent!!)
    }

    /** The player screen as an episode row opens it. */
    private fun play(missionId: Int, index: Int): FullVideoPlayActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), FullVideoPlayActivity::class.java)
            .putExtra(MvRx.KEY_ARG, VideoArgs(missionId, index))
        val player = build<FullVideoPlayActivity>(intent)
        assertTrue(waitFor { played.isNotEmpty() && started(played.last()) })
        return player
    }

    /** A video of the seed, at the address of the stand-in that names it. */
    private fun video(name: String) = "http://127.0.0.1:${TestServer.server.port()}/eva/video/$name"

    private fun playing(url: String): Boolean {
        val source = DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url), HashMap())
        return played.isNotEmpty() && played.last().dataSource == source && started(played.last())
    }

    /** Runs the main looper until [done] holds; the server and the database work on other threads of a busy machine. */
    private fun waitFor(done: () -> Boolean) = AppStarter.settleUntil(15000, done)

    /** The next screen this activity started (the permission requests of the base activity left aside). */
    private fun started(activity: Activity): Intent? {
        while (true) {
            // what a fragment starts is recorded by the application
            val intent = shadowOf(activity).nextStartedActivity
                ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: return null
            if (intent.component != null) return intent
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> build(intent: Intent): T {
        val controller = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup()
        opened += controller
        AppStarter.settle()
        return controller.get()
    }

    /** The screens a test opened: a player left open would play what the next test's player is sent. */
    private val opened = mutableListOf<ActivityController<*>>()

    /** The page of the mission tab (the lesson tab has views of the same ids). */
    private fun tab(home: HomeActivity): View =
        AppStarter.homeFragment(home).childFragmentManager.findFragmentByTag(HomeFragment.Tab.MISSION.name)!!.view!!

    private fun cards(home: HomeActivity): List<MissionItem> =
        views<MissionItem>(tab(home).findViewById(R.id.recyclerView))

    private fun cardTitles(home: HomeActivity) = cards(home).map { it.findViewById<TextView>(R.id.nameText).text.toString() }

    private fun card(home: HomeActivity, title: String): View =
        cards(home).first { it.findViewById<TextView>(R.id.nameText).text.toString() == title }

    private fun episodeRow(list: ListView, position: Int): View = list.adapter.getView(position, null, list)

    private fun text(home: HomeActivity, id: Int) = tab(home).findViewById<TextView>(id).text.toString()

    private inline fun <reified T : View> views(root: View): List<T> = allViews(root).filterIsInstance<T>()

    private fun allViews(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { allViews(root.getChildAt(it)) } else emptyList()

    private fun started(player: ShadowMediaPlayer) = player.state == ShadowMediaPlayer.State.STARTED

    private fun shown(root: View): List<TextView> =
        views<TextView>(root).filter { it.isShown }

    private fun hasText(activity: Activity, text: String) = shown(activity.window.decorView).any { it.text.toString() == text }

    /** Clicks the shown view with this text. */
    private fun click(activity: Activity, text: String) {
        shown(activity.window.decorView).first { it.text.toString() == text }.performClick()
        AppStarter.settle()
    }

    private fun openDialog(activity: Activity): DialogFragment? =
        (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<DialogFragment>().lastOrNull()

    private fun dialogText(activity: Activity): String? =
        openDialog(activity)?.dialog?.findViewById<TextView>(R.id.ytkfdialog_desc)?.takeIf { it.isShown }?.text?.toString()

    private fun dialogTitle(activity: Activity): String? =
        openDialog(activity)?.dialog?.findViewById<TextView>(R.id.ytkfdialog_title)?.takeIf { it.isShown }?.text?.toString()

    private fun clickDialog(activity: Activity) {
        openDialog(activity)!!.dialog!!.findViewById<View>(R.id.btn_positive).performClick()
        AppStarter.settle()
    }

    /** One finger stroke through the given points; [end] ACTION_CANCEL has the system cancel it before the finger lifts. */
    private fun draw(view: View, vararg points: Pair<Int, Int>, end: Int = MotionEvent.ACTION_UP) {
        val (x0, y0) = points.first()
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0.toFloat(), y0.toFloat(), 0))
        for ((x, y) in points) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x.toFloat(), y.toFloat(), 0))
        }
        val (x1, y1) = points.last()
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, end, x1.toFloat(), y1.toFloat(), 0))
    }
}
