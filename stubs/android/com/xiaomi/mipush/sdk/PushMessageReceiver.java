// Stand-in for the Xiaomi MiPush SDK's com.xiaomi.mipush.sdk.PushMessageReceiver (a vendor push service
// no registry serves). The app's subclass is declared in the manifest with the RECEIVE_MESSAGE action;
// MiPushClient (or the push service) sends it that action with EXTRA_TYPE and EXTRA_MESSAGE, and
// onReceive hands the message to the matching callback.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.Serializable;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    /** One of the TYPE_* values. */
    public static final String EXTRA_TYPE = "mipush_type";
    /** A MiPushMessage, or a MiPushCommandMessage for the command and register types. */
    public static final String EXTRA_MESSAGE = "mipush_message";

    public static final int TYPE_PASS_THROUGH = 1;
    public static final int TYPE_NOTIFICATION_ARRIVED = 2;
    public static final int TYPE_NOTIFICATION_CLICKED = 3;
    public static final int TYPE_COMMAND_RESULT = 4;
    public static final int TYPE_REGISTER_RESULT = 5;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION_RECEIVE_MESSAGE.equals(intent.getAction())) {
            return;
        }
        Serializable message = intent.getSerializableExtra(EXTRA_MESSAGE);
        int type = intent.getIntExtra(EXTRA_TYPE, 0);
        if (type == TYPE_COMMAND_RESULT || type == TYPE_REGISTER_RESULT) {
            if (!(message instanceof MiPushCommandMessage)) {
                Log.w("MiPush", "command result without a command message");
                return;
            }
            if (type == TYPE_COMMAND_RESULT) {
                onCommandResult(context, (MiPushCommandMessage) message);
            } else {
                onReceiveRegisterResult(context, (MiPushCommandMessage) message);
            }
            return;
        }
        if (!(message instanceof MiPushMessage)) {
            Log.w("MiPush", "push of type " + type + " without a message");
            return;
        }
        switch (type) {
            case TYPE_PASS_THROUGH:
                onReceivePassThroughMessage(context, (MiPushMessage) message);
                break;
            case TYPE_NOTIFICATION_ARRIVED:
                onNotificationMessageArrived(context, (MiPushMessage) message);
                break;
            case TYPE_NOTIFICATION_CLICKED:
                onNotificationMessageClicked(context, (MiPushMessage) message);
                break;
            default:
                Log.w("MiPush", "unknown push type " + type);
        }
    }

    /** A message for the app only, shown to nobody. */
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
