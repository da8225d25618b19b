/*
 * Broadcast under the kill_activity action that names an activity by its class simple name;
 * receivers read the name back through getActivityName.
 */
package com.zensazo.android.common.base.broadcast;

import android.content.Intent;

import com.zensazo.android.common.base.activity.YtkActivity;

@Deprecated
public class KillActivityIntent extends BroadcastIntent implements BroadcastConst {

    public static final String ACTION = "kill_activity";

    private static final String ARG_ACTIVITY = "activity";

    public KillActivityIntent(Intent wrappedIntent) {
        super(wrappedIntent);
    }

    public KillActivityIntent(Class<? extends YtkActivity> activityCls) {
        super(ACTION);
        // Only the simple name is stored, so same-named activity classes in different packages
        // cannot be told apart.
        getWrappedIntent().putExtra(ARG_ACTIVITY, activityCls.getSimpleName());
    }

    public String getActivityName() {
        return getWrappedIntent().getStringExtra(ARG_ACTIVITY);
    }
}
