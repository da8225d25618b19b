/*
 * Immutable MvRx state for the episodes screen. currentVideoIndex starts at -1 before any episode
 * is chosen, and request tracks the latest episode fetch.
 */
package com.vallenix.android.eva.mission.viewmodel

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import com.vallenix.android.eva.mission.data.Episode

data class MissionEpisodesViewModelState(
  val waiting: Boolean = false,
  val episodes: List<Episode> = emptyList(),
  val currentVideoIndex: Int = -1,
  val missionId: Int = 0,
  val coverImgUrl: String? = null,
  val request: Async<List<Episode>> = Uninitialized
) : MvRxState
