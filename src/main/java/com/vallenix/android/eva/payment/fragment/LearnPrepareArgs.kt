/*
 * Parcelable holder for one commodity id, serialised by the Parcelize plugin.
 */
package com.vallenix.android.eva.payment.fragment

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class LearnPrepareArgs(val commodityId: Int) : Parcelable
