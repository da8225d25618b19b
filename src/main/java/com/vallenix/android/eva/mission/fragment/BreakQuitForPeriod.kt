/*
 * Follows the same flow as the duration break, but for the daily viewing allowance: it logs entry
 * with reason "period", waits for the confirm dialog to return, logs the quit event and triggers
 * back navigation.
 */
package com.vallenix.android.eva.mission.fragment

import android.view.Gravity
import com.vallenix.android.eva.dialog.showConfirmDialog
import com.vallenix.android.eva.frog.FrogLogic
import com.vallenix.android.eva.frog.frog

suspend fun breakQuitForPeriod(listener: VideoOnlyPlayFragmentPlayerListener) {
    "/event/lessonVideoPage/breakQuitWin/enter".frog(
        "episodeid" to FrogLogic.episodeId, "language" to FrogLogic.language,
        "break-reason" to "period"
    )

    // Unlike the duration variant, the message carries no minute count.
    listener.fragment.showConfirmDialog(
        "",
        "今天看视频的时间已经到了\n小朋友，休息一下吧!",
        Gravity.CENTER,
        "退出",
    )
    "/event/lessonVideoPage/breakQuitWin/quit".frog(
        "episodeid" to FrogLogic.episodeId, "language" to FrogLogic.language,
        "break-reason" to "period"
    )

    listener.fragment.activity?.onBackPressed()
}
