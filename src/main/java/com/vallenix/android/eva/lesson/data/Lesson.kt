/*
 * Room entity for a lesson group: its type code and description, and a commodity list that
 * LessonTypeConverter stores in a single column.
 */
package com.vallenix.android.eva.lesson.data

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey
import android.arch.persistence.room.TypeConverters

import com.zensazo.android.common.data.BaseData

@Entity
@TypeConverters(LessonTypeConverter::class)
data class Lesson(
    @PrimaryKey(autoGenerate = true)
    val id: Int,
    val lessonType: Int,
    val lessonTypeDesc: String? = null,
    val commodityList: List<Commodity>? = null,
) : BaseData() {
    /**
     * Known values for lessonType.
     */
    companion object {
        const val TYPE_SYSTEM = 1
        const val TYPE_OTHER = 2
    }
}
