/*
 * Keeps stored items in a single SQLite table keyed by item key, holding the JSON value and the
 * time it was written. Writes replace any row with the same key, reads return the newest rows
 * first up to a limit, and deletes of many keys run in one transaction.
 */
package com.zensazo.android.common.frog.core.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

public class FrogSQLiteHelper extends SQLiteOpenHelper {

	final static String frogKeyValueTable = "frogKeyValueTable";
	final static String keyColumn = "_key";
	final static String valueColumn = "_value";
	final static String timeColumn = "_time";

	public FrogSQLiteHelper(Context context) {
		this(context, "frogKeyValueDB", 1);
	}

	public FrogSQLiteHelper(Context context, String name, int version) {
		super(context, name, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Dropping first means creation always starts from an empty table, even if one already
		// exists.
		db.execSQL("DROP TABLE IF EXISTS " + frogKeyValueTable);
		final String sql = String.format("CREATE TABLE %s (%s VARCHAR PRIMARY KEY, %s TEXT, %s BIGINT)",
				frogKeyValueTable, keyColumn, valueColumn, timeColumn);
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	public void clear() {
		getWritableDatabase().delete(frogKeyValueTable, null, null);
	}

	public void put(String key, String value) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(keyColumn, key);
		initialValues.put(valueColumn, value);
		initialValues.put(timeColumn, System.currentTimeMillis());
		// CONFLICT_REPLACE overwrites a row with the same key and refreshes its time instead of
		// failing.
		getWritableDatabase().insertWithOnConflict(frogKeyValueTable, null, initialValues,
				SQLiteDatabase.CONFLICT_REPLACE);
	}


	public List<Pair<String, String>> fetch(int withSize) {
		List<Pair<String /* frog key */, String /* frog json*/>> returnValues = new ArrayList<>();
		Cursor cursor = null;
		try {
			// Rows are ordered by write time descending and capped at withSize, e.g. withSize 100
			// over 250 rows returns the 100 most recently written.
			cursor = getWritableDatabase().query(
				frogKeyValueTable,
				new String[] {keyColumn, valueColumn},
				null,
				null,
				null,
				null,
				String.format(Locale.getDefault(), " %s DESC", timeColumn),
				String.format(Locale.getDefault(), " %d ", withSize));

			// Columns are looked up by name, so the projection order does not matter.
			while (cursor.moveToNext()) {
				String key = cursor.getString(cursor.getColumnIndex(keyColumn));
				String value = cursor.getString(cursor.getColumnIndex(valueColumn));
				returnValues.add(new Pair<String, String>(key, value));
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return returnValues;
	}

	public void remove(Collection<String> keys) {
		SQLiteDatabase db = getWritableDatabase();
		// One transaction applies all deletes together; if any delete throws, endTransaction
		// without setTransactionSuccessful rolls them all back.
		db.beginTransaction();
		try {
			for (String key: keys) {
				String sql = String.format("delete from %s where %s=?", frogKeyValueTable, keyColumn);
				db.execSQL(sql, new Object[] {key});
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public int count() {
		SQLiteDatabase db = getWritableDatabase();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("SELECT COUNT(*) FROM " + frogKeyValueTable, null);
			if (cursor.moveToFirst()) {
				return cursor.getInt(0);
			}
			// Zero is returned if the count query yields no row.
			return 0;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

}
