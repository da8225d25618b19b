/*
 * Persists each user's mission list and a per-date set of visited mission ids in AppDatabase.
 * Mission reads and writes are keyed by UserLogic.userId and need a logged-in user: when logged
 * out, reads return an empty list and writes do nothing. Visited ids are keyed by the date of
 * NetworkStore's current timestamp, so reads only see ids recorded under that date.
 */
package com.vallenix.android.eva.mission.store

import com.vallenix.android.eva.mission.dao.MissionEntity
import com.vallenix.android.eva.mission.dao.VisitedMissionId
import com.vallenix.android.eva.mission.data.Mission
import com.vallenix.android.eva.storage.AppDatabase
import com.vallenix.android.eva.util.UserLogic
import com.zensazo.android.common.network.storage.NetworkStore
import com.zensazo.android.common.util.DateUtils

object MissionStore {

    /**
     * The mapNotNull call drops any entity whose mission is null.
     */
    fun getMissions(): List<Mission> =
            if (!UserLogic.isUserLogin) {
                listOf()
            } else
                AppDatabase.getInstance().missionDao().getUserMissions(UserLogic.userId).mapNotNull { it.mission }

    fun setMissions(missions: List<Mission>) {

        if (!UserLogic.isUserLogin) {

        } else {
            val userId = UserLogic.userId
            val missionEntities = missions.map {
                MissionEntity(it.id, userId, it)
            }
            // The delete and the insert run in one transaction, so the old list is replaced as a
            // unit.
            AppDatabase.getInstance().runInTransaction {
                AppDatabase.getInstance().missionDao().apply {
                    deleteUserMissions(userId)
                    insertMissions(*missionEntities.toTypedArray())
                }
            }
        }
    }

    fun getTodayVisitedMissionIds(): Set<Int> {
        val date = DateUtils.date(NetworkStore.getInstance().currentTimeStamp)
        return AppDatabase.getInstance().visitedMissionIdDao().getVisitedMissionIds(date).map { it.id }.toSet()
    }

    fun setTodayVisitedMissionId(missionId: Int) {
        val date = DateUtils.date(NetworkStore.getInstance().currentTimeStamp)
        // Any exception from the insert or the delete is discarded here, so a failed write gives
        // no signal.
        kotlin.runCatching {
            AppDatabase.getInstance().visitedMissionIdDao().apply {
                insert(VisitedMissionId(missionId, date))
                // This runs after the insert and uses the same date, so today's new id is written
                // before pruning.
                deleteNonDate(date)
            }
        }
    }
}
