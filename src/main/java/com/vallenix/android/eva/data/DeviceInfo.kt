package com.vallenix.android.eva.data

import com.zensazo.android.common.data.BaseData

/**
 * Only userId and device have non-null defaults; userId starts at 0, and device starts as
 * "android" but stays reassignable.
 */
class DeviceInfo : BaseData() {
    /**
     * 应用的版本号
     */
    var appVersion: String? = null

    /**
     * 设备 ID 号
     */
    var deviceId: String? = null

    /**
     * 制造商
     */
    var manufacturer: String? = null

    /**
     * 简要说明
     */
    var message: String? = null

    /**
     * 机型
     */
    var model: String? = null

    /**
     * 网络
     */
    var net: String? = null

    /**
     * 操作系统的版本
     */
    var osVersion: String? = null

    /**

     * 用户的ID号
     */
    var userId: Int = 0

    /**
     * 应用所运行的硬件及系统, 这里是 android
     */
    var device = "android"
}
