/*
 * Parcelable wrapper that carries a single product id.
 */
package com.vallenix.android.eva.lesson.viewmodel

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ProductArgs(val productId: Int) : Parcelable
