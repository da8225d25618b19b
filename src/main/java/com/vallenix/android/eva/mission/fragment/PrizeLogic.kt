package com.vallenix.android.eva.mission.fragment

import android.app.AlertDialog
import android.content.Context
import com.vallenix.android.eva.mission.data.Episode
import com.vallenix.android.eva.util.EpisodesLogic

/**
 * The prize shown once the playing episode has been watched past its pass share: once for each
 * episode while the process lives.
 */
object PrizeLogic {
    private val prizedEpisodes = mutableSetOf<Int?>()

    private fun currentEpisodeId(episodes: List<Episode>?): Int? {
        val list = episodes ?: return null
        if (list.isEmpty()) return null
        return list[Math.floorMod(EpisodesLogic.playEpisodeIndex, list.size)].id
    }

    /**
     * True while the prize has not been shown for the episode now playing.
     */
    fun needToStartPrize(): Boolean {
        val id = currentEpisodeId(EpisodesLogic.currentEpisodes) ?: return false
        return id !in prizedEpisodes
    }

    /**
     * Shows the prize dialog for the episode now playing in episodes and marks it as given.
     */
    fun showPrizeDialog(context: Context, episodes: List<Episode>) {
        val id = currentEpisodeId(episodes) ?: return
        prizedEpisodes.add(id)
        val title = episodes.firstOrNull { it.id == id }?.title.orEmpty()
        AlertDialog.Builder(context)
                .setTitle("恭喜你")
                .setMessage(if (title.isEmpty()) "认真看完了这一集，奖励你一朵小红花！" else "认真看完了《$title》，奖励你一朵小红花！")
                .setPositiveButton("好的", null)
                .show()
    }
}
