/*
 * Room access object for the lesson table, adding read-all, delete-all and bulk insert to BaseDao
 * for Lesson.
 */
package com.vallenix.android.eva.lesson.dao

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import com.vallenix.android.eva.lesson.data.Lesson
import com.vallenix.android.eva.storage.BaseDao

@Dao
abstract class LessonDao : BaseDao<Lesson>() {
    @Query("select * from lesson")
    abstract fun getAll(): List<Lesson>

    @Query(value = "delete from lesson")
    abstract fun deleteAll()

    /**
     * Takes any number of lessons; one with an existing primary key overwrites the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertLessons(vararg lessons: Lesson)
}
