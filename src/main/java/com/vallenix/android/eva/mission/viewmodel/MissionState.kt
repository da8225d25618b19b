/*
 * Immutable MvRx screen state combining an async mission request, the collected mission list with
 * paging flags and visited ids, and shipments held as sent, unsent and all lists.
 */
package com.vallenix.android.eva.mission.viewmodel

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import com.vallenix.android.eva.logistics.data.Shipment
import com.vallenix.android.eva.mission.data.Mission

/**
 * Every field has a default, so MissionState() is the empty starting state, with tryTime starting
 * at 1 and chooseHasBeenSent at true.
 */
data class MissionState(
        val request: Async<List<Mission>> = Uninitialized,
        val missions: List<Mission> = emptyList(),
        val visitedMissionIds: Set<Int> = setOf(),
        val loadingFirstPage: Boolean = false,
        val noMore: Boolean = false,
        val tryToViewMission: Mission? = null,
        val tryTime: Int = 1,
        val hasBeenSentShipmentList: List<Shipment> = emptyList(),
        val hasNotBeenSentShipmentList: List<Shipment> = emptyList(),
        val allShipmentList: List<Shipment> = emptyList(),
        val chooseHasBeenSent: Boolean = true,
        val viewSystem: Boolean = false
) : MvRxState
