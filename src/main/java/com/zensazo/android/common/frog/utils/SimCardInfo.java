package com.zensazo.android.common.frog.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * SIM and phone details for the frog header. Each getter gives "" when the value is not
 * available or the app lacks the permission to read it.
 */
public class SimCardInfo {

    private final TelephonyManager telephonyManager;

    public SimCardInfo(Context context) {
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Name of the network operator, e.g. the carrier's display name.
     */
    public String getProvidersName() {
        try {
            return nonNull(telephonyManager.getSimOperatorName());
        } catch (Throwable t) {
            return "";
        }
    }

    @SuppressWarnings("MissingPermission")
    public String getNativePhoneNumber() {
        try {
            return nonNull(telephonyManager.getLine1Number());
        } catch (Throwable t) {
            return "";
        }
    }

    @SuppressWarnings({"MissingPermission", "deprecation"})
    public String getIMEI() {
        try {
            return nonNull(telephonyManager.getDeviceId());
        } catch (Throwable t) {
            return "";
        }
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
