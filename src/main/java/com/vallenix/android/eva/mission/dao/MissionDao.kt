/*
 * Room DAO for per-user mission caches, allowing bulk insert, lookup and deletion by user id.
 */
package com.vallenix.android.eva.mission.dao

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import com.vallenix.android.eva.storage.BaseDao

@Dao
abstract class MissionDao : BaseDao<MissionEntity>() {

    /**
     * REPLACE overwrites an existing row with the same id and userId, so re-inserting a mission
     * updates it instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertMissions(vararg missions: MissionEntity)

    @Query("select * from missionentity where userId = :userId")
    abstract fun getUserMissions(userId: Int): List<MissionEntity>

    /**
     * Removes every cached mission for that user, for example before a fresh list is inserted.
     */
    @Query("delete from missionentity where userId = :userId")
    abstract fun deleteUserMissions(userId: Int)
}
