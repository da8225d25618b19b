// Stand-in for the vivo push SDK's com.vivo.push.PushClient (a vendor push service no registry serves).
// Push works where vivo's push service app is installed. After initialize, turnOnPush succeeds and gives
// this install a registration id (made once and kept), delivered to the app's
// OpenClientPushMessageReceiver as the push service would. Results come on the main thread.
package com.vivo.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.vivo.push.sdk.OpenClientPushMessageReceiver;
import com.vivo.push.util.VivoPushException;

import java.util.UUID;

public class PushClient {

    private static final String PUSH_SERVICE_PACKAGE = "com.vivo.pushservice";

    public static final int STATE_SUCCESS = 0;
    /** initialize was not called first. */
    public static final int STATE_NOT_INITIALIZED = 1002;
    /** The device has no vivo push service. */
    public static final int STATE_NOT_SUPPORTED = 101;

    private static final String PREFS = "vivo.push.stand-in";
    private static final String KEY_REG_ID = "reg_id";

    private static PushClient instance;

    private final Context context;
    private volatile boolean initialized;

    private PushClient(Context context) {
        this.context = context;
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient(context.getApplicationContext());
        }
        return instance;
    }

    public void initialize() {
        initialized = true;
    }

    public boolean isSupport() {
        try {
            context.getPackageManager().getPackageInfo(PUSH_SERVICE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Throws when the app declares no receiver for ACTION_RECEIVE. */
    public void checkManifest() throws VivoPushException {
        Intent intent = new Intent(OpenClientPushMessageReceiver.ACTION_RECEIVE).setPackage(context.getPackageName());
        if (context.getPackageManager().queryBroadcastReceivers(intent, 0).isEmpty()) {
            throw new VivoPushException("no receiver for " + OpenClientPushMessageReceiver.ACTION_RECEIVE);
        }
    }

    public void turnOnPush(final IPushActionListener listener) {
        final int state = !initialized ? STATE_NOT_INITIALIZED : !isSupport() ? STATE_NOT_SUPPORTED : STATE_SUCCESS;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStateChanged(state);
                }
                if (state == STATE_SUCCESS) {
                    Intent intent = new Intent(OpenClientPushMessageReceiver.ACTION_RECEIVE);
                    intent.setPackage(context.getPackageName());
                    intent.putExtra(OpenClientPushMessageReceiver.EXTRA_TYPE, OpenClientPushMessageReceiver.TYPE_REG_ID);
                    intent.putExtra(OpenClientPushMessageReceiver.EXTRA_REG_ID, regId());
                    context.sendBroadcast(intent);
                }
            }
        });
    }

    private synchronized String regId() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String regId = prefs.getString(KEY_REG_ID, null);
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_REG_ID, regId).apply();
        }
        return regId;
    }
}
