package com.vallenix.android.eva.mission.fragment

import com.vallenix.android.eva.mission.data.Episode

/**
 * Numbers the player checks the playing episode against.
 */
object DataLogic {
    /**
     * Share of an episode, in percent, that counts as watched through.
     */
    const val DEFAULT_VIDEO_PASS = 80

    /**
     * The pass percentage for the episode now playing from episodes; every episode uses
     * DEFAULT_VIDEO_PASS.
     */
    fun currentVideoPass(episodes: List<Episode>): Int {
        return DEFAULT_VIDEO_PASS
    }
}
