/*
 * Process-wide singleton holding the delegate that dialogs use to exit the application;
 * getInstance creates it lazily under a class lock.
 */
package com.zensazo.android.common.fdialog;

import android.content.Context;
import android.support.annotation.NonNull;

public class YtkFDialog {
    private static boolean init;
    private static YtkFDialog me;

    private YtkFDialogDelegate delegate;

    public static YtkFDialog getInstance() {
        if (me == null) {
            synchronized (YtkFDialog.class) {
                if (me == null) {
                    me = new YtkFDialog();
                }
            }
        }
        return me;
    }

    /**
     * Only the first call takes effect; later calls are ignored, even with a different delegate.
     */
    public static void init(YtkFDialogDelegate delegate) {
        if (!init) {
            getInstance().delegate = delegate;
            init = true;
        }
    }

    /**
     * init must have run first, since otherwise the delegate is unset.
     */
    public void exitApplication(@NonNull Context context) {
        delegate.exitApplication(context);
    }

    public interface YtkFDialogDelegate {
        void exitApplication(@NonNull Context context);
    }
}
