/*
 * Persists Product rows and reads them back via Room. The constructor builds four statements on
 * the shared database: insert-or-fail, insert-or-replace, update-or-fail keyed by id, and
 * delete-all. The three writers call bindProduct, so placeholders 1 to 11 line up with the column
 * list in each query. Lists and nested objects are written as text by their converters and parsed
 * back in getAll, while the two prices travel as doubles and status and type as integers. Each
 * write's transaction is marked successful only after its statement returns.
 */
package com.vallenix.android.eva.lesson.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.vallenix.android.eva.lesson.data.DisplayInfo;
import com.vallenix.android.eva.lesson.data.DisplayInfoConverter;
import com.vallenix.android.eva.lesson.data.Product;
import com.vallenix.android.eva.lesson.data.ProductTagsTypeConverter;
import com.vallenix.android.eva.lesson.data.ShareInfo;
import com.vallenix.android.eva.lesson.data.ShareInfoConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO for the Product table. Each write runs in its own transaction; insert fails on an
 * existing id while insertProducts replaces the stored row. tags, displayInfo and shareInfo are
 * stored as JSON text through their converters.
 */
@SuppressWarnings("unchecked")
public class ProductDao_Impl extends ProductDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfProduct;

  private final EntityInsertionAdapter __insertionAdapterOfProduct_1;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfProduct;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ProductDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProduct = new EntityInsertionAdapter<Product>(__db) {
      @Override
      public String createQuery() {
        // nullif maps an id of 0 to NULL. If id is the integer primary key, SQLite then picks the
        // next free id.
        return "INSERT OR FAIL INTO `Product`(`id`,`category`,`title`,`description`,`tags`,`displayInfo`,`displayOriginPrice`,`displayActualPrice`,`status`,`type`,`shareInfo`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Product value) {
        bindProduct(stmt, value);
      }
    };
    this.__insertionAdapterOfProduct_1 = new EntityInsertionAdapter<Product>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE resolves a key clash by deleting the old row and inserting this one, so every
        // column is overwritten, not merged.
        return "INSERT OR REPLACE INTO `Product`(`id`,`category`,`title`,`description`,`tags`,`displayInfo`,`displayOriginPrice`,`displayActualPrice`,`status`,`type`,`shareInfo`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Product value) {
        bindProduct(stmt, value);
      }
    };
    this.__updateAdapterOfProduct = new EntityDeletionOrUpdateAdapter<Product>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1-11 come from bindProduct and the WHERE id is bound at 12, so both ends of
        // the statement use the same id.
        return "UPDATE OR FAIL `Product` SET `id` = ?,`category` = ?,`title` = ?,`description` = ?,`tags` = ?,`displayInfo` = ?,`displayOriginPrice` = ?,`displayActualPrice` = ?,`status` = ?,`type` = ?,`shareInfo` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Product value) {
        bindProduct(stmt, value);
        stmt.bindLong(12, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from product";
        return _query;
      }
    };
  }

  /** Binds positions 1-11 in the column order of the Product table. */
  private static void bindProduct(SupportSQLiteStatement stmt, Product value) {
    // These binds must follow the column list in both INSERT queries and the SET part of the
    // UPDATE. Moving one column shifts every later value into the wrong field.
    stmt.bindLong(1, value.getId());
    if (value.getCategory() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getCategory());
    }
    if (value.getTitle() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getTitle());
    }
    if (value.getDescription() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getDescription());
    }
    final String _tmp5;
    // A converter's null result is stored as SQL NULL rather than as text, so getAll passes null
    // to the matching parser.
    _tmp5 = ProductTagsTypeConverter.tagsToString(value.getTags());
    if (_tmp5 == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, _tmp5);
    }
    final String _tmp6;
    _tmp6 = DisplayInfoConverter.displayInfoToString(value.getDisplayInfo());
    if (_tmp6 == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, _tmp6);
    }
    // Prices go in as 8-byte REAL values and getAll reads them with getDouble, so a stored double
    // comes back unchanged.
    stmt.bindDouble(7, value.getDisplayOriginPrice());
    stmt.bindDouble(8, value.getDisplayActualPrice());
    stmt.bindLong(9, value.getStatus());
    stmt.bindLong(10, value.getType());
    final String _tmp11;
    _tmp11 = ShareInfoConverter.shareInfosToString(value.getShareInfo());
    if (_tmp11 == null) {
      stmt.bindNull(11);
    } else {
      stmt.bindString(11, _tmp11);
    }
  }

  @Override
  public void insert(Product product) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfProduct.insert(product);
      // This is reached only when insert returns. A duplicate id makes OR FAIL throw first, so
      // endTransaction rolls back and the caller sees the exception.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertProducts(Product... product) {
    __db.beginTransaction();
    try {
      // All products in the array share this one transaction, so a failure on any of them leaves
      // none written.
      __insertionAdapterOfProduct_1.insert(product);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(Product product) {
    __db.beginTransaction();
    try {
      __updateAdapterOfProduct.handle(product);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction and released only after endTransaction, so
    // it is free for the next call even if the delete fails.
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
  public List<Product> getAll() {
    final String _sql = "select * from product";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Looking columns up by name lets the mapping survive a different column order in the table.
      // An absent column throws IllegalArgumentException.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
      final int _cursorIndexOfDisplayInfo = _cursor.getColumnIndexOrThrow("displayInfo");
      final int _cursorIndexOfDisplayOriginPrice = _cursor.getColumnIndexOrThrow("displayOriginPrice");
      final int _cursorIndexOfDisplayActualPrice = _cursor.getColumnIndexOrThrow("displayActualPrice");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfShareInfo = _cursor.getColumnIndexOrThrow("shareInfo");
      // Capacity is set to the row count, and a table with no rows returns an empty list.
      final List<Product> _result = new ArrayList<Product>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Product _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final List<String> _tmpTags;
        // The three text columns written by the converters in bindProduct are parsed back here by
        // the matching converter. A NULL column reaches the parser as null.
        _tmpTags = ProductTagsTypeConverter.parseTags(_cursor.getString(_cursorIndexOfTags));
        final DisplayInfo _tmpDisplayInfo;
        _tmpDisplayInfo = DisplayInfoConverter.parseDisplayInfo(_cursor.getString(_cursorIndexOfDisplayInfo));
        final double _tmpDisplayOriginPrice;
        _tmpDisplayOriginPrice = _cursor.getDouble(_cursorIndexOfDisplayOriginPrice);
        final double _tmpDisplayActualPrice;
        _tmpDisplayActualPrice = _cursor.getDouble(_cursorIndexOfDisplayActualPrice);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final ShareInfo _tmpShareInfo;
        _tmpShareInfo = ShareInfoConverter.parseShareInfos(_cursor.getString(_cursorIndexOfShareInfo));
        // The 11 values are passed by position. Swapping two of the same type, such as the two
        // prices or status and type, would still compile but would mix the fields.
        _item = new Product(_tmpId,_tmpCategory,_tmpTitle,_tmpDescription,_tmpTags,_tmpDisplayInfo,_tmpDisplayOriginPrice,_tmpDisplayActualPrice,_tmpStatus,_tmpType,_tmpShareInfo);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and query are released in finally even when a converter throws during parsing.
      _cursor.close();
      _statement.release();
    }
  }
}
