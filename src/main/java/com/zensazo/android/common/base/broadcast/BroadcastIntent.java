/*
 * Thin holder for an Intent. Subclasses write and read their extras through the protected
 * wrappedIntent, and callers send what getWrappedIntent returns.
 */
package com.zensazo.android.common.base.broadcast;

import android.content.Intent;
import android.os.Bundle;

public class BroadcastIntent {

    private static final String ARG_ARGS = "args";

    protected Intent wrappedIntent;

    public BroadcastIntent(String action) {
        wrappedIntent = new Intent(action);
    }

    public BroadcastIntent(Intent wrappedIntent) {
        this.wrappedIntent = wrappedIntent;
    }

    public Intent getWrappedIntent() {
        return wrappedIntent;
    }

    public void putArguments(Bundle bundle) {
        // All arguments share one key, so a second call replaces the first bundle.
        wrappedIntent.putExtra(ARG_ARGS, bundle);
    }

    public Bundle getArguments() {
        return wrappedIntent.getBundleExtra(ARG_ARGS);
    }
}
