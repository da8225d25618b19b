/*
 * Derives a numeric device id for the process. Build fields, the telephony device id, the serial
 * and the Android ID are joined into one string and turned into a name-based UUID. The UUID's text
 * is then MD5-hashed, and the first 8 bytes are kept as a long. The result is cached in a static
 * field after the first call.
 */
package com.zensazo.android.common.frog.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

public class GlobalIdUtils {

    private static long globalId;

    public static long getGlobalId(Context context) {
        // 0 marks "not computed yet". If hashing fails, generateId returns 0, so the computation
        // is repeated on every later call.
        if (globalId == 0L) {
            globalId = generateId(getUniquePsuedoID(context));
        }
        return globalId;
    }

    private static long generateId(String uniquePsuedoID) {
        // Stays 0 when halfDigest throws.
        long id = 0L;
        try {
            id = MD5Utils.halfDigest(uniquePsuedoID);
        } catch (Exception e) {
            // ignore
        }
        return id;
    }

    private static String getDeviceId(final Context context) {

        try {
            // Any exception, such as a SecurityException when phone-state permission is missing,
            // yields null.
            final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return telephonyManager != null ? telephonyManager.getDeviceId() : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static String getAndroidId(final Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private static String getUniquePsuedoID(Context context) {

        String id0 = Build.CPU_ABI + "_" + Build.CPU_ABI2;
        String id1 = Build.HARDWARE + "_" + Build.BOARD + "_" + Build.DEVICE + "_" + Build.PRODUCT;
        String id2 = Build.BRAND + "_" + Build.MODEL + "_" + Build.MANUFACTURER;
        // A null part becomes the literal text "null" in the concatenation, so a missing id still
        // produces a stable string.
        String id3 = getDeviceId(context) + "_" + Build.SERIAL + "_" + getAndroidId(context);

        // nameUUIDFromBytes makes an MD5-based version 3 UUID. getBytes() uses the platform
        // default charset.
        return UUID.nameUUIDFromBytes((id0 + "|" + id1 + "|" + id2 + "|" + id3).getBytes()).toString();
    }
}
