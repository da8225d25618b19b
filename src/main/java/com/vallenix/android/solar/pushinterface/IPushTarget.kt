package com.vallenix.android.solar.pushinterface

import android.content.Context

/**
 * One push channel behind a shared API, so each channel's SDK can be initialized and registered as
 * its own module.
 */
interface IPushTarget {
    /**
     * 初始化 Push SDK, 方便模块化分开注册
     */
    fun initSDK(context: Context)

    /**
     *
     * 当前设备是否支持当前 push 通道
     */
    fun isSupportPush(context: Context): Boolean

    /**
     * 设置当前 target 消息处理回调
     */
    fun setPushHandler(handler: IPushHandler?)

    /**
     * 设置当前 target push 的token回调
     */
    fun setPushTokenCallback(callback: IPushTokenCallback)

    /**
     * 对当前target的enable进行设置
     */
    fun setTargetEnable(context: Context, enable: Boolean)

    /**
     * 向当前 target 进行注册
     */
    fun registerSDK(context: Context)
}
