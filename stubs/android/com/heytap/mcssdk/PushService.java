// Stand-in for the OPPO (HeyTap) push SDK's com.heytap.mcssdk.PushService (a vendor push service no
// registry serves). The app's subclass is declared in the manifest with ACTION_RECEIVE_MESSAGE; OPPO's
// push service starts it with EXTRA_TYPE and the message fields, and each start is handed to the matching
// processMessage on the main thread. (A notification click instead opens the activity the notification
// names, with the payload as extras.)
package com.heytap.mcssdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.heytap.mcssdk.mode.AppMessage;
import com.heytap.mcssdk.mode.CommandMessage;
import com.heytap.mcssdk.mode.SptDataMessage;

public class PushService extends Service {

    public static final String ACTION_RECEIVE_MESSAGE = "com.heytap.mcs.action.RECEIVE_MCS_MESSAGE";
    /** One of the TYPE_* values. */
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_DESCRIPTION = "description";
    public static final String EXTRA_COMMAND = "command";
    public static final String EXTRA_RESPONSE_CODE = "code";

    public static final int TYPE_APP_MESSAGE = 4096;
    public static final int TYPE_COMMAND = 4097;
    public static final int TYPE_SPT_DATA = 4103;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            dispatch(intent);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    private void dispatch(Intent intent) {
        Context context = getApplicationContext();
        switch (intent.getIntExtra(EXTRA_TYPE, 0)) {
            case TYPE_APP_MESSAGE:
                processMessage(context, new AppMessage(intent.getStringExtra(EXTRA_TITLE),
                        intent.getStringExtra(EXTRA_CONTENT)));
                break;
            case TYPE_COMMAND:
                processMessage(context, new CommandMessage(intent.getIntExtra(EXTRA_COMMAND, 0),
                        intent.getIntExtra(EXTRA_RESPONSE_CODE, 0), intent.getStringExtra(EXTRA_CONTENT)));
                break;
            case TYPE_SPT_DATA:
                processMessage(context, new SptDataMessage(intent.getStringExtra(EXTRA_CONTENT),
                        intent.getStringExtra(EXTRA_DESCRIPTION)));
                break;
            default:
                break;
        }
    }

    public void processMessage(Context context, CommandMessage commandMessage) {
    }

    public void processMessage(Context context, AppMessage appMessage) {
    }

    public void processMessage(Context context, SptDataMessage sptDataMessage) {
    }
}
