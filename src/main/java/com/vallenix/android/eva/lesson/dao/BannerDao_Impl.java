/*
 * Maps Banner objects to and from the Banner SQLite table through Room's RoomDatabase and its
 * statement adapters. Each adapter binds the thirteen columns in the same order as its SQL column
 * list, and turns the commodity list into a string with LessonTypeConverter; getAll reverses this
 * with parseCommodities. insert fails on a key conflict, insertBanners replaces the conflicting
 * row, update rewrites the row with the same id, and deleteAll empties the table. Every write runs
 * inside its own transaction, which commits only if the statement finishes without throwing.
 */
package com.vallenix.android.eva.lesson.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.vallenix.android.eva.lesson.data.Banner;
import com.vallenix.android.eva.lesson.data.Commodity;
import com.vallenix.android.eva.lesson.data.LessonTypeConverter;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class BannerDao_Impl extends BannerDao {
  /**
   * Database the adapters prepare statements on and whose transactions wrap every write.
   */
  private final RoomDatabase db;

  /**
   * INSERT OR FAIL adapter, used by insert.
   */
  private final EntityInsertionAdapter insertionAdapterOfBanner;

  /**
   * INSERT OR REPLACE adapter, used by insertBanners.
   */
  private final EntityInsertionAdapter insertionAdapterOfBanner_1;

  /**
   * UPDATE OR FAIL adapter keyed on id, used by update.
   */
  private final EntityDeletionOrUpdateAdapter updateAdapterOfBanner;

  /**
   * Reusable DELETE statement, taken with acquire and handed back with release in deleteAll.
   */
  private final SharedSQLiteStatement preparedStmtOfDeleteAll;

  public BannerDao_Impl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapterOfBanner = new EntityInsertionAdapter<Banner>(db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite picks the row id itself. A nonzero id
        // is stored as given.
        return "INSERT OR FAIL INTO `Banner`(`id`,`lessonType`,`lessonTypeDesc`,`commodityList`,`appId`,`imageUrl`,`videoUrl`,`webUrl`,`nativeUrl`,`startTime`,`endTime`,`createdTime`,`updatedTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Banner value) {
        // Parameter indexes follow the column list above. String columns get bindNull when the
        // getter returns null, because bindString cannot take null.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getLessonType());
        if (value.getLessonTypeDesc() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLessonTypeDesc());
        }
        String _tmp;
        // The commodity list is stored as one string column; a null result from the converter is
        // stored as NULL.
        _tmp = LessonTypeConverter.commoditiesToString(value.getCommodityList());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        stmt.bindLong(5, value.getAppId());
        if (value.getImageUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getImageUrl());
        }
        if (value.getVideoUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getVideoUrl());
        }
        if (value.getWebUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getWebUrl());
        }
        if (value.getNativeUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getNativeUrl());
        }
        stmt.bindLong(10, value.getStartTime());
        stmt.bindLong(11, value.getEndTime());
        stmt.bindLong(12, value.getCreatedTime());
        stmt.bindLong(13, value.getUpdatedTime());
      }
    };
    this.insertionAdapterOfBanner_1 = new EntityInsertionAdapter<Banner>(db) {
      @Override
      public String createQuery() {
        // Same binding as the FAIL adapter; only the conflict rule differs, deleting the existing
        // row with the conflicting key before inserting.
        return "INSERT OR REPLACE INTO `Banner`(`id`,`lessonType`,`lessonTypeDesc`,`commodityList`,`appId`,`imageUrl`,`videoUrl`,`webUrl`,`nativeUrl`,`startTime`,`endTime`,`createdTime`,`updatedTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Banner value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getLessonType());
        if (value.getLessonTypeDesc() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLessonTypeDesc());
        }
        String _tmp;
        _tmp = LessonTypeConverter.commoditiesToString(value.getCommodityList());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        stmt.bindLong(5, value.getAppId());
        if (value.getImageUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getImageUrl());
        }
        if (value.getVideoUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getVideoUrl());
        }
        if (value.getWebUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getWebUrl());
        }
        if (value.getNativeUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getNativeUrl());
        }
        stmt.bindLong(10, value.getStartTime());
        stmt.bindLong(11, value.getEndTime());
        stmt.bindLong(12, value.getCreatedTime());
        stmt.bindLong(13, value.getUpdatedTime());
      }
    };
    this.updateAdapterOfBanner = new EntityDeletionOrUpdateAdapter<Banner>(db) {
      @Override
      public String createQuery() {
        // The id appears twice: once among the SET values and once as the fourteenth parameter in
        // the WHERE clause.
        return "UPDATE OR FAIL `Banner` SET `id` = ?,`lessonType` = ?,`lessonTypeDesc` = ?,`commodityList` = ?,`appId` = ?,`imageUrl` = ?,`videoUrl` = ?,`webUrl` = ?,`nativeUrl` = ?,`startTime` = ?,`endTime` = ?,`createdTime` = ?,`updatedTime` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Banner value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getLessonType());
        if (value.getLessonTypeDesc() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLessonTypeDesc());
        }
        String _tmp;
        _tmp = LessonTypeConverter.commoditiesToString(value.getCommodityList());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        stmt.bindLong(5, value.getAppId());
        if (value.getImageUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getImageUrl());
        }
        if (value.getVideoUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getVideoUrl());
        }
        if (value.getWebUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getWebUrl());
        }
        if (value.getNativeUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getNativeUrl());
        }
        stmt.bindLong(10, value.getStartTime());
        stmt.bindLong(11, value.getEndTime());
        stmt.bindLong(12, value.getCreatedTime());
        stmt.bindLong(13, value.getUpdatedTime());
        // The WHERE id comes from the same object, so the row whose id matches the banner is the
        // one rewritten.
        stmt.bindLong(14, value.getId());
      }
    };
    this.preparedStmtOfDeleteAll = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "delete from banner";
        return _query;
      }
    };
  }

  @Override
  public void insert(Banner banner) {
    // If the insert throws, for example on a duplicate id under OR FAIL, setTransactionSuccessful
    // is skipped and endTransaction rolls back.
    db.beginTransaction();
    try {
      insertionAdapterOfBanner.insert(banner);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void insertBanners(Banner... banners) {
    db.beginTransaction();
    try {
      // Every banner in the array is written in one transaction, so a failure rolls back the whole
      // batch; an empty array inserts nothing.
      insertionAdapterOfBanner_1.insert(banners);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(Banner banner) {
    db.beginTransaction();
    try {
      // The count of changed rows from handle is discarded, so a banner whose id matches no row
      // changes nothing and no error is raised.
      updateAdapterOfBanner.handle(banner);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction starts and released in finally, after
    // endTransaction, so it goes back for reuse even if the delete throws.
    final SupportSQLiteStatement _stmt = preparedStmtOfDeleteAll.acquire();
    db.beginTransaction();
    try {
      // The query names the table in lower case, which matches `Banner` because SQLite table names
      // ignore case.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<Banner> getAll() {
    final String _sql = "select * from banner";
    // Zero bind arguments; the pooled query object is returned with release in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      // Column positions are looked up once before the loop; getColumnIndexOrThrow throws if a
      // column is missing from the result.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLessonType = _cursor.getColumnIndexOrThrow("lessonType");
      final int _cursorIndexOfLessonTypeDesc = _cursor.getColumnIndexOrThrow("lessonTypeDesc");
      final int _cursorIndexOfCommodities = _cursor.getColumnIndexOrThrow("commodityList");
      final int _cursorIndexOfAppId = _cursor.getColumnIndexOrThrow("appId");
      final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("imageUrl");
      final int _cursorIndexOfVideoUrl = _cursor.getColumnIndexOrThrow("videoUrl");
      final int _cursorIndexOfWebUrl = _cursor.getColumnIndexOrThrow("webUrl");
      final int _cursorIndexOfNativeUrl = _cursor.getColumnIndexOrThrow("nativeUrl");
      final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("startTime");
      final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("endTime");
      final int _cursorIndexOfCreatedTime = _cursor.getColumnIndexOrThrow("createdTime");
      final int _cursorIndexOfUpdatedTime = _cursor.getColumnIndexOrThrow("updatedTime");
      // The list is sized from the row count; an empty table yields an empty list, not null.
      final List<Banner> _result = new ArrayList<Banner>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Banner _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpLessonType;
        _tmpLessonType = _cursor.getInt(_cursorIndexOfLessonType);
        final String _tmpLessonTypeDesc;
        _tmpLessonTypeDesc = _cursor.getString(_cursorIndexOfLessonTypeDesc);
        final List<Commodity> _tmpCommodities;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfCommodities);
        // The stored string, which may be NULL, goes back through the same converter the adapters
        // used to write it.
        _tmpCommodities = LessonTypeConverter.parseCommodities(_tmp);
        final int _tmpAppId;
        _tmpAppId = _cursor.getInt(_cursorIndexOfAppId);
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        final String _tmpVideoUrl;
        _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
        final String _tmpWebUrl;
        _tmpWebUrl = _cursor.getString(_cursorIndexOfWebUrl);
        final String _tmpNativeUrl;
        _tmpNativeUrl = _cursor.getString(_cursorIndexOfNativeUrl);
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        final long _tmpEndTime;
        _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
        final long _tmpCreatedTime;
        _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
        final long _tmpUpdatedTime;
        _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
        // Constructor arguments follow the same thirteen-column order as the insert statements.
        _item = new Banner(_tmpId,_tmpLessonType,_tmpLessonTypeDesc,_tmpCommodities,_tmpAppId,_tmpImageUrl,_tmpVideoUrl,_tmpWebUrl,_tmpNativeUrl,_tmpStartTime,_tmpEndTime,_tmpCreatedTime,_tmpUpdatedTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
