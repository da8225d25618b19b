package com.zensazo.android.common.app.util;

import android.os.Build;

/**
 * Checks of the running platform version; "under X" means the API level is below that release.
 */
public abstract class SdkUtils {

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean isUnder3_0() {
        return getSdkVersion() < Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean isUnder4_4() {
        return getSdkVersion() < Build.VERSION_CODES.KITKAT;
    }

    public static boolean isUnder5_0() {
        return getSdkVersion() < Build.VERSION_CODES.LOLLIPOP;
    }
}
