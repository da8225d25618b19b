/*
 * Holds the shared playlist state as process-wide fields: the episode list, the playing index and
 * a language flag. Callers set these fields before asking for episodes.
 */
package com.vallenix.android.eva.util

import android.util.Log

import com.vallenix.android.eva.mission.data.Episode

object EpisodesLogic {
    var currentEpisodes: List<Episode>? = null
    var playEpisodeIndex = 0
    var chooseChinese: Boolean = true

    /**
     * The index advances before it wraps. With 3 episodes, index 2 goes to 3 and then to 0. An
     * empty list makes the modulo throw.
     */
    fun nextVideo() : Episode? {
        playEpisodeIndex++
        return if (currentEpisodes != null) {
            playEpisodeIndex %= currentEpisodes!!.size
            currentEpisodes!!.get(playEpisodeIndex)
        } else null
    }

    fun currentVideo() : Episode? {
        Log.e("PTV当前视频", "playEpisodeIndex : $playEpisodeIndex" + "list: $currentEpisodes")
        playEpisodeIndex %= currentEpisodes!!.size
        val size = currentEpisodes!!.size
        return if (playEpisodeIndex in 0..size) {
            currentEpisodes!!.get(playEpisodeIndex)
        } else null
    }

    /**
     * 判断是否已经播放到列表末尾
     */
    fun reachListEnd() : Boolean {
        // With 3 episodes this is true from index 2 on.
        return playEpisodeIndex >= currentEpisodes!!.size - 1
    }
}
