/*
 * Singleton object for looking up an episode by id and setting one.
 */
package com.vallenix.android.eva.mission.store

import com.vallenix.android.eva.mission.data.Episode

object EpisodeStore {
    fun getEpisode(episodeId: Int): Episode? {
        return null
    }

    fun setEpisode(episode: Episode) {
    }
}
