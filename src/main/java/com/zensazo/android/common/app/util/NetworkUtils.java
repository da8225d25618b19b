package com.zensazo.android.common.app.util;

/**
 * Connectivity checks on the active network.
 */
public abstract class NetworkUtils {

    public static boolean hasNetwork() {
        return DeviceUtils.hasNetwork();
    }

    public static boolean hasWifi() {
        return DeviceUtils.hasWifi();
    }
}
