/*
 * Stores which mission ids were visited in which month, using Room. The constructor builds an
 * insert adapter, an update adapter and a reusable delete statement, all on one database. insert,
 * update and deleteNonDate each run their write inside a transaction, which commits only if the
 * write returns normally. getVisitedMissionIds reads one month's rows into new VisitedMissionId
 * objects.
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

public class VisitedMissionIdDao_Impl extends VisitedMissionIdDao {
  /**
   * Database that every adapter and statement below is bound to; all transactions and queries go
   * through it.
   */
  private final RoomDatabase __db;

  /**
   * Writes id and month with OR FAIL, so a constraint violation raises an error instead of
   * replacing or skipping the row.
   */
  private final EntityInsertionAdapter __insertionAdapterOfVisitedMissionId;

  /**
   * Matches rows by id: the id is bound once as the new value and again as the WHERE key.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfVisitedMissionId;

  /**
   * Compiled once and shared between calls through acquire and release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteNonDate;

  public VisitedMissionIdDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVisitedMissionId = new EntityInsertionAdapter<VisitedMissionId>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR FAIL INTO `VisitedMissionId`(`id`,`month`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VisitedMissionId value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getMonth());
      }
    };
    this.__updateAdapterOfVisitedMissionId = new EntityDeletionOrUpdateAdapter<VisitedMissionId>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR FAIL `VisitedMissionId` SET `id` = ?,`month` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VisitedMissionId value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getMonth());
        stmt.bindLong(3, value.getId());
      }
    };
    this.__preparedStmtOfDeleteNonDate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from visitedmissionid where month <> ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(VisitedMissionId item) {
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
    // insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfVisitedMissionId.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(VisitedMissionId item) {
    __db.beginTransaction();
    try {
      // Runs the update for this one item; when no row has that id, nothing changes and no error
      // is raised.
      __updateAdapterOfVisitedMissionId.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteNonDate(int date) {
    // The statement is acquired before the transaction and released after endTransaction in the
    // finally block, so it is given back even when execution fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNonDate.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Removes every row whose month differs from date; for example, date 7 keeps rows with month
      // 7 and deletes those with 6 or 8.
      _stmt.bindLong(_argIndex, date);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteNonDate.release(_stmt);
    }
  }

  @Override
  public List<VisitedMissionId> getVisitedMissionIds(int date) {
    final String _sql = "select * from visitedmissionid where month = ?";
    // The pooled query holds one bind argument and must be released, which the finally below does
    // after closing the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, date);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Throws if the result lacks the column; the finally block still closes the cursor and
      // releases the query.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMonth = _cursor.getColumnIndexOrThrow("month");
      // getCount presizes the list; a month with no rows yields an empty list, not null.
      final List<VisitedMissionId> _result = new ArrayList<VisitedMissionId>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VisitedMissionId _item;
        _item = new VisitedMissionId();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpMonth;
        _tmpMonth = _cursor.getInt(_cursorIndexOfMonth);
        _item.setMonth(_tmpMonth);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
