/*
 * URL router tied to the native scheme, plus static helpers that start the app's launcher
 * activity, optionally with another activity stacked on top, through the application context.
 */
package com.zensazo.android.common.router;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import com.zensazo.android.common.app.YtkRuntime;
import com.zensazo.android.common.app.util.DeviceUtils;
import com.zensazo.android.common.app.util.SdkUtils;

public class NativeRouter<T> extends UrlRouter<T> {
    public static final String PROTOCOL_NATIVE = "native";
    public static final String PREFIX_NATIVE = PROTOCOL_NATIVE + PROTOCOL_SUFFIX;

    public NativeRouter() {
        super();
    }

    public NativeRouter(String defaultHost) {
        super(defaultHost);
    }

    /**
     * Both init overloads return NativeRouter so that calls can be chained without a cast.
     */
    public NativeRouter<T> init(String[][] pathRules) {
        super.init(PROTOCOL_NATIVE, pathRules);
        return this;
    }

    @Override
    public NativeRouter<T> init(String[] validHosts, String[][] pathRules) {
        super.init(PROTOCOL_NATIVE, validHosts, pathRules);
        return this;
    }

    /**
     * The launch intent is resolved for this app's own package. isNewTask adds
     * FLAG_ACTIVITY_NEW_TASK, which the platform requires when starting from a non-activity
     * context.
     */
    public static void startApp(boolean isNewTask) {
        Context context = YtkRuntime.getAppContext();
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(
            DeviceUtils.getPackageName()
        );
        if (isNewTask) {
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(launchIntent);
    }

    public static void startActivity(Intent targetIntent) {
        Context context = YtkRuntime.getAppContext();
        Intent launchIntent = context.getPackageManager()
                .getLaunchIntentForPackage(DeviceUtils.getPackageName());
        startActivities(launchIntent, targetIntent);
    }

    @SuppressLint("NewApi")
    public static void startActivities(Intent launchIntent, Intent targetIntent) {
        Context context = YtkRuntime.getAppContext();
        // Below 3.0 the two intents are started one after another. setFlags replaces every flag
        // the caller put on targetIntent with NEW_TASK.
        if (SdkUtils.isUnder3_0()) {
            context.startActivity(launchIntent);
            targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(targetIntent);
        } else {
            Intent[] intents = new Intent[] {
                    launchIntent,
                    targetIntent
            };
            try {
                // The launch intent comes first, so it sits below the target in the back stack.
                context.startActivities(intents);
            } catch (Exception e) {
                // pass
            }
        }
    }
}
