/*
 * Room queries over the cookie table for reading one value by key, listing every row, and deleting
 * one row or all of them.
 */
package com.vallenix.android.eva.network.entity

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Query

import com.vallenix.android.eva.storage.BaseDao

@Dao
abstract class CookieDao : BaseDao<Cookie>() {
    /**
     * Backquotes key so it is read as the column name; the result is null when no row has this
     * key.
     */
    @Query("select value from cookie where `key` = :key")
    abstract fun get(key: String): String?

    @Query("select * from cookie")
    abstract fun getAll(): List<Cookie>

    @Query("delete from cookie where `key` = :key")
    abstract fun delete(key: String)

    @Query("delete from cookie")
    abstract fun deleteAll()
}
