/*
 * Holds one global YtkBaseDelegate, through which the app supplies per-activity delegates and the
 * permission alert dialog class. Only the first init call stores a delegate; later calls are
 * ignored.
 */
package com.zensazo.android.common.base;

import com.zensazo.android.common.base.activity.YtkActivity;
import com.zensazo.android.common.base.activity.YtkActivityDelegate;

public class YtkBase {

    private static YtkBase me;
    private static boolean init = false;

    private YtkBaseDelegate delegate;

    private YtkBase(){}

    public static YtkBase getInstance() {
        if (me == null) {
            synchronized (YtkBase.class) {
                if (me == null) {
                    me = new YtkBase();
                }
            }
        }
        return me;
    }

    public static void init(YtkBaseDelegate delegate) {
        if (!init) {
            getInstance().delegate = delegate;
            init = true;
        }
    }

    /**
     * Returns null until init stores a delegate; YtkActivity then falls back to a plain
     * YtkActivityDelegate.
     */
    public YtkActivityDelegate<? extends YtkActivity> createActivityDelegate(YtkActivity activity) {
        return delegate != null ? delegate.createActivityDelegate(activity) : null;
    }

    /**
     * Requires init to have stored a non-null delegate before any caller asks for the dialog, such
     * as YtkActivity on a permission denial.
     */
    public Class getPermissionAlertDialog() {
        return delegate.getPermissionAlertDialog();
    }

    public static abstract class YtkBaseDelegate {

        public YtkActivityDelegate<? extends YtkActivity> createActivityDelegate(YtkActivity activity) {
            return null;
        }

        public abstract Class getPermissionAlertDialog();
    }
}
