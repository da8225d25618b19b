/*
 * Wraps a broadcast Intent that carries a dialog's class name and a sender hash, so a receiver can
 * tell whether a dialog broadcast is meant for it. Subclasses build the intent from an action, the
 * hash and the dialog class. Receivers wrap the received Intent and call match with themselves and
 * the dialog class they showed.
 */
package com.zensazo.android.common.base.broadcast;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.zensazo.android.common.base.dialog.BaseDialogFragment;

public class BaseDialogIntent extends BroadcastIntent {

    private static final String ARG_DIALOG_CLASS = "DIALOG_CLASS";

    public BaseDialogIntent(Intent wrappedIntent) {
        super(wrappedIntent);
    }

    protected <T extends BaseDialogFragment> BaseDialogIntent(String action, int handlerHash,
            Class<T> dialogCls) {
        super(action);
        wrappedIntent.putExtra(ARG_DIALOG_CLASS, classToString(dialogCls));
        wrappedIntent.putExtra(BroadcastConst.BROADCAST_HANDLER_HASH, handlerHash);
    }

    private String getDialogClass() {
        return wrappedIntent.getStringExtra(ARG_DIALOG_CLASS);
    }

    private int getHandlerHash() {
        // Bundle returns 0 when the extra is absent, so such an intent matches only a sender whose
        // hashCode is 0.
        return wrappedIntent.getIntExtra(BroadcastConst.BROADCAST_HANDLER_HASH, 0);
    }

    public <T extends BaseDialogFragment> boolean match(Activity senderActivity,
            Class<T> dialogCls) {
        return innerMatch(senderActivity, dialogCls);
    }

    public <T extends BaseDialogFragment> boolean match(Fragment senderFragment,
            Class<T> dialogCls) {
        return innerMatch(senderFragment, dialogCls);
    }

    /**
     * Both checks must hold: the stored name equals the class's fully qualified name, and the
     * sender's hashCode equals the stored hash.
     */
    private <T extends BaseDialogFragment> boolean innerMatch(Object sender, Class<T> dialogCls) {
        return classToString(dialogCls).equals(getDialogClass())
                && sender.hashCode() == getHandlerHash();
    }

    private <T extends BaseDialogFragment> String classToString(Class<T> cls) {
        return cls.getName();
    }
}
