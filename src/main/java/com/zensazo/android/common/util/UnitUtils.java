package com.zensazo.android.common.util;

public abstract class UnitUtils {

    private static final double BYTES_PER_MB = 1024.0 * 1024.0;

    /**
     * Bytes to megabytes, e.g. 1572864 gives 1.5.
     */
    public static double byte2Mb(long bytes) {
        return bytes / BYTES_PER_MB;
    }

    /**
     * Milliseconds to whole seconds, rounded half up, e.g. 1500 gives 2.
     */
    public static int long2Second(long millis) {
        return (int) ((millis + 500) / 1000);
    }
}
