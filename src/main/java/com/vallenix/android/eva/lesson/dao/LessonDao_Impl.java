/*
 * Stores and reads Lesson rows through Room. The constructor prepares four statements on the one
 * database: a failing insert, a replacing insert, an update keyed by id and a delete-all. The
 * three row-writing statements share bindLesson, so their first four placeholders always match the
 * column list. getAll maps each cursor row back into a Lesson and turns the commodity list back
 * from text with LessonTypeConverter.
 */
package com.vallenix.android.eva.lesson.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.vallenix.android.eva.lesson.data.Commodity;
import com.vallenix.android.eva.lesson.data.Lesson;
import com.vallenix.android.eva.lesson.data.LessonTypeConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO for the Lesson table. Each write runs in its own transaction; insert fails on an
 * existing id while insertLessons replaces the stored row.
 */
@SuppressWarnings("unchecked")
public class LessonDao_Impl extends LessonDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfLesson;

  private final EntityInsertionAdapter __insertionAdapterOfLesson_1;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfLesson;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public LessonDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLesson = new EntityInsertionAdapter<Lesson>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so when id is the table's integer primary key SQLite
        // assigns a fresh id instead of inserting row 0.
        return "INSERT OR FAIL INTO `Lesson`(`id`,`lessonType`,`lessonTypeDesc`,`commodityList`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Lesson value) {
        bindLesson(stmt, value);
      }
    };
    this.__insertionAdapterOfLesson_1 = new EntityInsertionAdapter<Lesson>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Lesson`(`id`,`lessonType`,`lessonTypeDesc`,`commodityList`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Lesson value) {
        bindLesson(stmt, value);
      }
    };
    this.__updateAdapterOfLesson = new EntityDeletionOrUpdateAdapter<Lesson>(__db) {
      @Override
      public String createQuery() {
        // The fifth placeholder is the WHERE id. SET also writes id with the same value, so this
        // statement never changes the key itself.
        return "UPDATE OR FAIL `Lesson` SET `id` = ?,`lessonType` = ?,`lessonTypeDesc` = ?,`commodityList` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Lesson value) {
        bindLesson(stmt, value);
        stmt.bindLong(5, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from lesson";
        return _query;
      }
    };
  }

  /** Binds positions 1-4 in the column order id, lessonType, lessonTypeDesc, commodityList. */
  private static void bindLesson(SupportSQLiteStatement stmt, Lesson value) {
    stmt.bindLong(1, value.getId());
    stmt.bindLong(2, value.getLessonType());
    if (value.getLessonTypeDesc() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getLessonTypeDesc());
    }
    final String _tmp;
    // The converter's text form of the list goes in column 4, and a null result from it is stored
    // as SQL NULL.
    _tmp = LessonTypeConverter.commoditiesToString(value.getCommodityList());
    if (_tmp == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, _tmp);
    }
  }

  @Override
  public void insert(Lesson lesson) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfLesson.insert(lesson);
      // This is skipped when insert throws, so endTransaction rolls the insert back and the
      // exception reaches the caller.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertLessons(Lesson... lessons) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfLesson_1.insert(lessons);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(Lesson lesson) {
    __db.beginTransaction();
    try {
      // handle runs the update once. A Lesson whose id matches no row changes nothing and raises
      // no error.
      __updateAdapterOfLesson.handle(lesson);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The shared statement is acquired before the transaction and released in finally after it
    // ends, so it returns for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<Lesson> getAll() {
    final String _sql = "select * from lesson";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are located by name, so the table's physical column order does not matter. A
      // missing column throws IllegalArgumentException.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLessonType = _cursor.getColumnIndexOrThrow("lessonType");
      final int _cursorIndexOfLessonTypeDesc = _cursor.getColumnIndexOrThrow("lessonTypeDesc");
      final int _cursorIndexOfCommodityList = _cursor.getColumnIndexOrThrow("commodityList");
      // The list is sized to the row count. An empty table gives an empty list, never null.
      final List<Lesson> _result = new ArrayList<Lesson>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Lesson _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpLessonType;
        _tmpLessonType = _cursor.getInt(_cursorIndexOfLessonType);
        final String _tmpLessonTypeDesc;
        _tmpLessonTypeDesc = _cursor.getString(_cursorIndexOfLessonTypeDesc);
        final List<Commodity> _tmpCommodityList;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfCommodityList);
        // parseCommodities reverses the commoditiesToString call in bindLesson. A NULL column
        // reaches it as null.
        _tmpCommodityList = LessonTypeConverter.parseCommodities(_tmp);
        _item = new Lesson(_tmpId,_tmpLessonType,_tmpLessonTypeDesc,_tmpCommodityList);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query run even if a row fails to parse, so neither is
      // left open.
      _cursor.close();
      _statement.release();
    }
  }
}
