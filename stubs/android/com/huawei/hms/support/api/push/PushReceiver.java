// Stand-in for the Huawei HMS push SDK's com.huawei.hms.support.api.push.PushReceiver (a vendor push
// service no registry serves). The app's subclasses are declared in the manifest with the actions below;
// HMS delivers a token (REGISTRATION, EXTRA_DEVICE_TOKEN), a pass-through message (RECEIVE, EXTRA_MSG_DATA
// bytes) and a notification click (CLICK, with the push payload under "pushMsg" in the extras), and
// onReceive hands each to its callback.
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class PushReceiver extends BroadcastReceiver {

    public static final String ACTION_REGISTRATION = "com.huawei.android.push.intent.REGISTRATION";
    public static final String ACTION_RECEIVE = "com.huawei.android.push.intent.RECEIVE";
    public static final String ACTION_CLICK = "com.huawei.android.push.intent.CLICK";

    public static final String EXTRA_DEVICE_TOKEN = "device_token";
    public static final String EXTRA_MSG_DATA = "msg_data";
    /** The clicked notification's payload: a JSON array of objects. */
    public static final String EXTRA_PUSH_MSG = "pushMsg";

    /** What happened to a notification. */
    public enum Event {
        NOTIFICATION_OPENED,
        NOTIFICATION_CLICK_BTN
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        if (ACTION_REGISTRATION.equals(action)) {
            String token = intent.getStringExtra(EXTRA_DEVICE_TOKEN);
            if (token != null) {
                onToken(context, token, extras);
            }
        } else if (ACTION_RECEIVE.equals(action)) {
            byte[] msg = intent.getByteArrayExtra(EXTRA_MSG_DATA);
            if (msg != null) {
                onPushMsg(context, msg, intent.getStringExtra(EXTRA_DEVICE_TOKEN));
            }
        } else if (ACTION_CLICK.equals(action)) {
            onEvent(context, Event.NOTIFICATION_OPENED, extras);
        }
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    public void onPushMsg(Context context, byte[] msg, String token) {
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }
}
