/*
 * Declares the app's Room database over eight entity tables and exposes one abstract DAO accessor
 * per data area, which Room implements. Callers get the database from getInstance() and then call
 * the accessor they need.
 */
package com.vallenix.android.eva.storage

import android.arch.persistence.room.Database
import android.arch.persistence.room.Room
import android.arch.persistence.room.RoomDatabase
import com.vallenix.android.eva.lesson.dao.BannerDao
import com.vallenix.android.eva.lesson.dao.LessonDao
import com.vallenix.android.eva.lesson.dao.ProductDao
import com.vallenix.android.eva.lesson.data.Banner
import com.vallenix.android.eva.lesson.data.Lesson
import com.vallenix.android.eva.lesson.data.Product
import com.vallenix.android.eva.mission.dao.EpisodeDao
import com.vallenix.android.eva.mission.dao.EpisodeEntity
import com.vallenix.android.eva.mission.dao.MissionDao
import com.vallenix.android.eva.mission.dao.MissionEntity
import com.vallenix.android.eva.mission.dao.VisitedMissionId
import com.vallenix.android.eva.mission.dao.VisitedMissionIdDao
import com.vallenix.android.eva.network.entity.Cookie
import com.vallenix.android.eva.network.entity.CookieDao
import com.vallenix.android.eva.storage.entity.Pref
import com.vallenix.android.eva.storage.entity.PrefDao
import com.zensazo.android.common.app.YtkRuntime

/**
 * The app's Room database (schema version 1; the implementation is AppDatabase_Impl). One instance
 * per process, opened on first use. Queries are allowed on the main thread, because the preference
 * store is read synchronously from UI code.
 */
@Database(
        entities = [Pref::class, Cookie::class, Lesson::class, Product::class, Banner::class,
            MissionEntity::class, VisitedMissionId::class, EpisodeEntity::class],
        version = 1,
        exportSchema = false)
/**
 * Room checks the stored schema against these entities, so changing any entity requires raising
 * the version and providing a migration.
 */
abstract class AppDatabase : RoomDatabase() {

    abstract fun prefDao(): PrefDao

    abstract fun cookieDao(): CookieDao

    abstract fun lessonDao(): LessonDao

    abstract fun missionDao(): MissionDao

    abstract fun visitedMissionIdDao(): VisitedMissionIdDao

    abstract fun episodeDao(): EpisodeDao

    abstract fun bannerDao(): BannerDao

    abstract fun productDao(): ProductDao

    companion object {
        /**
         * Name of the SQLite file in the app's database directory; a different name would open a
         * separate, empty database.
         */
        private const val DATABASE_NAME = "eva.db"

        @Volatile
        private var instance: AppDatabase? = null

        @JvmStatic
        fun getInstance(): AppDatabase =
                instance ?: synchronized(this) {
                    instance ?: Room.databaseBuilder(YtkRuntime.getAppContext(), AppDatabase::class.java, DATABASE_NAME)
                            .allowMainThreadQueries()
                            .build()
                            .also { instance = it }
                }
    }
}
