/*
 * Relays Xiaomi push SDK callbacks into the app's push layer. Message callbacks build a PushInfo
 * from the message's content, title and description and hand it to the handler held in
 * XiaomiPushTarget's companion. Command and registration results are turned into a status string,
 * logged, and on success copied into this instance's fields. The registration id is passed to the
 * token callback held in the same companion. Both companion fields are set through
 * XiaomiPushTarget, and when either is null the matching event is logged but reaches nothing else.
 */
package com.vallenix.android.solar.push.xiaomi

import android.content.Context
import com.vallenix.android.solar.pushinterface.L
import com.vallenix.android.solar.pushinterface.PushInfo
import com.xiaomi.mipush.sdk.MiPushCommandMessage
import com.xiaomi.mipush.sdk.MiPushMessage
import com.xiaomi.mipush.sdk.PushMessageReceiver

class MiPushMessageReceiver : PushMessageReceiver() {
    private val TAG = "MIPushReceiver"
    /**
     * Filled from successful command results and from incoming messages; onReceiveRegisterResult
     * is the only place that reads mRegId.
     */
    private var mRegId: String? = null
    private var mTopic: String? = null
    private var mAlias: String? = null
    private var mAccount: String? = null
    private var mStartTime: String? = null
    private var mEndTime: String? = null

    //透传消息
    override fun onReceivePassThroughMessage(context: Context, message: MiPushMessage) {
        // The superclass runs first, then the message is forwarded, then the topic or alias is
        // recorded.
        super.onReceivePassThroughMessage(context, message)
        val title = message.title
        val content = message.description
        val targetContent = message.content

        L.d(TAG, "onReceivePassThroughMessage: ${message}")
        L.d(TAG, "onReceivePassThroughMessage: ${targetContent}")
        // PushInfo takes the payload first, then title, then description, the same order in all
        // three message callbacks.
        XiaomiPushTarget.mPushHandler?.onMessageReceived(context, PushInfo(targetContent, title, content))

        // Topic wins over alias: a message with both only updates mTopic, and one with neither
        // leaves both fields as they were.
        if (!message.topic.isNullOrEmpty()) {
            mTopic = message.topic
        } else if (!message.alias.isNullOrEmpty()) {
            mAlias = message.alias
        }
    }

    override fun onNotificationMessageClicked(context: Context, message: MiPushMessage) {
        super.onNotificationMessageClicked(context, message)
        val title = message.title
        val content = message.description
        val targetContent = message.content

        L.d(TAG, "onNotificationMessageClicked: ${message}")
        L.d(TAG, "onNotificationMessageClicked: ${targetContent}")
        XiaomiPushTarget.mPushHandler?.onNotificationClick(context, PushInfo(targetContent, title, content))

        if (!message.topic.isNullOrEmpty()) {
            mTopic = message.topic
        } else if (!message.alias.isNullOrEmpty()) {
            mAlias = message.alias
        }
    }

    override fun onNotificationMessageArrived(context: Context, message: MiPushMessage) {
        super.onNotificationMessageArrived(context, message)
        // Prints the arrival time in epoch milliseconds next to the three text fields.
        L.d(TAG, "time:${System.currentTimeMillis()} title:${message.title} desc:${message.description} content:${message.content}")
        val title = message.title
        val content = message.description
        val targetContent = message.content

        L.d(TAG, "onNotificationMessageArrived: ${message}")
        L.d(TAG, "onNotificationMessageArrived: ${targetContent}")
        XiaomiPushTarget.mPushHandler?.onNotificationArrived(context, PushInfo(targetContent, title, content))

        if (!message.topic.isNullOrEmpty()) {
            mTopic = message.topic
        } else if (!message.alias.isNullOrEmpty()) {
            mAlias = message.alias
        }
    }

    override fun onCommandResult(context: Context, miPushCommandMessage: MiPushCommandMessage) {
        super.onCommandResult(context, miPushCommandMessage)

        L.d(TAG, "onCommandResult: ${miPushCommandMessage}")

        val command = miPushCommandMessage.command
        val arguments = miPushCommandMessage.commandArguments
        // getOrNull yields null instead of throwing when the argument list is short or missing, so
        // the success branches may store null.
        val cmdArg1 = arguments?.getOrNull(0)
        val cmdArg2 = arguments?.getOrNull(1)
        // The matched command name picks the field to update; the result string is only used for
        // logging.
        val result: String = when(command) {
            "register" -> {
                // A resultCode of 0 counts as success; any other code keeps the field and logs the
                // SDK's reason.
                if (miPushCommandMessage.resultCode == 0L) {
                    mRegId = cmdArg1
                    "COMMAND_REGISTER_SUCCESS"
                } else {
                    "COMMAND_REGISTER_FAIL:" + miPushCommandMessage.reason
                }
            }
            "set-alias" -> {
                if (miPushCommandMessage.resultCode == 0L) {
                    mAlias = cmdArg1
                    "COMMAND_SET_ALIAS_SUCCESS"
                } else {
                    "COMMAND_SET_ALIAS_FAIL:" + miPushCommandMessage.reason
                }
            }
            "unset-alias" -> {
                if (miPushCommandMessage.resultCode == 0L) {
                    mAlias = cmdArg1
                    "COMMAND_UNSET_ALIAS_SUCCESS"
                } else {
                    "COMMAND_UNSET_ALIAS_FAIL:" + miPushCommandMessage.reason
                }
            }
            "set-account" -> {
                if (miPushCommandMessage.resultCode == 0L) {
                    mAccount = cmdArg1
                    "COMMAND_SET_ACCOUNT_SUCCESS"
                } else {
                    "COMMAND_SET_ACCOUNT_FAIL:" + miPushCommandMessage.reason
                }
            }
            "unset-account" -> {
                if (miPushCommandMessage.resultCode == 0L) {
                    mAccount = cmdArg1
                    "COMMAND_UNSET_ACCOUNT_SUCCESS"
                } else {
                    "COMMAND_UNSET_ACCOUNT_FAIL:" + miPushCommandMessage.reason
                }
            }
            "subscribe-topic" -> {
                if (miPushCommandMessage.resultCode == 0L) {
                    mTopic = cmdArg1
                    "COMMAND_SUBSCRIBE_TOPIC_SUCCESS"
                } else {
                    "COMMAND_SUBSCRIBE_TOPIC_FAIL:" + miPushCommandMessage.reason
                }
            }
            "unsubscibe-topic" -> {
                if (miPushCommandMessage.resultCode == 0L) {
                    mTopic = cmdArg1
                    "COMMAND_UNSUBSCRIBE_TOPIC_SUCCESS"
                } else {
                    "COMMAND_UNSUBSCRIBE_TOPIC_FAIL: " + miPushCommandMessage.reason
                }
            }
            "accept-time" -> {
                // For arguments A and B, this logs "COMMAND_SET_ACCEPT_TIME:startTime:AendTime:B",
                // with no separator before "endTime".
                if (miPushCommandMessage.resultCode == 0L) {
                    mStartTime = cmdArg1
                    mEndTime = cmdArg2
                    "COMMAND_SET_ACCEPT_TIME:startTime:${mStartTime}endTime:$mEndTime"
                } else {
                    "COMMAND_SET_ACCEPT_TIME_FAIL:" + miPushCommandMessage.reason
                }
            }
            else -> {
                // Any command not listed logs only the SDK's reason text.
                miPushCommandMessage.reason
            }
        }
        L.d(TAG, "onCommandResult: $result")
    }

    override fun onReceiveRegisterResult(context: Context, message: MiPushCommandMessage) {
        super.onReceiveRegisterResult(context, message)
        L.d(TAG, "onReceiveRegisterResult: ${message}")
        val command = message.command
        val arguments = message.commandArguments
        val cmdArg1 = arguments?.getOrNull(0)
        // Only a "register" command updates mRegId; a failed register keeps whatever id this
        // instance already held.
        val result: String = if (command == "register") {
            if (message.resultCode == 0L) {
                mRegId = cmdArg1
                "COMMAND_REGISTER_SUCCESS"
            } else {
                "COMMAND_REGISTER_FAIL"
            }
        } else {
            message.reason
        }

        L.d(TAG, "onReceiveRegisterResult: $result")
        L.d(TAG, "onReceiveRegisterResult: ${mRegId}")
        // The callback fires only when mRegId is non-null, so it gets no call when no id has been
        // stored. The constant 4 is passed unchanged with the id.
        mRegId?.also { token ->
            XiaomiPushTarget.mTokenCallback?.onToken(token, 4)
        }
    }
}
