/*
 * Keeps the mission list in MvRx state, filling it from the persistent store and from the mission
 * service, and derives shipment lists from it. initLoad starts a network fetch and a cache read;
 * the cached list is used only while state holds no missions. A successful fetch registers each
 * mission with MissionManager, saves the list to MissionStore, and rebuilds the all, unsent and
 * sent shipment lists. A detail fetch merges fields from the server into the matching mission
 * already in state and bumps a counter, so each request gives a new state.
 */
package com.vallenix.android.eva.mission.viewmodel

import android.util.Log
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.vallenix.android.eva.MvRxViewModel
import com.vallenix.android.eva.logistics.data.Shipment
import com.vallenix.android.eva.logistics.data.ShipmentVO
import com.vallenix.android.eva.mission.api.MissionApi
import com.vallenix.android.eva.mission.data.Mission
import com.vallenix.android.eva.mission.store.MissionStore
import com.vallenix.android.eva.mission.util.MissionManager
import com.vallenix.android.eva.util.UserLogic
import com.zensazo.android.common.util.DateUtils
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.LinkedList

class MissionViewModel(
    initialState: MissionState
) : MvRxViewModel<MissionState>(initialState) {
    private val mockImg = "https://cdn.example/resource/mock.png"
    private val mockList = listOf(
        Mission(
            id = 1,
            type = Mission.TYPE_SYSTEM,
            month = 13,
            title = "喜欢刷牙，现在行动",
            subtitle = "刷牙是有益健康的行为，请热爱它",
            themeImg = mockImg,
            innerThemeImg = mockImg,
            updateTime = 123414,
            shipmentVO = ShipmentVO(
                status = 2,
                expressCompany = "MOCK 公司名",
                expressNo = "MOCK number",
                shipmentId = 1
            ),
            episodes = emptyList()
        ),
        Mission(
            id = 2,
            type = Mission.TYPE_SYSTEM,
            month = 14,
            title = "喜欢刷牙，现在行动",
            subtitle = "刷牙是有益健康的行为，请热爱它",
            themeImg = mockImg,
            innerThemeImg = mockImg,
            updateTime = 123414,
            shipmentVO = ShipmentVO(
                status = 1, expressCompany = "MOCK 公司名2",
                expressNo = "MOCK number 2",
                shipmentId = 37856
            ),
            episodes = emptyList()
        )
    )

    /**
     * The fetch starts first, but the cache read can still finish first; whichever fills missions
     * first wins, because the cache is ignored once missions is non-empty.
     */
    fun initLoad() {
        refresh()
        loadCachedMissions()
    }

    fun chooseViewSystem(system: Boolean) {
        setState { copy(viewSystem = system) }
    }

    fun chooseSent(sent: Boolean) {
        setState { copy(chooseHasBeenSent = sent) }
    }

    /**
     * 将持久层的缓存取出，同步到 MvRx Store 上。
     */
    private fun loadCachedMissions() {
        val missionsObservable = Observable.fromCallable {
            MissionStore.getMissions()
        }
        // The cache is applied only on Success and only while missions is empty, so it never
        // overwrites data already fetched from the network; each cached mission is also registered
        // with MissionManager.
        missionsObservable.execute { mission ->
            if (mission is Success && this.missions.isEmpty()) {
                mission()?.forEach {
                    MissionManager.putMission(it)
                }
                copy(missions = (mission() ?: emptyList()))
            } else {
                this
            }
        }
    }

    fun refresh() {
        fetchMissions()
    }

    /**
     * Splits shipments by status: anything other than SHIPMENT_STATUS_SENT goes to the
     * not-yet-sent list, SENT goes to the sent list, and every shipment goes to the full list. An
     * empty input triggers no state update.
     */
    fun buildMissionsToShipmentList(missions: List<Mission>) {
        val leftShipments = LinkedList<Shipment>()
        val startShipments = LinkedList<Shipment>()
        val shipmentList = LinkedList<Shipment>()
        // A mission without shipmentVO gets shipment id 0, status SHIPMENT_STATUS_WAITING and
        // empty express fields. Without shipmentTime, the estimate becomes the 20th of last month.
        missions.forEach { mission ->
            Shipment(
                id = mission.shipmentVO?.shipmentId ?: 0,
                month = mission.month,
                type = mission.type,
                themeImg = mission.inventoryImg ?: "",
                userId = UserLogic.userId,
                status = mission.shipmentVO?.status ?: Shipment.SHIPMENT_STATUS_WAITING,
                expressCompany = mission.shipmentVO?.expressCompany ?: "",
                expressNo = mission.shipmentVO?.expressNo ?: "",
                estimatedDeliveryTime = mission.shipmentTime
                    ?: sendTimeToLastMonthSendDay(System.currentTimeMillis()),
                shipmentId = mission.shipmentVO?.shipmentId ?: 0,
                missionId = mission.id
            ).also { shipment ->
                if (shipment.status != Shipment.SHIPMENT_STATUS_SENT) {
                    leftShipments.add(shipment)
                } else {
                    startShipments.add(shipment)
                }
                shipmentList.add(shipment)
            }

            // This runs once for each mission, each time with the lists built so far; the last
            // call leaves the complete lists in state.
            setState {
                copy(
                    allShipmentList = shipmentList,
                    hasNotBeenSentShipmentList = leftShipments,
                    hasBeenSentShipmentList = startShipments
                )
            }
        }
    }

    /**
     * Returns midnight-based time for day 20 of the month before the one containing time. January
     * rolls back to December of the previous year, for example year Y month 1 gives Y-1, month 12,
     * day 20. Zero input returns 0.
     */
    private fun sendTimeToLastMonthSendDay(time: Long): Long {
        if (time == 0L) {
            return 0L
        }
        val nowDate = DateUtils.date(time)
        var year = DateUtils.parseYear(nowDate)
        val month = DateUtils.parseMonth(nowDate)

        val lastMonth = if (month == 1) {
            year -= 1
            12
        } else {
            month - 1
        }

        // the 20th of the previous month
        return DateUtils.newDate(year, lastMonth, 20).time

    }

    fun fetchDetailMission(missionId: Int) {
        withState { _ ->
            MissionApi.missionService?.getMissionDetails(missionId)
                ?.subscribeOn(Schedulers.io())?.execute {
                    Log.w("getDetail", it.toString())
                    // Requires that a mission with the same id is already in missions; otherwise
                    // the non-null assertion throws inside the reducer.
                    if (it is Success) {
                        val mission = it.invoke()!!
                        val filterMission = this.missions.filter { targetMission ->
                            targetMission.id == mission.id
                        }.firstOrNull()!!
                        // Takes type, month, themeImg and introductions from the response and
                        // keeps title, subtitle, episodes and unlock info from the cached copy.
                        // tryTime + 1 makes repeat requests for the same mission still change
                        // state.
                        copy(
                            tryToViewMission = filterMission.copy(
                                id = mission.id,
                                type = mission.type,
                                month = mission.month,
                                title = filterMission.title,
                                subtitle = filterMission.subtitle,
                                themeImg = mission.themeImg,
                                updateTime = filterMission.updateTime,
                                episodes = filterMission.episodes,
                                unlocked = filterMission.unlocked,
                                unlockTime = filterMission.unlockTime,
                                introductions = mission.introductions
                            ),
                            tryTime = tryTime + 1
                        )
                    } else {
                        copy(tryToViewMission = tryToViewMission)
                    }
                }
        }
    }

    fun fetchMissions() {
        withState {
            // Skips a new request while one is in flight, so repeated refresh calls do not
            // overlap.
            if (it.request is Loading) {
                return@withState
            }
            MissionApi.missionService
                ?.getMissions()
                ?.subscribeOn(Schedulers.io())
                ?.execute { mission ->
                    if (mission is Fail) {
                        copy(request = mission)
                    }
                    val newMission = mission is Success
                    if (!newMission || (mission() ?: emptyList()).firstOrNull() == this.missions.firstOrNull()) {
                        copy(request = mission)
                    }
                    // On Success, the response replaces the list: each mission is registered with
                    // MissionManager and the list is saved to MissionStore. On Loading or Fail,
                    // the current missions are kept.
                    val newMissionList = if (newMission) {
                        mission()?.forEach { m ->
                            MissionManager.putMission(m)
                        }
                        MissionStore.setMissions(mission() ?: emptyList())
                        mission() ?: emptyList()
                    } else {
                        missions
                    }
                    // Shipment lists are rebuilt on every emission, including Loading, from
                    // whichever list was chosen above.
                    buildMissionsToShipmentList(newMissionList)
                    copy(
                        request = mission,
                        missions = newMissionList
                    )
                }
        }
    }

    /**
     * Clears both the state list and MissionManager, so the two stay in step.
     */
    fun clearMissions() {
        setState { copy(missions = emptyList()) }
        MissionManager.clear()
    }

    companion object {
        private const val PAGE_SIZE = 15
    }
}
