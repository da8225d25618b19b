/*
 * Room table of episodes per user, with a composite key of id and userId, storing the Episode as
 * converted text.
 */
package com.vallenix.android.eva.mission.dao

import android.arch.persistence.room.Entity
import android.arch.persistence.room.TypeConverters
import com.vallenix.android.eva.mission.data.Episode

@Entity(primaryKeys = ["id", "userId"])
@TypeConverters(EpisodeTypeConverter::class)
class EpisodeEntity(
        var id: Int = 0,
        var userId: Int = 0,
        var episode: Episode? = null
)
