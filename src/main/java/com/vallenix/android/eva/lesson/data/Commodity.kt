/*
 * Plain data holder for one item in a banner's commodity list, with current and original prices;
 * it is not a Room entity.
 */
package com.vallenix.android.eva.lesson.data

import com.zensazo.android.common.data.BaseData

data class Commodity(
        val commodityId: Int = 0,    // 商品ID
        val title: String? = null,
        val desc: String? = null,
        val price: Double = 0.0,
        val timeUnitDesc: String? = null,
        val originalPrice: Double = 0.0,
        val sellStatusDesc: String? = null

) : BaseData()
