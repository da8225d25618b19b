/*
 * Builds the button-click broadcast from a dialog, using the sender hash stored in its arguments
 * and its runtime class; the Intent constructor wraps a received broadcast.
 */
package com.zensazo.android.common.base.broadcast;

import android.content.Intent;

import com.zensazo.android.common.base.dialog.BaseDialogFragment;

public class DialogButtonClickIntent extends BaseDialogIntent implements BroadcastConst {

    public DialogButtonClickIntent(Intent wrappedIntent) {
        super(wrappedIntent);
    }

    public DialogButtonClickIntent(BaseDialogFragment senderFragment) {
        super(DIALOG_BUTTON_CLICKED, senderFragment.getBroadcastSenderHash(), senderFragment.getClass());
    }
}
