/*
 * Room queries by key. get returns null both when no row matches and when the stored value is
 * null.
 */
package com.vallenix.android.eva.storage.entity

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Query
import com.vallenix.android.eva.storage.BaseDao

@Dao
abstract class PrefDao : BaseDao<Pref>() {

    /**
     * The key column is backquoted because key is an SQL keyword.
     */
    @Query("select value from pref where `key` = :key")
    abstract operator fun get(key: String): String?

    @Query("delete from pref where `key` = :key")
    abstract fun delete(key: String)

}
