/*
 * Room entity for a banner holding an image URL, link targets, a time window and a commodity list;
 * the list is not a column type Room knows, so it relies on the converters declared on the class.
 */
package com.vallenix.android.eva.lesson.data

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey
import android.arch.persistence.room.TypeConverters
import com.zensazo.android.common.data.BaseData

/**
 * The table name defaults to the class name, which the banner queries in BannerDao use; with
 * autoGenerate, an id of 0 receives a fresh key on insert.
 */
@Entity
@TypeConverters(BannerTypeConverter::class, LessonTypeConverter::class)
data class Banner(
        @PrimaryKey(autoGenerate = true)
        val id: Int,
        val lessonType: Int,
        // Lesson type description
        val lessonTypeDesc: String? = null,
        // commodity list
        val commodityList: List<Commodity>? = null,
        val appId: Int = 0,
        // banner图url
        val imageUrl: String? = null,
        // 视频 url
        val videoUrl: String? = null,
        // web url
        val webUrl: String? = null,
        // app内跳转
        val nativeUrl: String? = null,
        val startTime: Long = 0,
        val endTime: Long = 0,
        val createdTime: Long = 0,
        val updatedTime: Long = 0
) : BaseData() {

    companion object {
        const val TYPE_SYSTEM = 1
        const val TYPE_OTHER = 2
    }

}
