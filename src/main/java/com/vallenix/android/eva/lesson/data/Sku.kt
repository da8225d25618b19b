/*
 * Parcelable value for one purchasable option: ids, a week count, prices and display texts.
 */
package com.vallenix.android.eva.lesson.data

import android.os.Parcelable

import com.zensazo.android.common.data.BaseData

import kotlinx.android.parcel.Parcelize

/**
 * Every field has a default, so the constructor accepts any of them omitted; numbers fall back to
 * zero and texts to null.
 */
@Parcelize
data class Sku(
        val skuId: Int = 0,
        val priceId: Int = 0,
        val weekCount: Int = 0,
        val weekCountDesc: String? = null,
        val skuPurchaseDesc: String? = null,
        val price: Double = 0.0,
        val pricePerMonthDesc: String? = null,
        val originalPrice: Double = 0.0
) : BaseData(), Parcelable
