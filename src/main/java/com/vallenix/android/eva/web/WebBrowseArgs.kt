/*
 * Parcelable launch arguments carried in the intent from toWebBrowse to WebBrowseActivity.
 */
package com.vallenix.android.eva.web

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class WebBrowseArgs(val url: String?,
                         val title: String? = null,
                         val closeBar: Boolean = false) : Parcelable
