/*
 * Process-wide singleton that sends local broadcasts and tracks which YtkActivity is current. Each
 * sendLocalBroadcast overload narrows to a plain Intent, which LocalBroadcastManager queues for
 * the app context. The Sync variants deliver to matching receivers before returning.
 * YtkActivity.onResume calls setCurrentActivity, and isCurrentForeground combines that reference
 * with the activity's paused flag.
 */
package com.zensazo.android.common.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;

import com.zensazo.android.common.app.YtkRuntime;
import com.zensazo.android.common.base.activity.YtkActivity;
import com.zensazo.android.common.base.broadcast.BroadcastIntent;

public class BaseRuntime extends YtkRuntime {

    protected static BaseRuntime me;
    protected YtkActivity currentActivity;

    protected BaseRuntime() {
        super();
    }

    public static BaseRuntime getInstance() {
        if (me == null) {
            synchronized (BaseRuntime.class) {
                if (me == null) {
                    me = new BaseRuntime();
                }
            }
        }
        return me;
    }

    public static void sendLocalBroadcast(@NonNull String action) {
        sendLocalBroadcast(action, null);
    }
    /**
     * Arguments are added to the wrapper only when non-null, so null and omitted arguments produce
     * the same intent.
     */
    public static void sendLocalBroadcast(@NonNull String action, @Nullable Bundle arguments) {
        BroadcastIntent intent = new BroadcastIntent(action);
        if (arguments != null) {
            intent.putArguments(arguments);
        }
        sendLocalBroadcast(intent);
    }
    public static void sendLocalBroadcast(@NonNull BroadcastIntent intent) {
        sendLocalBroadcast(intent.getWrappedIntent());
    }
    public static void sendLocalBroadcast(@NonNull Intent intent) {
        LocalBroadcastManager.getInstance(getAppContext()).sendBroadcast(intent);
    }

    public static void sendLocalBroadcastSync(@NonNull String action) {
        sendLocalBroadcastSync(new BroadcastIntent(action));
    }
    public static void sendLocalBroadcastSync(@NonNull BroadcastIntent intent) {
        sendLocalBroadcastSync(intent.getWrappedIntent());
    }
    public static void sendLocalBroadcastSync(@NonNull Intent intent) {
        LocalBroadcastManager.getInstance(getAppContext()).sendBroadcastSync(intent);
    }

    /**
     * YtkActivity.onResume passes itself here, so the field names the most recently resumed
     * activity.
     */
    public void setCurrentActivity(@NonNull YtkActivity activity) {
        currentActivity = activity;
    }

    @Nullable
    public YtkActivity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * True only for the recorded instance while it is not paused. For example, an activity that
     * has since paused returns false even though it is still the recorded one.
     */
    public boolean isCurrentForeground(@NonNull YtkActivity activity) {
        return currentActivity != null
                && activity == currentActivity
                && !activity.isPaused();
    }

    /**
     * When no activity has been recorded, the null check in the overload makes this false.
     */
    public boolean isCurrentForeground() {
        return isCurrentForeground(currentActivity);
    }
}
