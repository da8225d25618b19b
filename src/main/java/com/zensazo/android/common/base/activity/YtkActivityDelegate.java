/*
 * Per-activity delegate that hands the activity to YtkContextDelegate as its broadcast handler. In
 * onDestroy it cancels the activity's requests and marks itself destroyed. It also tracks whether
 * the activity was created fresh or from saved state.
 */
package com.zensazo.android.common.base.activity;

import android.os.Bundle;

import com.zensazo.android.common.base.broadcast.BroadcastConfig;
import com.zensazo.android.common.base.misc.YtkContextDelegate;

public class YtkActivityDelegate<T extends YtkActivity>
        extends YtkContextDelegate {

    private static final String TAG = YtkActivityDelegate.class.getSimpleName();
    private static final String ARG_FIRST_CREATE = TAG + ".first_create";

    /**
     * volatile, so a thread other than the main one sees the flag set by onDestroy;
     * YtkActivity.isOwnerDestroyed reads it.
     */
    private volatile boolean isDestroyed = false;
    private boolean firstCreate = true;
    private T activity;

    public YtkActivityDelegate(T activity) {
        this.activity = activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending requests are cancelled before the destroyed flag is set.
        if (getActivity() != null && getActivity().getRequestManager() != null) {
            getActivity().getRequestManager().cancelAll();
        }
        isDestroyed = true;
    }

    public void finish() {
    }

    public boolean isFirstCreate() {
        return firstCreate;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean(ARG_FIRST_CREATE, !firstCreate);
    }

    @Override
    protected void onRestoreSavedInstanceState(Bundle savedInstanceState) {
        super.onRestoreSavedInstanceState(savedInstanceState);

        // Only the presence of a saved bundle matters: any restored instance reports isFirstCreate
        // false, whatever value was stored.
        if (savedInstanceState != null) {
            firstCreate = false;
        }
    }

    @Override
    protected BroadcastConfig.BroadcastHandler getBroadcastHandler() {
        return activity;
    }

    @Override
    public T getActivity() {
        return activity;
    }

    @Override
    public boolean isActivityDestroyed() {
        return isDestroyed;
    }
}
