/*
 * Parcelable dialog settings passed as fragment arguments; each field has a default, so callers
 * set only what differs.
 */
package com.vallenix.android.eva.dialog

import android.os.Parcelable
import android.view.Gravity
import kotlinx.android.parcel.Parcelize

@Parcelize
data class DialogArgs(
    val title: String? = null,
    val message: String? = null,
    val gravity: Int = Gravity.LEFT,
    val isCancelable: Boolean = true,
    val okText: String? = null,
    val cancelText: String? = null
) : Parcelable
