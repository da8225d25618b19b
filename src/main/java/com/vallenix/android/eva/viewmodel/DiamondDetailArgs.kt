/*
 * Parcelable holder for the diamond detail tab to open first.
 */
package com.vallenix.android.eva.viewmodel

import android.os.Parcelable
import com.vallenix.android.eva.recommend.fragment.DiamondDetailFragment
import kotlinx.android.parcel.Parcelize

@Parcelize
data class DiamondDetailArgs(val tab: DiamondDetailFragment.Tab) : Parcelable
