/*
 * Room DAO for visited mission ids grouped by a month value, allowing lookup for one month and
 * cleanup of all other months.
 */
package com.vallenix.android.eva.mission.dao

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Query
import com.vallenix.android.eva.storage.BaseDao

@Dao
abstract class VisitedMissionIdDao : BaseDao<VisitedMissionId>() {

    @Query("select * from visitedmissionid where month = :month")
    abstract fun getVisitedMissionIds(month: Int): List<VisitedMissionId>

    /**
     * Deletes every row whose month differs from the given one, keeping only that month.
     */
    @Query("delete from visitedmissionid where month <> :month")
    abstract fun deleteNonDate(month: Int)
}
