/*
 * Room access object for the product table, adding read-all, delete-all and bulk insert to BaseDao
 * for Product.
 */
package com.vallenix.android.eva.lesson.dao

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import com.vallenix.android.eva.lesson.data.Product
import com.vallenix.android.eva.storage.BaseDao

@Dao
abstract class ProductDao : BaseDao<Product>() {
    @Query("select * from product")
    abstract fun getAll(): List<Product>

    @Query(value = "delete from product")
    abstract fun deleteAll()

    /**
     * Each product whose primary key is already stored overwrites the old row rather than
     * aborting.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertProducts(vararg product: Product)
}
