/*
 * Parcelable holder for one Int index, with @Parcelize generating its parceling code.
 */
package com.vallenix.android.eva.lesson.fragment

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class OutlineArgs(val index: Int) : Parcelable
