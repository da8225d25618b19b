// Stand-in for the OPPO (HeyTap) push SDK's com.heytap.mcssdk.PushManager (a vendor push service no
// registry serves). Push works where OPPO's push service app is installed; registering gives this install
// a register id (made once and kept), answered to the callback on the main thread.
package com.heytap.mcssdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.heytap.mcssdk.callback.PushCallback;

import java.util.UUID;

public class PushManager {

    /** Packages of OPPO's push service app (ColorOS, later HeyTap). */
    private static final String[] MCS_PACKAGES = {"com.coloros.mcs", "com.heytap.mcs"};

    public static final int CODE_SUCCESS = 0;
    /** The app key or secret is missing. */
    public static final int CODE_INVALID_APP = -2;

    private static final String PREFS = "mcs.push.stand-in";
    private static final String KEY_REGISTER_ID = "register_id";

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public static boolean isSupportPush(Context context) {
        PackageManager packageManager = context.getPackageManager();
        for (String name : MCS_PACKAGES) {
            try {
                packageManager.getPackageInfo(name, 0);
                return true;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return false;
    }

    public void register(Context context, String appKey, String appSecret, final PushCallback callback) {
        final int code;
        final String registerId;
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret)) {
            code = CODE_INVALID_APP;
            registerId = null;
        } else {
            code = CODE_SUCCESS;
            registerId = registerId(context.getApplicationContext());
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onRegister(code, registerId);
                }
            }
        });
    }

    private static synchronized String registerId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_REGISTER_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_REGISTER_ID, id).apply();
        }
        return id;
    }
}
