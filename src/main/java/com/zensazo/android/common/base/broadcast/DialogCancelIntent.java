/*
 * Builds the cancel broadcast for a dialog class, naming the sender by an Activity's or Fragment's
 * hashCode or by a raw id; the Intent constructor wraps a received one.
 */
package com.zensazo.android.common.base.broadcast;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.zensazo.android.common.base.dialog.BaseDialogFragment;

public class DialogCancelIntent extends BaseDialogIntent implements BroadcastConst {

    public DialogCancelIntent(Intent wrappedIntent) {
        super(wrappedIntent);
    }

    public <T extends BaseDialogFragment> DialogCancelIntent(Activity senderActivity,
            Class<T> dialogCls) {
        this(senderActivity.hashCode(), dialogCls);
    }

    public <T extends BaseDialogFragment> DialogCancelIntent(Fragment senderFragment,
            Class<T> dialogCls) {
        this(senderFragment.hashCode(), dialogCls);
    }

    /**
     * A receiver's match compares its own hashCode against senderId, so the id must be that
     * hashCode for the receiver to accept the broadcast.
     */
    public <T extends BaseDialogFragment> DialogCancelIntent(int senderId, Class<T> dialogCls) {
        super(DIALOG_CANCELED, senderId, dialogCls);
    }
}
