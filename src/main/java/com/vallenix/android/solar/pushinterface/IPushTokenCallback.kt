package com.vallenix.android.solar.pushinterface

/**
 * Receives device tokens; channel is one of the CHANNEL_ID_* constants.
 */
interface IPushTokenCallback {
    /**
     * 当前 push 的设备token 回调接口
     *
     * @param token   设备 token
     * @param channel push 渠道的类型
     */
    fun onToken(token: String, channel: Int)
}
