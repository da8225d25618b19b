/*
 * Reads and writes EpisodeEntity rows identified by id and userId through Room. The constructor
 * builds an insert adapter and an update adapter, and both turn the episode into a string with
 * EpisodeTypeConverter before binding it. insert and update each run inside a transaction.
 * getEpisode reads back at most one row and converts the stored string with parseEpisode.
 */
package com.vallenix.android.eva.mission.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

public class EpisodeDao_Impl extends EpisodeDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfEpisodeEntity;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfEpisodeEntity;

  public EpisodeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEpisodeEntity = new EntityInsertionAdapter<EpisodeEntity>(__db) {
      @Override
      public String createQuery() {
        // OR FAIL makes a constraint conflict throw instead of replacing the existing row.
        return "INSERT OR FAIL INTO `EpisodeEntity`(`id`,`userId`,`episode`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EpisodeEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getUserId());
        final String _tmp;
        _tmp = EpisodeTypeConverter.episodeToString(value.getEpisode());
        // A null string from the converter is stored as SQL NULL.
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
      }
    };
    this.__updateAdapterOfEpisodeEntity = new EntityDeletionOrUpdateAdapter<EpisodeEntity>(__db) {
      @Override
      public String createQuery() {
        // Slots 4 and 5 hold the entity's own id and userId, so the row is found by its key; if no
        // row matches, nothing changes.
        return "UPDATE OR FAIL `EpisodeEntity` SET `id` = ?,`userId` = ?,`episode` = ? WHERE `id` = ? AND `userId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EpisodeEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getUserId());
        final String _tmp;
        _tmp = EpisodeTypeConverter.episodeToString(value.getEpisode());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        stmt.bindLong(4, value.getId());
        stmt.bindLong(5, value.getUserId());
      }
    };
  }

  @Override
  public void insert(EpisodeEntity episode) {
    // setTransactionSuccessful is reached only when the insert does not throw; otherwise
    // endTransaction rolls the work back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEpisodeEntity.insert(episode);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(EpisodeEntity episode) {
    __db.beginTransaction();
    try {
      __updateAdapterOfEpisodeEntity.handle(episode);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public EpisodeEntity getEpisode(int id, int userId) {
    final String _sql = "select * from episodeentity where id = ? and userId = ?";
    // The query holds two arguments and is released in the finally block once the cursor is
    // closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, userId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfEpisode = _cursor.getColumnIndexOrThrow("episode");
      final EpisodeEntity _result;
      // Only the first row is read; for example, getEpisode(3, 7) with no matching row returns
      // null.
      if(_cursor.moveToFirst()) {
        _result = new EpisodeEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfEpisode);
        _result.setEpisode(EpisodeTypeConverter.parseEpisode(_tmp));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
