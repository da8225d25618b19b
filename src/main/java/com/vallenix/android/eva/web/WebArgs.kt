/*
 * Parcelable launch arguments for the web screens: the page URL and an optional title.
 */
package com.vallenix.android.eva.web

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
open class WebArgs(val url: String?, val title: String? = null) : Parcelable
