/*
 * Holds the details shown for one sellable item: banner, texts, SKU, outline and media lists,
 * purchase state and a contact card.
 */
package com.vallenix.android.eva.lesson.data

import com.zensazo.android.common.data.BaseData

/**
 * Every field has a default, so an empty instance can be built.
 */
data class CommodityDetail(
    val commodityId: Int = 0,
    val lessonId: Int = 0,
    val lessonType: Int = 0,
    val bannerUrl: String? = null,
    val title: String? = null,
    val desc: String? = null,
    val sellStatusDesc: String? = null,
    val skuList: List<Sku>? = null,
    val outlineList: List<Outline>? = null,
    val mediaList: List<Media>? = null,
    val purchase: Purchase? = null,
    val csWeixin: CsWeixinVO? = null,
): BaseData()
