/*
 * Turns the current cursor row into one object; YtkDbHelper logs and skips rows whose mapping
 * throws.
 */
package com.zensazo.android.common.database.mapper;

import android.database.Cursor;

public interface RowMapper<T> {

    T mapRow(Cursor cursor) throws Exception;
}
