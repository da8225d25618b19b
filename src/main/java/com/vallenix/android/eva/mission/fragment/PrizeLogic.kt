package com.vallenix.android.eva.mission.fragment

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.support.v4.content.LocalBroadcastManager
import com.tencent.liteav.demo.play.SuperPlayerView
import com.vallenix.android.eva.mission.data.Episode
import com.vallenix.android.eva.util.EpisodesLogic

/**
 * The prize shown once the playing episode has been watched past its pass share: once for each
 * episode while the process lives.
 */
object PrizeLogic {
    private val prizedEpisodes = mutableSetOf<Int?>()

    /** The video URL (Chinese, else English) of the episode the player was last asked to play. */
    private var playingUrl: String? = null

    /**
     * Follows the episode the player plays: the local broadcast that
     * MissionEpisodesViewModel.changeToEpisode sends for it.
     */
    fun init(context: Context) {
        LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                playingUrl = intent.getStringExtra("zhUrl")
            }
        }, IntentFilter(SuperPlayerView.ACTION_CHANGE_VIDEO_URL))
    }

    private fun playingEpisode(episodes: List<Episode>?): Episode? {
        val url = playingUrl?.takeIf { it.isNotEmpty() } ?: return null
        return episodes?.firstOrNull { it.chineseVideoUrl == url || it.englishVideoUrl == url }
    }

    /**
     * True while the prize has not been shown for the episode now playing.
     */
    fun needToStartPrize(): Boolean {
        val episode = playingEpisode(EpisodesLogic.currentEpisodes) ?: return false
        return episode.id !in prizedEpisodes
    }

    /**
     * Shows the prize dialog for the episode now playing in episodes and marks it as given.
     */
    fun showPrizeDialog(context: Context, episodes: List<Episode>) {
        val episode = playingEpisode(episodes) ?: return
        prizedEpisodes.add(episode.id)
        val title = episode.title.orEmpty()
        AlertDialog.Builder(context)
                .setTitle("恭喜你")
                .setMessage(if (title.isEmpty()) "认真看完了这一集，奖励你一朵小红花！" else "认真看完了《$title》，奖励你一朵小红花！")
                .setPositiveButton("好的", null)
                .show()
    }
}
