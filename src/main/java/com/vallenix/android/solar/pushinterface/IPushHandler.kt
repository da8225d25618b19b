/*
 * Callbacks for push messages, notification arrivals and notification clicks, each with a
 * PushInfo.
 */
package com.vallenix.android.solar.pushinterface

import android.content.Context

interface IPushHandler {
    fun onMessageReceived(context: Context, info: PushInfo);
    fun onNotificationArrived(context: Context, info: PushInfo);
    fun onNotificationClick(context: Context, info: PushInfo);
}
