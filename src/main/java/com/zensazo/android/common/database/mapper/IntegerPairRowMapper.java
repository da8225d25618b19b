/*
 * Maps a cursor row to a Pair of the ints in columns 0 and 1, so the query must select at least
 * two columns.
 */
package com.zensazo.android.common.database.mapper;

import android.database.Cursor;
import android.util.Pair;

public class IntegerPairRowMapper implements RowMapper<Pair<Integer, Integer>> {

    @Override
    public Pair<Integer, Integer> mapRow(Cursor cursor) throws Exception {
        return new Pair<Integer, Integer>(cursor.getInt(0), cursor.getInt(1));
    }
}
