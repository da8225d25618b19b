/*
 * Holds the lessons in the app database: the lessons getter queries on every access, and
 * setLessons swaps the whole table's contents.
 */
package com.vallenix.android.eva.lesson.store

import com.vallenix.android.eva.lesson.data.Lesson
import com.vallenix.android.eva.storage.AppDatabase

object LessonStore {
    val lessons: List<Lesson>
        get() = AppDatabase.getInstance().lessonDao().getAll()

    fun setLessons(lessons: List<Lesson>) {
        // One transaction wraps the clear and the refill, so an exception during insert keeps the
        // earlier lessons.
        AppDatabase.getInstance().runInTransaction {
            val dao = AppDatabase.getInstance().lessonDao()
            dao.deleteAll()
            dao.insertLessons(*lessons.toTypedArray())
        }
    }
}
