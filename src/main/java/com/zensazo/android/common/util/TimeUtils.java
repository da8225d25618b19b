package com.zensazo.android.common.util;

public abstract class TimeUtils {

    /**
     * Whether at least duration ms have passed since start, measured with the current time.
     */
    public static boolean isLongEnough(long start, long duration) {
        return isLongEnough(start, System.currentTimeMillis(), duration);
    }

    /**
     * Whether the two times lie at least duration ms apart, in either order.
     */
    public static boolean isLongEnough(long start, long end, long duration) {
        return Math.abs(end - start) >= duration;
    }
}
