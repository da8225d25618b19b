/*
 * Sends video playback and screen-projection tracking events as local broadcasts inside the app
 * process. Each event is an Intent with the shared action and the event name under the "event"
 * extra, so a receiver registered for that action tells events apart by that extra. The mutable
 * fields are shared state read at send time: callers keep videoTotalSeconds and videoPlaySeconds
 * current before calling broadcastFrogEventPlayEnd, the only sender that adds extra keys.
 * isProjectConnecting is kept here for callers and is not read by these methods.
 */
package com.tencent.liteav.demo.play.utils

import android.content.Context
import android.content.Intent
import android.support.v4.content.LocalBroadcastManager

object FrogBroadcastHelper {
    /**
     * 视频控制打点
     */
    const val FROG_VIDEO_CONTROL_EVENT_ACTION = "com.vallenix.android.eva.video.frog.event"
    /**
     * Extra key whose String value is one of the event-name constants below; both
     * broadcastFrogEvent and broadcastFrogEventPlayEnd set it.
     */
    const val FROG_VIDEO_CONTROL_EVENT_KEY = "event"


    // 视频播放打点
    const val FROG_VIDEO_CONTROL_EVENT_PLAY = "play"
    const val FROG_VIDEO_CONTROL_EVENT_PAUSE = "pause"
    const val FROG_VIDEO_CONTROL_EVENT_REPLAY = "replay"
    const val FROG_VIDEO_CONTROL_EVENT_LOCK_CLICK = "lockClick"
    const val FROG_VIDEO_CONTROL_EVENT_UNLOCK_CLICK = "unlockClick"
    const val FROG_VIDEO_CONTROL_EVENT_PLAY_LAG = "playLag"

    const val FROG_VIDEO_CONTROL_EVENT_PLAY_END = "playEnd"
    /**
     * Int extras added only to the playEnd event: the total seconds and the capped played seconds.
     */
    const val FROG_VIDEO_CONTROL_EVENT_PLAY_END_DURATION = "playEnd.Key.Duration"
    const val FROG_VIDEO_CONTROL_EVENT_PLAY_END_PROGRESS = "playEnd.Key.Progress"

    // 更多弹窗打点
    const val FROG_VIDEO_CONTROL_EVENT_MORE_ENTER = "moreEnter"
    const val FROG_VIDEO_CONTROL_EVENT_MORE_CLICK = "moreClick"
    const val FROG_VIDEO_CONTROL_EVENT_CANCEL_MORE = "cancelMore"
    const val FROG_VIDEO_CONTROL_EVENT_MORE_PROJECT = "moreStartProject"
    const val FROG_VIDEO_CONTROL_EVENT_MORE_LOCK_CLICK = "lockMoreClick" // 从更多里，点锁屏图标
    const val FROG_VIDEO_CONTROL_EVENT_MORE_CHANGE_LANG_CLICK = "languageMoreClick"

    // 切换语言
    const val FAKE_FROG_CHANGE_LANGUAGE_ACTION = "com.vallenix.android.eva.language.change.action"

    // 连接成功后打点
    const val FROG_VIDEO_CONTROL_EVENT_PROJECT_MAIN_CONNECTED = "mainProjectConnected"
    const val FROG_VIDEO_CONTROL_EVENT_PROJECT_MAIN_QUIT_CLICK = "mainProjectQuitClick"
    const val FROG_VIDEO_CONTROL_EVENT_PROJECT_MAIN_CHANGE_LANGUAGE = "mainProjectChangeLanguage"
    const val FROG_VIDEO_CONTROL_EVENT_PROJECT_MAIN_BREAK = "mainProjectBreak"
    const val FROG_VIDEO_CONTROL_EVENT_PROJECT_CHANGE_DEVICE = "mainProjectChangeDevices"

    // 连接过程中打点
    const val FROG_VIDEO_CONTROL_EVENT_PROJECT_MAIN_CONNECTING = "mainProjectConnecting"
    // 重连
    const val FROG_VIDEO_CONTROL_EVENT_PROJECT_TRY_RECONNECT = "mainProjectTryReconnect"

    // 连接控制统计
    const val FROG_VIDEO_CONTROL_EVENT_PROJECT_ENTER = "moreProjectEnter"
    const val FROG_VIDEO_CONTROL_EVENT_PROJECT_SEARCHING = "moreProjectSearch"
    const val FROG_VIDEO_CONTROL_EVENT_PROJECT_EXPLAIN_CLICK = "moreProjectExplainClick"
    const val FROG_VIDEO_CONTROL_EVENT_PROJECT_CHOOSE_DEVICE = "moreProjectChangeDevices"
    const val FROG_VIDEO_CONTROL_EVENT_PROJECT_NO_TV = "moreProjectNoTV"
    const val FROG_VIDEO_CONTROL_EVENT_PROJECT_SUCCEED_FINDING = "moreProjectSucceedFinding"
    const val FROG_VIDEO_CONTROL_EVENT_PROJECT_MORE_TRY_AGAIN_SEARCHING = "moreProjectTryAgainSearching"

    /**
     * Defaults to 10 until a caller sets it, and it also caps the progress sent with playEnd.
     */
    var videoTotalSeconds: Int = 10 // 打点的时候，视频的总时长
    var videoPlaySeconds: Int = 0 // 打点的时候，视频已经消耗的播放时间 单位s
    var isProjectConnecting: Boolean = false // 是否是连接状态

    /**
     * LocalBroadcastManager only reaches receivers registered with it in this process, and
     * sendBroadcast returns without waiting for them to run.
     */
    fun broadcastFrogEvent(context: Context, eventName: String) {
        val intent = Intent()
        intent.action = FROG_VIDEO_CONTROL_EVENT_ACTION
        intent.putExtra(FROG_VIDEO_CONTROL_EVENT_KEY, eventName)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    /**
     * Sends the intent unchanged, so the caller must set the action and extras itself; receivers
     * of FROG_VIDEO_CONTROL_EVENT_ACTION only get it if that action is set.
     */
    fun broadcastFrogEventRaw(context: Context, intent: Intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    // 视频播放结束额外需要打上总时长，已播时长
    fun broadcastFrogEventPlayEnd(context: Context){
        val intent = Intent()
        intent.action = FROG_VIDEO_CONTROL_EVENT_ACTION
        intent.putExtra(FROG_VIDEO_CONTROL_EVENT_KEY, FROG_VIDEO_CONTROL_EVENT_PLAY_END)

        // 已播时长加 1，且不超过总时长
        val progress = minOf(videoTotalSeconds, videoPlaySeconds + 1)

        intent.putExtra(FROG_VIDEO_CONTROL_EVENT_PLAY_END_DURATION, videoTotalSeconds)
        // For example, a total of 120 with 59 played sends progress 60, while 120 played gives
        // min(120, 121) = 120, so progress never exceeds the duration.
        intent.putExtra(FROG_VIDEO_CONTROL_EVENT_PLAY_END_PROGRESS, progress)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

}
