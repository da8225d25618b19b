/*
 * Maps a cursor row to the int in column 0 and ignores any other columns.
 */
package com.zensazo.android.common.database.mapper;

import android.database.Cursor;

public class IntegerRowMapper implements RowMapper<Integer> {

    @Override
    public Integer mapRow(Cursor cursor) throws Exception {
        return cursor.getInt(0);
    }
}
