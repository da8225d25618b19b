package com.vallenix.android.eva.sobot

import android.content.Context
import android.util.Log

import com.vallenix.android.eva.toast.toast

/*
 * Stand-in for the customer-service chat, which ran on the Sobot chat SDK (a hosted service whose SDK
 * and servers cannot be had here). Opening the chat only tells the user that it is unavailable; the
 * login and logout hooks only log.
 */

private const val TAG = "SobotHelper"

object SobotHelper {

    /** Would open the customer-service chat; here it shows that the chat is unavailable. */
    fun startSobotChat(context: Context?) {
        Log.w(TAG, "customer-service chat is not available")
        toast("在线客服暂不可用")
    }

    /** Would end the chat session of the user who logs out. */
    fun exitSobotChat(context: Context) {
        Log.i(TAG, "exit customer-service chat (not available)")
    }
}

/** Would reconnect the chat with the newly logged-in user. */
fun reconnectCustomerService(context: Context) {
    Log.i(TAG, "reconnect customer-service chat (not available)")
}
