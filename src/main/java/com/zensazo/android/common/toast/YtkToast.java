/*
 * Factories for SuperToast instances. The singleton only supplies the application context from
 * YtkRuntime. Each text factory first cancels every SuperToast still showing, so a new toast does
 * not stack on earlier ones. Resource-id overloads read the text with getText and then delegate to
 * the CharSequence overloads.
 */
package com.zensazo.android.common.toast;

import android.content.Context;

import com.zensazo.android.common.app.YtkRuntime;

import github.johnpersano.supertoasts.SuperToast;

public final class YtkToast {
    private static YtkToast me;

    private YtkToast() {

    }

    /**
     * The instance is created lazily, and the second null check runs under the class lock so that
     * concurrent first calls build only one instance.
     */
    public static YtkToast getInstance() {
        if (me == null) {
            synchronized (YtkToast.class) {
                if (me == null) {
                    me = new YtkToast();
                }
            }
        }
        return me;
    }

    public Context getContext() {
        return YtkRuntime.getAppContext();
    }

    static SuperToast makeDialog(Context context, int resId, int duration, boolean isSuccess) {
        // getText returns a CharSequence, so any styling in the resource is kept.
        return makeDialog(context, context.getResources().getText(resId), duration, isSuccess);
    }

    static SuperToast makeDialog(Context context, CharSequence text, int duration, boolean isSuccess) {
        SuperToast.cancelAllSuperToasts();
        return SuperToast.createDialog(context, text, duration, isSuccess);
    }

    static SuperToast makeText(Context context, int resId, int duration) {
        return makeText(context, context.getResources().getText(resId), duration);
    }

    static SuperToast makeText(Context context, CharSequence text, int duration) {
        SuperToast.cancelAllSuperToasts();
        return SuperToast.create(context, text, duration);
    }

    static SuperToast makeText(Context context, int resId, int duration, int gravity) {
        return makeText(context, context.getResources().getText(resId), duration, gravity);
    }

    static SuperToast makeText(Context context, CharSequence text, int duration, int gravity) {
        SuperToast.cancelAllSuperToasts();
        SuperToast superToast = SuperToast.create(context, text, duration);
        // The offsets are zero, so the toast sits exactly at the given gravity.
        superToast.setGravity(gravity, 0, 0);
        return superToast;
    }
}
