/*
 * Answers static device and app queries: package name and version, display metrics, a storage
 * directory, free space and the current network type. Every system lookup goes through
 * getAppContext, which comes from YtkRuntime. Package info and the storage directory are looked up
 * on first use and then kept in static fields. The storage directory comes from trying a fixed
 * list of roots in order, then falling back to external storage or the internal files dir.
 * getNetworkDesc reduces the active connection to one of the NET_DESC_ labels.
 */
package com.zensazo.android.common.app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.zensazo.android.common.app.YtkRuntime;

import java.io.File;

@SuppressWarnings("deprecation")
public abstract class DeviceUtils {

    private static final String TAG = "DeviceUtils";

    /**
     * Built during class initialization by calling getPackageName, so YtkRuntime must already hold
     * an app context before any member of DeviceUtils is first used. createStoreDir tries these in
     * array order; for package "a.b" the first entry is "/sdcard/android/data/a.b/".
     */
    private static final String[] STORE_ROOTS = {
            "/sdcard/android/data/" + DeviceUtils.getPackageName() + "/",
            "/mnt/sdcard/android/data/" + DeviceUtils.getPackageName() + "/",
            "/sdcard2/android/data/" + DeviceUtils.getPackageName() + "/",
            "/mnt/sdcard2/android/data/" + DeviceUtils.getPackageName() + "/",
            "/udisk/android/data/" + DeviceUtils.getPackageName() + "/",
            "/mnt/udisk/android/data/" + DeviceUtils.getPackageName() + "/"
            };

    public static int getPlatformCode() {
        return Build.VERSION.SDK_INT;
    }

    public static String getPackageName() {
        return getAppContext().getPackageName();
    }

    public static PackageManager getPackageManager() {
        return getAppContext().getPackageManager();
    }

    /**
     * Set only by a successful lookup, so after a failure it stays null and the next call tries
     * again.
     */
    private static PackageInfo packageInfo;

    /**
     * Looks up this app's own package with GET_META_DATA; on NameNotFoundException it logs and
     * returns whatever is cached, which is null if no lookup has succeeded.
     */
    private static PackageInfo getPackageInfo() {
        if (packageInfo == null) {
            try {
                packageInfo = getPackageManager().getPackageInfo(getPackageName(),
                        PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                L.e(TAG, e);
            }
        }
        return packageInfo;
    }

    public static String getVersionName() {
        return getPackageInfo().versionName;
    }

    public static int getVersionCode() {
        return getPackageInfo().versionCode;
    }

    public static DisplayMetrics getDisplayMetrics() {
        return getAppContext().getResources().getDisplayMetrics();
    }

    /**
     * Filled once by getStoreDir and never reset, so later changes in mounted storage do not
     * change the returned directory.
     */
    private static File EXTERNAL_DIR;

    public static File getStoreDir() {
        if (EXTERNAL_DIR == null) {
            EXTERNAL_DIR = createStoreDir();
        }
        return EXTERNAL_DIR;
    }

    /**
     * With mounted external storage this gives "<external root>/Android/data/<package>". Without
     * it, this gives the app's internal files dir.
     */
    private static File getDefaultStoreDir() {
        if (DeviceUtils.hasSdCard()) {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/Android/data/"
                    + DeviceUtils.getPackageName();
            return new File(path);
        } else {
            return getAppContext().getApplicationContext().getFilesDir();
        }
    }

    /**
     * Returns the first root that FileUtils.ensureDir accepts. If none is accepted, it returns the
     * default dir even when ensureDir rejected it, so callers always get a File that may not
     * exist.
     */
    private static File createStoreDir() {
        for (String root : STORE_ROOTS) {
            File dir = new File(root);
            if (FileUtils.ensureDir(dir)) {
                return dir;
            }
        }

        File defaultDir = getDefaultStoreDir();
        if (FileUtils.ensureDir(defaultDir)) {
            return defaultDir;
        } else {
            L.e(TAG, "create store-dir failed : " + defaultDir.getAbsolutePath());
            return defaultDir;
        }
    }

    /**
     * Bytes usable on the store dir's volume; File.getUsableSpace gives 0 when the path does not
     * name a volume.
     */
    public static long getAvailableSpace() {
        File dir = getStoreDir();
        return dir.getUsableSpace();
    }

    public static boolean hasSdCard() {
        // Only the exact MEDIA_MOUNTED state counts, so a read-only mount reports no card.
        return Environment.MEDIA_MOUNTED.equalsIgnoreCase(Environment.getExternalStorageState());
    }

    public static final String NET_DESC_WIFI = "wifi";
    public static final String NET_DESC_2G = "2G";
    public static final String NET_DESC_3G = "3G";
    public static final String NET_DESC_4G = "4G";
    public static final String NET_DESC_OFFLINE = "offline";
    public static final String NET_DESC_MOBILE = "mobile";

    /**
     * Stays "offline" unless the active network is connected. Wi-Fi gives "wifi", and any other
     * type is classed by its subtype, e.g. LTE gives "4G". The result is logged at debug level on
     * every call.
     */
    public static String getNetworkDesc() {
        String net = NET_DESC_OFFLINE;
        NetworkInfo info = getNetworkInfo();
        if (info != null && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                net = NET_DESC_WIFI;
            } else {
                net = getNetworkClass(info.getSubtype());
            }
        }
        L.d(TAG, "network = " + net);

        return net;
    }

    static boolean hasNetwork() {
        final NetworkInfo info = getNetworkInfo();
        return info != null && info.isConnected();
    }

    static boolean hasWifi() {
        final NetworkInfo info = getNetworkInfo();
        return info != null && info.isConnected()
                && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * getActiveNetworkInfo returns null when there is no default network, which is why every
     * caller checks for null.
     */
    public static NetworkInfo getNetworkInfo() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return connMgr.getActiveNetworkInfo();
    }

    protected static Object getSystemService(String serviceName) {
        return getAppContext().getSystemService(serviceName);
    }

    protected static Context getAppContext(){
        return YtkRuntime.getAppContext();
    }

    /**
     * Groups telephony subtypes by generation. Only LTE counts as 4G, and any subtype not listed,
     * including unknown ones, falls to "mobile". For example, HSPA gives "3G".
     */
    private static String getNetworkClass(int subtype) {
        switch (subtype) {
        case TelephonyManager.NETWORK_TYPE_1xRTT:
        case TelephonyManager.NETWORK_TYPE_CDMA:
        case TelephonyManager.NETWORK_TYPE_EDGE:
        case TelephonyManager.NETWORK_TYPE_GPRS:
        case TelephonyManager.NETWORK_TYPE_IDEN:
            return NET_DESC_2G;
        case TelephonyManager.NETWORK_TYPE_EHRPD:
        case TelephonyManager.NETWORK_TYPE_EVDO_0:
        case TelephonyManager.NETWORK_TYPE_EVDO_A:
        case TelephonyManager.NETWORK_TYPE_EVDO_B:
        case TelephonyManager.NETWORK_TYPE_HSDPA:
        case TelephonyManager.NETWORK_TYPE_HSPA:
        case TelephonyManager.NETWORK_TYPE_HSPAP:
        case TelephonyManager.NETWORK_TYPE_HSUPA:
        case TelephonyManager.NETWORK_TYPE_UMTS:
            return NET_DESC_3G;
        case TelephonyManager.NETWORK_TYPE_LTE:
            return NET_DESC_4G;
        default:
            return NET_DESC_MOBILE;
        }
    }

}
