/*
 * Gathers device and network facts for reporting. It provides a JSON string for feedback, a cached
 * DeviceInfo, and helpers for the network class, the phone identifier, the Wi-Fi MAC and a local
 * IP. System services come from the YTKDeviceUtils base. getDeviceInfo sets the build fields once.
 * On every call it refreshes the user id and calls getNetworkType. It calls getImeiEsn only while
 * no id is held and READ_PHONE_STATE is granted.
 */
package com.vallenix.android.eva.util

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.TelephonyManager

import com.vallenix.android.eva.data.DeviceInfo
import com.google.gson.JsonObject
import com.zensazo.android.common.app.YtkRuntime
import com.zensazo.android.common.app.util.DeviceUtils as YTKDeviceUtils
import com.zensazo.android.common.app.util.NetworkUtils

import java.net.NetworkInterface
import java.net.SocketException

import pub.devrel.easypermissions.EasyPermissions

object DeviceUtils : YTKDeviceUtils() {

    // for feedback
    val deviceInfoForFeedback : String
        get() {
            // A fresh JsonObject is built on each read, so the user and space values reflect the
            // moment of the call.
            return JsonObject().apply {
                addProperty("userId", UserLogic.userId)
                addProperty("userAccount", UserLogic.userAccount)
                addProperty("phoneInfo", PhoneInfo.build().writeJson())
                // The SD card state is stored as the text "exists" or "none", not as a boolean.
                addProperty("sdcard", if (YTKDeviceUtils.hasSdCard()) "exists" else "none")
                addProperty("availableSpace", YTKDeviceUtils.getAvailableSpace())
            }.toString()
        }

    /**
     * Created on the first getDeviceInfo call and then reused, so every caller gets the same
     * instance, including later field updates.
     */
    private var deviceInfo: DeviceInfo? = null
    fun getDeviceInfo(): DeviceInfo {

        // Version, OS, model and brand are filled only when the instance is created, since they
        // come from build constants and the installed package.
        if (deviceInfo == null) {
            deviceInfo = DeviceInfo()
            deviceInfo!!.appVersion = YTKDeviceUtils.getVersionName()
            deviceInfo!!.osVersion = Build.VERSION.RELEASE
            deviceInfo!!.model = Build.MODEL
            deviceInfo!!.manufacturer = Build.BRAND
        }

        // The user id and network class are overwritten on every call, so a login change or a
        // network switch shows up on the next call.
        deviceInfo!!.userId = UserLogic.userId
        deviceInfo!!.net = getNetworkType()

        // The id is read at most once it succeeds. If the permission is granted later, or
        // getImeiEsn returns null, a later call tries again.
        if (deviceInfo!!.deviceId == null &&
                EasyPermissions.hasPermissions(
                        YtkRuntime.getAppContext(), android.Manifest.permission.READ_PHONE_STATE)) {
            deviceInfo!!.deviceId = getImeiEsn()
        }

        return deviceInfo as DeviceInfo
    }

    /**
     * Wi-Fi wins over cellular. Otherwise the telephony type maps to "2G", "3G" or "4G", and any
     * type not listed here stays "unknown".
     */
    fun getNetworkType(): String {
        var networkType = "unknown"
        if (NetworkUtils.hasWifi()) {
            networkType = "wifi"
        } else {
            val tm = YTKDeviceUtils.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            when (tm.networkType) {
                // 1      GPRS
                // 2      EDGE
                // 4      CDMA
                // 7      1×RTT
                // 11     IDEN
                TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_IDEN -> {
                    networkType = "2G"
                }

                // 3      UMTS
                // 8      HSDPA
                // 9      HSUPA
                // 10     HSPA
                // 12     EVDO_B
                // 15     HSPA+
                // 14     EHRPD
                // 5      EVDO_0
                // 6      EVDO_A
                TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_HSPAP, TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A -> {
                    networkType = "3G"
                    // 13     LTE
                }

                TelephonyManager.NETWORK_TYPE_LTE -> {
                    networkType = "4G"
                }
            }
        }
        return networkType
    }

    /**
     * Any Throwable from reading the id, such as a SecurityException without permission, yields
     * null instead of propagating.
     */
    fun getImeiEsn(): String? {
        val tm = YTKDeviceUtils.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        var result: String?
        try {
            result = tm.deviceId
        } catch (t: Throwable) {
            result = null
        }

        return result
    }

    fun getMacAddress(): String {
        val wifi = YTKDeviceUtils.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val info = wifi.connectionInfo
        return info.macAddress
    }

    /**
     * Interfaces and their addresses are walked in enumeration order, and the first non-loopback
     * address wins. It may be IPv4 or IPv6. An empty string is returned when there is none or on
     * SocketException.
     */
    fun getLocalIpAddress(): String {
        try {
            val en = NetworkInterface.getNetworkInterfaces()
            while (en.hasMoreElements()) {
                val intf = en.nextElement()
                val enumIpAddr = intf.inetAddresses
                while (enumIpAddr.hasMoreElements()) {
                    val inetAddress = enumIpAddr.nextElement()
                    if (!inetAddress.isLoopbackAddress) {
                        return inetAddress.hostAddress
                    }
                }
            }
        } catch (ex: SocketException) {
        }

        return ""
    }
}
