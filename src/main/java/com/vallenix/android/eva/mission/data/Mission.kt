/*
 * Holds one mission as an immutable data class. Every constructor parameter has a default, so
 * partial data still builds an instance, and unlocked is true when it is left out. The companion
 * supplies codes for the type field and fixed trial mission ids with their months.
 */
package com.vallenix.android.eva.mission.data

import com.vallenix.android.eva.logistics.data.ShipmentVO
import com.zensazo.android.common.data.BaseData

/**
 * @Description: 关卡
 */
data class Mission(val id: Int = 0,
                   val type: Int = 0, // 关卡类型 -1:准备页  10:特训体验 20:系统课程
                   val month: Int = 0,
                   val title: String? = null,
                   val subtitle: String? = null,
                   val themeImg: String? = null,
                   val inventoryImg: String? = null,
                   val updateTime: Long? = null,
                   val shipmentTime: Long? = null,
                   val shipmentVO: ShipmentVO? = null,
                   val episodes: List<Episode>? = null,
                   val unlocked: Boolean? = true,
                   val unlockTime: Long? = null,
                   val innerThemeImg: String? = null,
                   val introductions: List<MissionIntroItem>? = null) : BaseData() {

    companion object {

        /**
         * TYPE_EPISODE and TYPE_H5 are not among the values listed beside the type field; the
         * other three codes match it.
         */
        const val TYPE_EPISODE = 9

        const val TYPE_H5 = 2

        const val TYPE_PREPARE = -1

        const val TYPE_EXPERIENCE = 10

        const val TYPE_SYSTEM = 20

        // 关卡id
        const val TRIAL_MISSION_ID_1_15 = 25
        const val TRIAL_MISSION_ID_15_2 = 26
        const val TRIAL_MISSION_ID_2_3 = 27

        // 关卡所在月份
        const val TRIAL_MISSION_MONTH_1_15 = 13
        /**
         * Each month pairs with the id of the same suffix above, e.g. id 25 with month 13.
         */
        const val TRIAL_MISSION_MONTH_15_2 = 19
        const val TRIAL_MISSION_MONTH_2_3 = 25
    }
}
