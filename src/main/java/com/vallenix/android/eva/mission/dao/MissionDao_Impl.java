/*
 * Stores and reads MissionEntity rows for each user through Room. The constructor prepares four
 * statements, all bound to the same RoomDatabase: a single insert that fails on conflict, a batch
 * insert that replaces conflicting rows, an update keyed on id and userId, and a shared
 * delete-by-user statement. Each write runs inside its own transaction, which is committed only
 * when no exception is thrown. getUserMissions reads every row for a user and converts each stored
 * mission string back with parseMission.
 */
package com.vallenix.android.eva.mission.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class MissionDao_Impl extends MissionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfMissionEntity;

  private final EntityInsertionAdapter __insertionAdapterOfMissionEntity_1;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfMissionEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteUserMissions;

  public MissionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMissionEntity = new EntityInsertionAdapter<MissionEntity>(__db) {
      @Override
      public String createQuery() {
        // Used by insert(MissionEntity); a conflicting row makes the call throw.
        return "INSERT OR FAIL INTO `MissionEntity`(`id`,`userId`,`mission`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MissionEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getUserId());
        final String _tmp;
        _tmp = MissionTypeConverter.missionToString(value.getMission());
        // A null converted mission is stored as SQL NULL.
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
      }
    };
    // Used by insertMissions; OR REPLACE overwrites any existing row that conflicts instead of
    // failing.
    this.__insertionAdapterOfMissionEntity_1 = new EntityInsertionAdapter<MissionEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `MissionEntity`(`id`,`userId`,`mission`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MissionEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getUserId());
        final String _tmp;
        _tmp = MissionTypeConverter.missionToString(value.getMission());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
      }
    };
    this.__updateAdapterOfMissionEntity = new EntityDeletionOrUpdateAdapter<MissionEntity>(__db) {
      @Override
      public String createQuery() {
        // Slots 4 and 5 repeat the entity's id and userId, so only the matching row is rewritten;
        // no match means no change.
        return "UPDATE OR FAIL `MissionEntity` SET `id` = ?,`userId` = ?,`mission` = ? WHERE `id` = ? AND `userId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MissionEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getUserId());
        final String _tmp;
        _tmp = MissionTypeConverter.missionToString(value.getMission());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        stmt.bindLong(4, value.getId());
        stmt.bindLong(5, value.getUserId());
      }
    };
    // The statement is compiled once and reused; each call must acquire it and release it
    // afterwards.
    this.__preparedStmtOfDeleteUserMissions = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from missionentity where userId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(MissionEntity missionEntity) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfMissionEntity.insert(missionEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertMissions(MissionEntity... missions) {
    __db.beginTransaction();
    try {
      // All rows go in one transaction, so if any insert throws, none are kept; an empty array
      // writes nothing.
      __insertionAdapterOfMissionEntity_1.insert(missions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(MissionEntity missionEntity) {
    __db.beginTransaction();
    try {
      __updateAdapterOfMissionEntity.handle(missionEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteUserMissions(int userId) {
    // Acquired before the transaction begins, and released in the finally block after
    // endTransaction so it is returned even on failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUserMissions.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, userId);
      // The count of deleted rows is not used; a user with no missions simply deletes nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUserMissions.release(_stmt);
    }
  }

  @Override
  public List<MissionEntity> getUserMissions(int userId) {
    final String _sql = "select * from missionentity where userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfMission = _cursor.getColumnIndexOrThrow("mission");
      // The list is sized to the cursor's row count, and no matching rows gives an empty list, not
      // null.
      final List<MissionEntity> _result = new ArrayList<MissionEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MissionEntity _item;
        _item = new MissionEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmp;
        // A NULL column comes back as a null string and is passed to parseMission unchanged.
        _tmp = _cursor.getString(_cursorIndexOfMission);
        _item.setMission(MissionTypeConverter.parseMission(_tmp));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
