/*
 * Default database schema version, usable as the version argument of YtkDbHelper.
 */
package com.zensazo.android.common.database.constant;

public interface DbConst {

    int DEFAULT_VERSION = 1;
}
