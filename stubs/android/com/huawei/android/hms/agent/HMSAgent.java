// Stand-in for the Huawei HMS Agent's com.huawei.android.hms.agent.HMSAgent (a vendor push service no
// registry serves). After init, connect succeeds and Push.getToken gives this install a token (made once
// and kept), delivered to the app's PushReceiver with the REGISTRATION action, as HMS would. Results come
// on the main thread.
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.huawei.hms.support.api.push.PushReceiver;

import java.util.UUID;

public final class HMSAgent {

    public static final int RESULT_SUCCESS = 0;
    /** init was not called, or with neither an application nor an activity. */
    public static final int RESULT_NOT_INITIALIZED = -1000;

    private static final String PREFS = "hms.push.stand-in";
    private static final String KEY_TOKEN = "token";

    private static volatile Context appContext;

    private HMSAgent() {
    }

    /** Either may be null; false when both are. */
    public static boolean init(Application application, Activity activity) {
        Context context = application != null ? application : activity != null ? activity.getApplication() : null;
        if (context == null) {
            return false;
        }
        appContext = context;
        return true;
    }

    public static void connect(Activity activity, final ConnectHandler handler) {
        final int rst = appContext == null ? RESULT_NOT_INITIALIZED : RESULT_SUCCESS;
        post(new Runnable() {
            @Override
            public void run() {
                if (handler != null) {
                    handler.onConnect(rst);
                }
            }
        });
    }

    public static final class Push {

        private Push() {
        }

        public static void getToken(final GetTokenHandler handler) {
            final Context context = appContext;
            post(new Runnable() {
                @Override
                public void run() {
                    if (context == null) {
                        if (handler != null) {
                            handler.onResult(RESULT_NOT_INITIALIZED);
                        }
                        return;
                    }
                    if (handler != null) {
                        handler.onResult(RESULT_SUCCESS);
                    }
                    Intent intent = new Intent(PushReceiver.ACTION_REGISTRATION);
                    intent.setPackage(context.getPackageName());
                    intent.putExtra(PushReceiver.EXTRA_DEVICE_TOKEN, token(context));
                    context.sendBroadcast(intent);
                }
            });
        }
    }

    private static synchronized String token(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_TOKEN, token).apply();
        }
        return token;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
