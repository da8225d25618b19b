// Stand-in for the vivo push SDK's com.vivo.push.sdk.OpenClientPushMessageReceiver (a vendor push service
// no registry serves). The app's subclass is declared in the manifest with ACTION_RECEIVE; vivo's push
// service sends it a registration id (TYPE_REG_ID, EXTRA_REG_ID) or a clicked notification
// (TYPE_NOTIFICATION_CLICKED, EXTRA_MESSAGE), and onReceive hands each to its callback.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;

import java.io.Serializable;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_RECEIVE = "com.vivo.pushclient.action.RECEIVE";
    public static final String EXTRA_TYPE = "vivo_push_type";
    public static final String EXTRA_REG_ID = "reg_id";
    /** An UPSNotificationMessage. */
    public static final String EXTRA_MESSAGE = "message";

    public static final int TYPE_REG_ID = 1;
    public static final int TYPE_NOTIFICATION_CLICKED = 2;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION_RECEIVE.equals(intent.getAction())) {
            return;
        }
        switch (intent.getIntExtra(EXTRA_TYPE, 0)) {
            case TYPE_REG_ID:
                String regId = intent.getStringExtra(EXTRA_REG_ID);
                if (regId != null) {
                    onReceiveRegId(context, regId);
                }
                break;
            case TYPE_NOTIFICATION_CLICKED:
                Serializable message = intent.getSerializableExtra(EXTRA_MESSAGE);
                if (message instanceof UPSNotificationMessage) {
                    onNotificationMessageClicked(context, (UPSNotificationMessage) message);
                }
                break;
            default:
                break;
        }
    }

    public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
    }

    public void onReceiveRegId(Context context, String regId) {
    }
}
