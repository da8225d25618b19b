/*
 * Playback stages from loading through completion.
 */
package com.vallenix.android.eva.mission.viewmodel

enum class PlayState {
    Loading,
    Ready,
    Playing,
    Paused,
    Complete
}
