/*
 * Backs the app's Room database with SQLite: it builds the open helper that creates, drops and
 * checks eight tables, tracks changes on those tables, empties them on demand, and hands out one
 * shared instance of each of eight DAOs. Room calls createOpenHelper when the database is built.
 * The RoomOpenHelper callback then runs createAllTables on a new file or validateMigration after a
 * version change, and onOpen wires up the invalidation tracker. The same eight table names are
 * listed in createAllTables, dropAllTables, createInvalidationTracker and clearAllTables, so a
 * table added or renamed in one place has to change in all four.
 */
package com.vallenix.android.eva.storage;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.vallenix.android.eva.lesson.dao.BannerDao;
import com.vallenix.android.eva.lesson.dao.BannerDao_Impl;
import com.vallenix.android.eva.lesson.dao.LessonDao;
import com.vallenix.android.eva.lesson.dao.LessonDao_Impl;
import com.vallenix.android.eva.lesson.dao.ProductDao;
import com.vallenix.android.eva.lesson.dao.ProductDao_Impl;
import com.vallenix.android.eva.mission.dao.EpisodeDao;
import com.vallenix.android.eva.mission.dao.EpisodeDao_Impl;
import com.vallenix.android.eva.mission.dao.MissionDao;
import com.vallenix.android.eva.mission.dao.MissionDao_Impl;
import com.vallenix.android.eva.mission.dao.VisitedMissionIdDao;
import com.vallenix.android.eva.mission.dao.VisitedMissionIdDao_Impl;
import com.vallenix.android.eva.network.entity.CookieDao;
import com.vallenix.android.eva.network.entity.CookieDao_Impl;
import com.vallenix.android.eva.storage.entity.PrefDao;
import com.vallenix.android.eva.storage.entity.PrefDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

public class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO field starts null and is filled on the first call to its accessor. It is volatile so
   * that the unsynchronized fast-path read in the accessor sees a fully built instance published
   * by another thread.
   */
  private volatile PrefDao _prefDao;

  private volatile CookieDao _cookieDao;

  private volatile LessonDao _lessonDao;

  private volatile MissionDao _missionDao;

  private volatile VisitedMissionIdDao _visitedMissionIdDao;

  private volatile EpisodeDao _episodeDao;

  private volatile BannerDao _bannerDao;

  private volatile ProductDao _productDao;

  /**
   * Wraps the schema callbacks in a RoomOpenHelper and passes them to the configured factory. The
   * resulting helper opens the named database file and runs those callbacks as the file is
   * created, upgraded or opened.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is built with schema version 1. The trailing hash arguments let RoomOpenHelper
    // compare the value stored in room_master_table against the hash this code expects.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      // Runs only for a brand-new database file. IF NOT EXISTS keeps it harmless if a table is
      // already present.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Pref` (`key` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`key`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Cookie` (`key` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`key`))");
        // AUTOINCREMENT keeps SQLite from reusing the id of a deleted row. The same applies to the
        // Product and Banner tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Lesson` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lessonType` INTEGER NOT NULL, `lessonTypeDesc` TEXT, `commodityList` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Product` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `category` TEXT, `title` TEXT, `description` TEXT, `tags` TEXT, `displayInfo` TEXT, `displayOriginPrice` REAL NOT NULL, `displayActualPrice` REAL NOT NULL, `status` INTEGER NOT NULL, `type` INTEGER NOT NULL, `shareInfo` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Banner` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lessonType` INTEGER NOT NULL, `lessonTypeDesc` TEXT, `commodityList` TEXT, `appId` INTEGER NOT NULL, `imageUrl` TEXT, `videoUrl` TEXT, `webUrl` TEXT, `nativeUrl` TEXT, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `createdTime` INTEGER NOT NULL, `updatedTime` INTEGER NOT NULL)");
        // The primary key is composite, so the same id may appear once per userId. Inserting id 5
        // for userId 1 and again for userId 2 gives two rows. EpisodeEntity uses the same key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MissionEntity` (`id` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `mission` TEXT, PRIMARY KEY(`id`, `userId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VisitedMissionId` (`id` INTEGER NOT NULL, `month` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `EpisodeEntity` (`id` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `episode` TEXT, PRIMARY KEY(`id`, `userId`))");
        // room_master_table holds a single row, id 42, containing the schema hash that
        // RoomOpenHelper checks each time the database is opened.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This value must stay identical to the first hash argument passed to RoomOpenHelper
        // below. Otherwise the stored and expected hashes disagree when the database is opened.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"c0adf26c2aaa49cad7bdb5de84d6cd64\")");
      }

      // Removes the eight app tables but leaves room_master_table in place. RoomOpenHelper calls
      // this when it recreates the schema instead of migrating it.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Pref`");
        _db.execSQL("DROP TABLE IF EXISTS `Cookie`");
        _db.execSQL("DROP TABLE IF EXISTS `Lesson`");
        _db.execSQL("DROP TABLE IF EXISTS `Product`");
        _db.execSQL("DROP TABLE IF EXISTS `Banner`");
        _db.execSQL("DROP TABLE IF EXISTS `MissionEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `VisitedMissionId`");
        _db.execSQL("DROP TABLE IF EXISTS `EpisodeEntity`");
      }

      // Forwards the creation event to each callback registered on the database builder, in list
      // order, after the tables exist.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, not only the first.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is stored before the tracker is initialised and before the callbacks run, so
        // both can use the open connection.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // After migrations run, each table's actual shape is read back and compared with the
      // expected shape. The first mismatch throws IllegalStateException with both descriptions, so
      // a bad migration fails at open rather than corrupting data later.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each Column is built from name, type, whether it is NOT NULL, and its position in the
        // primary key, where 0 means the column is not part of the key. For Pref, key is NOT NULL
        // at key position 1, and value is nullable and outside the key.
        final HashMap<String, TableInfo.Column> _columnsPref = new HashMap<String, TableInfo.Column>(2);
        _columnsPref.put("key", new TableInfo.Column("key", "TEXT", true, 1));
        _columnsPref.put("value", new TableInfo.Column("value", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPref = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPref = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPref = new TableInfo("Pref", _columnsPref, _foreignKeysPref, _indicesPref);
        // TableInfo.read reads the table's columns, foreign keys and indices from the open
        // database. Equality then compares those against the expected sets built just above, which
        // here have no foreign keys and no indices.
        final TableInfo _existingPref = TableInfo.read(_db, "Pref");
        if (! _infoPref.equals(_existingPref)) {
          throw new IllegalStateException("Migration didn't properly handle Pref(com.vallenix.android.eva.storage.entity.Pref).\n"
                  + " Expected:\n" + _infoPref + "\n"
                  + " Found:\n" + _existingPref);
        }
        final HashMap<String, TableInfo.Column> _columnsCookie = new HashMap<String, TableInfo.Column>(2);
        _columnsCookie.put("key", new TableInfo.Column("key", "TEXT", true, 1));
        _columnsCookie.put("value", new TableInfo.Column("value", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCookie = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCookie = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCookie = new TableInfo("Cookie", _columnsCookie, _foreignKeysCookie, _indicesCookie);
        final TableInfo _existingCookie = TableInfo.read(_db, "Cookie");
        if (! _infoCookie.equals(_existingCookie)) {
          throw new IllegalStateException("Migration didn't properly handle Cookie(com.vallenix.android.eva.network.entity.Cookie).\n"
                  + " Expected:\n" + _infoCookie + "\n"
                  + " Found:\n" + _existingCookie);
        }
        final HashMap<String, TableInfo.Column> _columnsLesson = new HashMap<String, TableInfo.Column>(4);
        _columnsLesson.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsLesson.put("lessonType", new TableInfo.Column("lessonType", "INTEGER", true, 0));
        _columnsLesson.put("lessonTypeDesc", new TableInfo.Column("lessonTypeDesc", "TEXT", false, 0));
        _columnsLesson.put("commodityList", new TableInfo.Column("commodityList", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLesson = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLesson = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLesson = new TableInfo("Lesson", _columnsLesson, _foreignKeysLesson, _indicesLesson);
        final TableInfo _existingLesson = TableInfo.read(_db, "Lesson");
        if (! _infoLesson.equals(_existingLesson)) {
          throw new IllegalStateException("Migration didn't properly handle Lesson(com.vallenix.android.eva.lesson.data.Lesson).\n"
                  + " Expected:\n" + _infoLesson + "\n"
                  + " Found:\n" + _existingLesson);
        }
        final HashMap<String, TableInfo.Column> _columnsProduct = new HashMap<String, TableInfo.Column>(11);
        _columnsProduct.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsProduct.put("category", new TableInfo.Column("category", "TEXT", false, 0));
        _columnsProduct.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsProduct.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsProduct.put("tags", new TableInfo.Column("tags", "TEXT", false, 0));
        _columnsProduct.put("displayInfo", new TableInfo.Column("displayInfo", "TEXT", false, 0));
        // REAL columns must keep their NOT NULL flag. A migration that creates displayOriginPrice
        // or displayActualPrice as nullable fails this check.
        _columnsProduct.put("displayOriginPrice", new TableInfo.Column("displayOriginPrice", "REAL", true, 0));
        _columnsProduct.put("displayActualPrice", new TableInfo.Column("displayActualPrice", "REAL", true, 0));
        _columnsProduct.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsProduct.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsProduct.put("shareInfo", new TableInfo.Column("shareInfo", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProduct = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProduct = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProduct = new TableInfo("Product", _columnsProduct, _foreignKeysProduct, _indicesProduct);
        final TableInfo _existingProduct = TableInfo.read(_db, "Product");
        if (! _infoProduct.equals(_existingProduct)) {
          throw new IllegalStateException("Migration didn't properly handle Product(com.vallenix.android.eva.lesson.data.Product).\n"
                  + " Expected:\n" + _infoProduct + "\n"
                  + " Found:\n" + _existingProduct);
        }
        final HashMap<String, TableInfo.Column> _columnsBanner = new HashMap<String, TableInfo.Column>(13);
        _columnsBanner.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsBanner.put("lessonType", new TableInfo.Column("lessonType", "INTEGER", true, 0));
        _columnsBanner.put("lessonTypeDesc", new TableInfo.Column("lessonTypeDesc", "TEXT", false, 0));
        _columnsBanner.put("commodityList", new TableInfo.Column("commodityList", "TEXT", false, 0));
        _columnsBanner.put("appId", new TableInfo.Column("appId", "INTEGER", true, 0));
        _columnsBanner.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0));
        _columnsBanner.put("videoUrl", new TableInfo.Column("videoUrl", "TEXT", false, 0));
        _columnsBanner.put("webUrl", new TableInfo.Column("webUrl", "TEXT", false, 0));
        _columnsBanner.put("nativeUrl", new TableInfo.Column("nativeUrl", "TEXT", false, 0));
        _columnsBanner.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0));
        _columnsBanner.put("endTime", new TableInfo.Column("endTime", "INTEGER", true, 0));
        _columnsBanner.put("createdTime", new TableInfo.Column("createdTime", "INTEGER", true, 0));
        _columnsBanner.put("updatedTime", new TableInfo.Column("updatedTime", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBanner = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBanner = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBanner = new TableInfo("Banner", _columnsBanner, _foreignKeysBanner, _indicesBanner);
        final TableInfo _existingBanner = TableInfo.read(_db, "Banner");
        if (! _infoBanner.equals(_existingBanner)) {
          throw new IllegalStateException("Migration didn't properly handle Banner(com.vallenix.android.eva.lesson.data.Banner).\n"
                  + " Expected:\n" + _infoBanner + "\n"
                  + " Found:\n" + _existingBanner);
        }
        // The key positions 1 and 2 must match the order in PRIMARY KEY(`id`, `userId`). A
        // migration that builds the key as (userId, id) fails validation.
        final HashMap<String, TableInfo.Column> _columnsMissionEntity = new HashMap<String, TableInfo.Column>(3);
        _columnsMissionEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsMissionEntity.put("userId", new TableInfo.Column("userId", "INTEGER", true, 2));
        _columnsMissionEntity.put("mission", new TableInfo.Column("mission", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMissionEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMissionEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMissionEntity = new TableInfo("MissionEntity", _columnsMissionEntity, _foreignKeysMissionEntity, _indicesMissionEntity);
        final TableInfo _existingMissionEntity = TableInfo.read(_db, "MissionEntity");
        if (! _infoMissionEntity.equals(_existingMissionEntity)) {
          throw new IllegalStateException("Migration didn't properly handle MissionEntity(com.vallenix.android.eva.mission.dao.MissionEntity).\n"
                  + " Expected:\n" + _infoMissionEntity + "\n"
                  + " Found:\n" + _existingMissionEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsVisitedMissionId = new HashMap<String, TableInfo.Column>(2);
        _columnsVisitedMissionId.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsVisitedMissionId.put("month", new TableInfo.Column("month", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVisitedMissionId = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVisitedMissionId = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVisitedMissionId = new TableInfo("VisitedMissionId", _columnsVisitedMissionId, _foreignKeysVisitedMissionId, _indicesVisitedMissionId);
        final TableInfo _existingVisitedMissionId = TableInfo.read(_db, "VisitedMissionId");
        if (! _infoVisitedMissionId.equals(_existingVisitedMissionId)) {
          throw new IllegalStateException("Migration didn't properly handle VisitedMissionId(com.vallenix.android.eva.mission.dao.VisitedMissionId).\n"
                  + " Expected:\n" + _infoVisitedMissionId + "\n"
                  + " Found:\n" + _existingVisitedMissionId);
        }
        final HashMap<String, TableInfo.Column> _columnsEpisodeEntity = new HashMap<String, TableInfo.Column>(3);
        _columnsEpisodeEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsEpisodeEntity.put("userId", new TableInfo.Column("userId", "INTEGER", true, 2));
        _columnsEpisodeEntity.put("episode", new TableInfo.Column("episode", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEpisodeEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEpisodeEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEpisodeEntity = new TableInfo("EpisodeEntity", _columnsEpisodeEntity, _foreignKeysEpisodeEntity, _indicesEpisodeEntity);
        final TableInfo _existingEpisodeEntity = TableInfo.read(_db, "EpisodeEntity");
        if (! _infoEpisodeEntity.equals(_existingEpisodeEntity)) {
          throw new IllegalStateException("Migration didn't properly handle EpisodeEntity(com.vallenix.android.eva.mission.dao.EpisodeEntity).\n"
                  + " Expected:\n" + _infoEpisodeEntity + "\n"
                  + " Found:\n" + _existingEpisodeEntity);
        }
      }
    }, "c0adf26c2aaa49cad7bdb5de84d6cd64", "7ff9286bede4b0737bfb030fdcd1573f");
    // The database file name and the callback are the only settings taken from the Room
    // configuration here. The context comes from the same configuration.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * The tracker watches exactly these table names. A table missing from this list would not notify
   * observers when its rows change.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "Pref","Cookie","Lesson","Product","Banner","MissionEntity","VisitedMissionId","EpisodeEntity");
  }

  /**
   * Deletes every row from the eight tables in one transaction, then compacts the file.
   * room_master_table is not touched, so the schema hash survives.
   */
  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, because the deletes, checkpoint and VACUUM all block on
    // disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Wrapping the deletes in one transaction makes the clear all-or-nothing. If any DELETE
      // throws, setTransactionSuccessful is skipped and endTransaction rolls back every table.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Pref`");
      _db.execSQL("DELETE FROM `Cookie`");
      _db.execSQL("DELETE FROM `Lesson`");
      _db.execSQL("DELETE FROM `Product`");
      _db.execSQL("DELETE FROM `Banner`");
      _db.execSQL("DELETE FROM `MissionEntity`");
      _db.execSQL("DELETE FROM `VisitedMissionId`");
      _db.execSQL("DELETE FROM `EpisodeEntity`");
      super.setTransactionSuccessful();
    } finally {
      // The steps in finally run even when a delete fails, so the transaction is always closed
      // before the checkpoint and VACUUM.
      super.endTransaction();
      // A FULL checkpoint copies write-ahead-log pages into the main file, so the following VACUUM
      // works on the current contents. The returned cursor is closed right away because only the
      // side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. The check skips compaction when this call was
      // nested inside an outer transaction that is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked locking builds the DAO at most once per database instance. Later calls return
   * the cached value without taking the lock. All eight accessors below follow this same pattern.
   */
  @Override
  public PrefDao prefDao() {
    if (_prefDao != null) {
      return _prefDao;
    } else {
      synchronized(this) {
        // A second null check under the lock is needed because another thread may have created the
        // DAO between the unlocked read and acquiring the monitor.
        if(_prefDao == null) {
          _prefDao = new PrefDao_Impl(this);
        }
        return _prefDao;
      }
    }
  }

  @Override
  public CookieDao cookieDao() {
    if (_cookieDao != null) {
      return _cookieDao;
    } else {
      synchronized(this) {
        if(_cookieDao == null) {
          _cookieDao = new CookieDao_Impl(this);
        }
        return _cookieDao;
      }
    }
  }

  @Override
  public LessonDao lessonDao() {
    if (_lessonDao != null) {
      return _lessonDao;
    } else {
      synchronized(this) {
        if(_lessonDao == null) {
          _lessonDao = new LessonDao_Impl(this);
        }
        return _lessonDao;
      }
    }
  }

  /**
   * Every accessor locks on this database object, so building one DAO briefly blocks the
   * first-time creation of any other.
   */
  @Override
  public MissionDao missionDao() {
    if (_missionDao != null) {
      return _missionDao;
    } else {
      synchronized(this) {
        if(_missionDao == null) {
          _missionDao = new MissionDao_Impl(this);
        }
        return _missionDao;
      }
    }
  }

  @Override
  public VisitedMissionIdDao visitedMissionIdDao() {
    if (_visitedMissionIdDao != null) {
      return _visitedMissionIdDao;
    } else {
      synchronized(this) {
        if(_visitedMissionIdDao == null) {
          _visitedMissionIdDao = new VisitedMissionIdDao_Impl(this);
        }
        return _visitedMissionIdDao;
      }
    }
  }

  @Override
  public EpisodeDao episodeDao() {
    if (_episodeDao != null) {
      return _episodeDao;
    } else {
      synchronized(this) {
        if(_episodeDao == null) {
          _episodeDao = new EpisodeDao_Impl(this);
        }
        return _episodeDao;
      }
    }
  }

  @Override
  public BannerDao bannerDao() {
    if (_bannerDao != null) {
      return _bannerDao;
    } else {
      synchronized(this) {
        if(_bannerDao == null) {
          _bannerDao = new BannerDao_Impl(this);
        }
        return _bannerDao;
      }
    }
  }

  @Override
  public ProductDao productDao() {
    if (_productDao != null) {
      return _productDao;
    } else {
      synchronized(this) {
        if(_productDao == null) {
          _productDao = new ProductDao_Impl(this);
        }
        return _productDao;
      }
    }
  }
}
