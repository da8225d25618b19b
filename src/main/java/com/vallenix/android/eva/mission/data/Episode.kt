package com.vallenix.android.eva.mission.data

import com.zensazo.android.common.data.BaseData

/**
 * The id may be null or default to 0, so check both.
 */
data class Episode(
        val id: Int? = 0,
        val title: String? = null,
        val coverUrl: String? = null,
        val description: String? = null,
        val chineseVideoUrl: String? = null,
        val englishVideoUrl: String? = null,
        // -4 marks an episode that gives a prize once watched past its pass share.
        val episodeStatus: Int? = null
) : BaseData()
