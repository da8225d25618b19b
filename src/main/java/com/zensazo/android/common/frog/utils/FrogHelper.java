/*
 * Gathers device, SIM, display and app-version details into a Header for outgoing logs, and maps a
 * NetworkInfo to a small integer network class. createHeader takes the device id from
 * GlobalIdUtils, falls back to the package versionName when no app version is given, and computes
 * the screen diagonal in inches from pixels and dpi. getNetworkType returns the ordinal of the Net
 * enum, so the order of that enum is part of the reported value.
 */
package com.zensazo.android.common.frog.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zensazo.android.common.frog.core.data.Header;

public class FrogHelper {

    public static Header createHeader(Context context,
                                      long userId,
                                      String appVersion,
                                      String vendor) {
        // GlobalIdUtils caches the id for the process after the first successful computation.
        String deviceId = String.valueOf(GlobalIdUtils.getGlobalId(context));

        String androidVersion = android.os.Build.VERSION.RELEASE;
        // A null or empty appVersion falls back to the package versionName, which is itself null
        // if the lookup fails.
        String appVer = TextUtils.isEmpty(appVersion)
                ? getAppVersion(context)
                : appVersion;
        String name = android.os.Build.MODEL;
        String manufacture = android.os.Build.MANUFACTURER;

        SimCardInfo simCardInfo = new SimCardInfo(context);

        String operator = simCardInfo.getProvidersName();
        String phone = simCardInfo.getNativePhoneNumber();
        String imei = simCardInfo.getIMEI();

        int resolutionWidth = context.getResources().getDisplayMetrics().widthPixels;
        int resolutionHeight = context.getResources().getDisplayMetrics().heightPixels;
        float physicalSizeX = context.getResources().getDisplayMetrics().xdpi;
        float physicalSizeY = context.getResources().getDisplayMetrics().ydpi;
        // Diagonal in inches. Example: 1080 px at xdpi 432 is 2.5 in, and 1920 px at ydpi 432 is
        // about 4.44 in, giving sqrt(6.25 + 19.75), about 5.1 in.
        double physicalSize = Math.sqrt(Math.pow(resolutionWidth / physicalSizeX, 2)
                + Math.pow(resolutionHeight / physicalSizeY, 2));
        
        Header header = new Header(userId, 2, deviceId, androidVersion, appVer, name,
                manufacture, operator, phone, physicalSize, resolutionWidth, resolutionHeight, imei);
        header.putExtension("vendor", vendor);
        return header;
    }

    /**
     * Returns null when the package cannot be found; the exception is only printed.
     */
    private static String getAppVersion(Context context) {
        String versionName = null;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static int getNetworkType(NetworkInfo info) {

        Net ret = Net.unknown;

        // A null or disconnected network returns 0, which is the same value as Net.unknown's
        // ordinal.
        if (info == null || !info.isConnected()) {
            return 0;
        }

        // Every non-wifi type, not only mobile, is classified by its subtype in the switch below.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            ret = Net.wifi;
        } else {
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    ret = Net.G2;
                    break;

                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    ret = Net.G3;
                    break;

                case TelephonyManager.NETWORK_TYPE_LTE:
                    ret = Net.G4;
                    break;

                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                default:
                    ret = Net.unknown;
                    break;
            }
        }

        // Ordinals are unknown 0, wifi 1, G2 2, G3 3 and G4 4, so for example an LTE connection
        // returns 4.
        return ret.ordinal();
    }

    /**
     * Reordering these constants or inserting new ones changes the numbers reported, because
     * callers receive ordinal().
     */
    public enum Net {
        unknown,
        wifi,
        G2,
        G3,
        G4
    }
}
