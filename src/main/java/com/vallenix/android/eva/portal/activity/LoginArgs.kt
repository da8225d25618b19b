/*
 * Parcelable launch arguments for LoginActivity, carrying an optional from value.
 */
package com.vallenix.android.eva.portal.activity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class LoginArgs(
    val from: String? = null
) : Parcelable
