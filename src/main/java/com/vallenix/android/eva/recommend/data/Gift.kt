/*
 * One exchangeable mall item with its diamond cost, stock and sold count, text lists for
 * advantages, rules and explanations, and carousel image URLs; itemId defaults to 0.
 */
package com.vallenix.android.eva.recommend.data

import com.zensazo.android.common.data.BaseData

data class Gift(
    val itemId: Int = 0,
    val itemName: String,
    val itemInventory: Int,
    val itemDesc: String,
    val itemType: Int,
    val imageUrl: String,
    val launching: Boolean,
    val soldCount: Int,
    val advantageDesc: List<String>,
    val carouselUrls: List<String>,
    val consumeDiamond: Int,
    val couponId: Int,
    val exchangeRule: List<String>,
    val explain: List<String>
) : BaseData()
