/*
 * Captures a snapshot of device build properties, addresses, network description, SDK level and
 * app version in read-only fields of a BaseData object. Values are read once in init, and the
 * private constructor makes build() the only way to create one, so a fresh snapshot needs a new
 * build() call.
 */
package com.vallenix.android.eva.util

import android.os.Build
import com.zensazo.android.common.app.util.SdkUtils
import com.zensazo.android.common.data.BaseData
import java.util.Date

/**
 * 用户手机基本信息
 */
class PhoneInfo private constructor() : BaseData() {

    val BOARD: String
    val BOOTLOADER: String
    val BRAND: String
    val CPU_ABI: String
    val CPU_ABI2: String
    val DEVICE: String
    val DISPLAY: String
    val FINGERPRINT: String
    val HARDWARE: String
    val HOST: String
    val ID: String
    val IP: String
    val MAC: String
    val MANUFACTURER: String
    val MODEL: String
    val NETWORK: String
    val PRODUCT: String
    val RADIO: String
    val SDK: String
    val TAGS: String
    val TIME: String
    val TYPE: String
    val USER: String
    val VERSION: String

    /**
     * Most fields copy android.os.Build constants directly; IP and MAC come from this package's
     * DeviceUtils, while NETWORK and VERSION come from the common library's class of the same
     * name.
     */
    init {
        this.BOARD = Build.BOARD
        this.BOOTLOADER = Build.BOOTLOADER
        this.BRAND = Build.BRAND
        this.CPU_ABI = Build.CPU_ABI
        this.CPU_ABI2 = Build.CPU_ABI2
        this.DEVICE = Build.DEVICE
        this.DISPLAY = Build.DISPLAY
        this.FINGERPRINT = Build.FINGERPRINT
        this.HARDWARE = Build.HARDWARE
        this.HOST = Build.HOST
        this.ID = Build.ID
        this.IP = DeviceUtils.getLocalIpAddress()
        this.MAC = DeviceUtils.getMacAddress()
        this.MANUFACTURER = Build.MANUFACTURER
        this.MODEL = Build.MODEL
        this.NETWORK = com.zensazo.android.common.app.util.DeviceUtils.getNetworkDesc()
        this.PRODUCT = Build.PRODUCT
        this.RADIO = Build.RADIO
        this.SDK = SdkUtils.getSdkVersion().toString()
        this.TAGS = Build.TAGS
        // Build.TIME is milliseconds since the epoch; wrapping it in Date and calling toGMTString
        // stores readable GMT text instead of a raw number.
        this.TIME = Date(Build.TIME).toGMTString()
        this.TYPE = Build.TYPE
        this.USER = Build.USER
        this.VERSION = com.zensazo.android.common.app.util.DeviceUtils.getVersionName()
    }

    companion object {

        fun build(): PhoneInfo {
            return PhoneInfo()
        }

    }

}
