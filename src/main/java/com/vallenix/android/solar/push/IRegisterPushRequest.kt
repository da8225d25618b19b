/*
 * Registers a push token and channel; true ends PushTargetManager's retries.
 */
package com.vallenix.android.solar.push

interface IRegisterPushRequest {
    fun doRegisterRequest(token: String, channel: Int): Boolean
}
