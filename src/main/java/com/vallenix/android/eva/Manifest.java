/*
 * String constants for two permission names, each prefixed with the package name followed by
 * ".permission.".
 */
package com.vallenix.android.eva;

public final class Manifest {

    public static final class permission {
        public static final String MIPUSH_RECEIVE = "com.vallenix.android.eva.permission.MIPUSH_RECEIVE";
        public static final String PROCESS_PUSH_MSG = "com.vallenix.android.eva.permission.PROCESS_PUSH_MSG";
    }
}
