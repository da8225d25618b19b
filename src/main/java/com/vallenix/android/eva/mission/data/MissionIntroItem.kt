/*
 * Holds one titled intro entry; Mission.introductions lists these.
 */
package com.vallenix.android.eva.mission.data

import com.zensazo.android.common.data.BaseData

data class MissionIntroItem(val title: String? = null,
                            val content: String? = null) : BaseData()
