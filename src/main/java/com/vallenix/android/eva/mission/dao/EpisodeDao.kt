/*
 * Room DAO for cached episodes, keyed by episode id and user.
 */
package com.vallenix.android.eva.mission.dao

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Query
import com.vallenix.android.eva.storage.BaseDao
import com.vallenix.android.eva.util.UserLogic

@Dao
abstract class EpisodeDao : BaseDao<EpisodeEntity>() {

    /**
     * Returns null when no row matches; userId defaults to the current user.
     */
    @Query("select * from episodeentity where id = :id and userId = :userId")
    abstract fun getEpisode(id: Int, userId: Int = UserLogic.userId): EpisodeEntity?
}
