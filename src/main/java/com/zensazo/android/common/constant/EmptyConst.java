/*
 * Shared placeholder values: zero-length strings and arrays stand for empty results, 0 marks empty
 * ids or values, and -1 marks invalid ones.
 */
package com.zensazo.android.common.constant;

public interface EmptyConst {

    String EMPTY_STRING = "";

    char EMPTY_CHARACTER = 0;

    int[] EMPTY_INT_ARRAY = new int[0];

    String[] EMPTY_STRING_ARRAY = new String[0];

    String EMPTY_JSON_STRING = "{}";

    int EMPTY_VALUE = 0;

    int EMPTY_ID = 0;

    int INVALID_ID = -1;

    int INVALID_VALUE = -1;
}
