package com.zensazo.android.common.util;

public abstract class NumberUtils {

    public static int toInt(String str) {
        return toInt(str, 0);
    }

    /**
     * Parses a decimal int after trimming; null or unparsable input gives defaultValue.
     */
    public static int toInt(String str, int defaultValue) {
        if (str == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
