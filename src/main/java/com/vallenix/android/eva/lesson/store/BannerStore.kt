/*
 * Exposes the banner list stored in the app database: each read of banners queries the table
 * again, and setBanners replaces every row.
 */
package com.vallenix.android.eva.lesson.store

import com.vallenix.android.eva.lesson.data.Banner
import com.vallenix.android.eva.storage.AppDatabase

object BannerStore {
    val banners: List<Banner>
        get() = AppDatabase.getInstance().bannerDao().getAll()

    fun setBanners(banners: List<Banner>) {
        // Delete and insert run in one transaction, so a failing insert rolls back and the old
        // rows stay.
        AppDatabase.getInstance().runInTransaction {
            val dao = AppDatabase.getInstance().bannerDao()
            dao.deleteAll()
            dao.insertBanners(*banners.toTypedArray())
        }
    }
}
