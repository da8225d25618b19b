/*
 * Pairs a list of gifts with one poster image string.
 */
package com.vallenix.android.eva.recommend.data

import com.zensazo.android.common.data.BaseData

data class RecommendMall(
    val items: List<Gift>,
    val posterImg: String
) : BaseData()
