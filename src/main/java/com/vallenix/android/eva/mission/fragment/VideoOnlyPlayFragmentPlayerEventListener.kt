/*
 * Receives casting requests from the large video controller and carries them out on the fragment's
 * casting player and device-discovery service, logging analytics events along the way. Choosing a
 * device stores an index into the fragment's device list, which quitting later reuses to stop and
 * disconnect that same device. The service warning runs as a coroutine in the fragment's scope and
 * reports the user's answer back to the player view. Switching language flips a shared flag, saves
 * it and asks the fragment to resync the TV video.
 */
package com.vallenix.android.eva.mission.fragment

import com.vallenix.android.eva.dialog.showAlertDialog
import com.vallenix.android.eva.frog.FrogLogic
import com.vallenix.android.eva.frog.frog
import com.vallenix.android.eva.storage.CommonPrefStore
import com.vallenix.android.eva.util.EpisodesLogic
import com.vallenix.android.eva.web.toWebBrowse
import com.tencent.liteav.demo.play.controller.TCVodControllerLarge
import com.zensazo.android.common.toast.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VideoOnlyPlayFragmentPlayerEventListener(private val fragment: VideoOnlyPlayFragment) :
    TCVodControllerLarge.ProjectDelegate {
    override fun startPlay() {
        fragment.leLinkPlayer?.start()
    }

    override fun pause() {
        fragment.leLinkPlayer?.pause()
    }

    override fun requestProjectWarning() {
        // Unconfined starts the coroutine on the calling thread, so the entry event is logged at
        // once; the rest resumes wherever the dialog's suspension resumes.
        fragment.launch(Dispatchers.Unconfined) {
            "/event/video2tvPage/serviceConfirmWin/enter".frog(
                "episodeid" to FrogLogic.episodeId, "language" to FrogLogic.language
            )

            val result = fragment.showAlertDialog(
                "投屏由乐播提供技术支持，可能带有互联网广告，是否继续？",
            )

            if (result) {
                "/click/video2tvPage/serviceConfirmWin/continue".frog(
                    "episodeid" to FrogLogic.episodeId, "language" to FrogLogic.language
                )

            } else {
                "/click/video2tvPage/serviceConfirmWin/quit".frog(
                    "episodeid" to FrogLogic.episodeId, "language" to FrogLogic.language
                )
            }

            // The player view receives the answer whether the user chose continue or quit.
            fragment.mSuperPlayerView?.onTVWaringResult(result)
        }
    }

    override fun requestIntroduction() {
        "/event/video2tvPage/explainWin/enter".frog(
            "episodeid" to FrogLogic.episodeId, "language" to FrogLogic.language
        )

        fragment.context?.toWebBrowse(
            "投屏说明",
            "http://help.example/web-page/10013"
        )
    }

    override fun startOrRefreshFindingDevices() {
        FrogLogic.clearTVBrowserHistory()
        // Stopping first makes every call restart discovery from scratch.
        fragment.mLelinkServiceManager?.stopBrowse()
        fragment.mLelinkServiceManager?.browse(0)
    }

    override fun tryConnectToDevice(name: String?) {
        // The name must be non-null because of the !! operator; the index is kept on the fragment
        // so tryQuitProject disconnects this device.
        fragment.targetTVIndex = fragment.findIndexInDeviceList(name!!)

        val targetTV = fragment.tvList?.get(fragment.targetTVIndex)
        if (targetTV != null) {
            fragment.leLinkPlayer?.connect(targetTV)

        } else {
            ToastUtils.toast("找不到目标设备: $name")
        }
    }

    override fun tryQuitProject() {
        // The quit event is logged only when at least one device is connected.
        if (fragment.leLinkPlayer?.connectLelinkServiceInfos
                ?.isNotEmpty() == true
        ) {
            "/click/video2tvSuccessPage/quit".frog(
                "episodeid" to FrogLogic.episodeId, "language" to FrogLogic.language
            )
        }

        // This guard skips stop and disconnect when no valid device index is stored.
        if (fragment.targetTVIndex >= 0 && fragment.targetTVIndex < fragment.tvList!!.size) {
            fragment.leLinkPlayer?.stop()
            fragment.leLinkPlayer?.disConnect(fragment.tvList?.get(fragment.targetTVIndex))
        }
    }

    override fun changeLang() {
        EpisodesLogic.chooseChinese = !EpisodesLogic.chooseChinese
        // The choice is saved as "ZH" or "EN" under the language key before the fragment resyncs.
        CommonPrefStore.set(FrogLogic.LANGUAGE_KEY, if (EpisodesLogic.chooseChinese) "ZH" else "EN")
        fragment.syncToTVVideoBecauseOfChange()
    }

    override fun changeProgressPoint(playSecond: Int) {
        // The position is passed on in seconds, unchanged.
        fragment.leLinkPlayer?.seekTo(playSecond)
    }

    override fun changeVideoURL(newUrl: String?) {
    }
}
