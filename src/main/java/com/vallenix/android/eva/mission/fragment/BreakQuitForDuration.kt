/*
 * Shows a rest prompt once video watching reaches the configured minute limit. It logs an
 * analytics event when the dialog opens and another after the dialog call returns, then leaves the
 * screen through the host activity's back handling.
 */
package com.vallenix.android.eva.mission.fragment

import android.view.Gravity
import com.vallenix.android.eva.dialog.showConfirmDialog
import com.vallenix.android.eva.frog.FrogLogic
import com.vallenix.android.eva.frog.frog
import com.vallenix.android.eva.mission.util.VideoPlayConstraintManager

suspend fun breakQuitForDuration(listener: VideoOnlyPlayFragmentPlayerListener) {
    "/event/lessonVideoPage/breakQuitWin/enter".frog(
        "episodeid" to FrogLogic.episodeId, "language" to FrogLogic.language,
        "break-reason" to "duration"
    )

    listener.fragment.showConfirmDialog(
        "",
        "看视频的时间已经" + VideoPlayConstraintManager.totalLimitMins + "分钟了\n小朋友，休息一下吧！",
        Gravity.CENTER,
        "退出",
    )
    "/event/lessonVideoPage/breakQuitWin/quit".frog(
        "episodeid" to FrogLogic.episodeId, "language" to FrogLogic.language,
        "break-reason" to "duration"
    )

    // Does nothing if the fragment is no longer attached to an activity.
    listener.fragment.activity?.onBackPressed()
}
