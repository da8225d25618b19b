@file:JvmName("IPushHandlerKt")

package com.vallenix.android.solar.pushinterface

/**
 * 推送渠道的类型
 */
const val CHANNEL_ID_XINGE = 1 // 腾讯信鸽
/**
 * These ids are the channel value in IPushTokenCallback.onToken; 2 and 3 are skipped.
 */
const val CHANNEL_ID_XIAOMI = 4 // 小米
const val CHANNEL_ID_HUAWEI = 5 // 华为
const val CHANNEL_ID_OPPO = 6 // OPPO
const val CHANNEL_ID_VIVO = 7 // vivo
