package com.vallenix.android.eva.storage

import android.arch.persistence.room.Insert
import android.arch.persistence.room.Update
import android.database.sqlite.SQLiteConstraintException

/**
 * Insert and update shared by the app's DAOs. insert fails on an existing primary key; [upsert]
 * then updates the stored row instead.
 */
abstract class BaseDao<T> {

    @Insert
    abstract fun insert(item: T)

    @Update
    abstract fun update(item: T)

    fun upsert(item: T) {
        try {
            insert(item)
        } catch (e: SQLiteConstraintException) {
            update(item)
        }
    }
}
