/*
 * Parcelable holder for the home tab to open first.
 */
package com.vallenix.android.eva.viewmodel

import android.os.Parcelable
import com.vallenix.android.eva.fragment.HomeFragment
import kotlinx.android.parcel.Parcelize

@Parcelize
data class HomeArgs(val tab: HomeFragment.Tab) : Parcelable
