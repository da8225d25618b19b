/*
 * Holds the state of the gift recommendation screen: the gift list and chosen gift, a poster
 * image, a purchase result code, and diamond info with its request status.
 */
package com.vallenix.android.eva.recommend.viewmodel

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.vallenix.android.eva.recommend.data.DiamondInfo
import com.vallenix.android.eva.recommend.data.Gift

data class RecommendForGiftState(
        val selectedGift: Gift? = null,
        val totalGiftList: List<Gift> = emptyList(),
        val posterImg: String? = null,
        val newPurchaseResultCode: Int? = -1,
        val diamondInfo: DiamondInfo? = null,
        val recentTotalDiamond: Int = 0,
        val diamondRequest: Async<DiamondInfo>? = null

) : MvRxState
