/*
 * Room access object for the banner table, adding read-all, delete-all and bulk insert to BaseDao
 * for Banner.
 */
package com.vallenix.android.eva.lesson.dao

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import com.vallenix.android.eva.lesson.data.Banner
import com.vallenix.android.eva.storage.BaseDao

@Dao
abstract class BannerDao : BaseDao<Banner>() {
    @Query(value = "select * from banner")
    abstract fun getAll(): List<Banner>

    @Query(value = "delete from banner")
    abstract fun deleteAll()

    /**
     * A banner whose id is already stored replaces that row instead of failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertBanners(vararg banners: Banner)
}
