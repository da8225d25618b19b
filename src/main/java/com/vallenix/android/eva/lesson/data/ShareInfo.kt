/*
 * Holds a share's title, description and URLs, all nullable and null by default.
 */
package com.vallenix.android.eva.lesson.data

import android.arch.persistence.room.Entity
import android.os.Parcelable

import com.zensazo.android.common.data.BaseData

import kotlinx.android.parcel.Parcelize

/**
 * Room's entity annotation and the generated Parcelable code let instances be persisted and passed
 * between Android components.
 */
@Entity
@Parcelize
data class ShareInfo(
        val desc: String? = null,
        val landingUrl: String? = null,
        val shareImageUrl: String? = null,
        val thumbUrl: String? = null,
        val title: String? = null
) : BaseData(), Parcelable
