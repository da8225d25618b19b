/*
 * Keeps the stored product list: reading products queries the database each time, and setProducts
 * overwrites all existing rows.
 */
package com.vallenix.android.eva.lesson.store

import com.vallenix.android.eva.lesson.data.Product
import com.vallenix.android.eva.storage.AppDatabase

object ProductStore {
    val products: List<Product>
        get() = AppDatabase.getInstance().productDao().getAll()

    fun setProducts(products: List<Product>) {
        // Running both steps in one transaction makes the replacement all-or-nothing if insertion
        // throws.
        AppDatabase.getInstance().runInTransaction {
            val dao = AppDatabase.getInstance().productDao()
            dao.deleteAll()
            dao.insertProducts(*products.toTypedArray())
        }
    }
}
