/*
 * Static passthroughs to android.util.Base64: each method hands its arguments unchanged to the
 * matching platform call, and the flags are the platform's own values.
 */
package com.zensazo.android.common.util;

import android.util.Base64;

/**
 * Thin wrapper over android.util.Base64; the flags are the same.
 */
public abstract class Base64Utils {

    public static final int DEFAULT = Base64.DEFAULT;
    /**
     * Leaves out the line breaks that DEFAULT puts into long encoded output.
     */
    public static final int NO_WRAP = Base64.NO_WRAP;

    public static byte[] decode(String str, int flags) {
        return Base64.decode(str, flags);
    }

    public static byte[] decode(byte[] input, int flags) {
        return Base64.decode(input, flags);
    }

    public static String encodeToString(byte[] input, int flags) {
        return Base64.encodeToString(input, flags);
    }

    public static byte[] encode(byte[] input, int flags) {
        return Base64.encode(input, flags);
    }
}
