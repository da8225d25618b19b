/*
 * Static helpers that show a SuperToast built by YtkToast, using the application context from the
 * YtkToast singleton. Each resource-id overload resolves its string with getString and delegates
 * to the String overload, which calls a YtkToast factory and then show(). There are three
 * families: the default toast, a centered toast, and a success/failure dialog.
 */
package com.zensazo.android.common.toast;

import android.content.Context;
import android.view.Gravity;

public abstract class ToastUtils {

    private static Context getContext() {
        return YtkToast.getInstance().getContext();
    }

    public static void toast(int resId, Object... args) {

        // The string is formatted with args, then shown for the 1500 ms default.
        toast(getContext().getString(resId, args));

    }

    // default duration is 1500 ms
    public static void toast(int resId) {
        // Java prefers the exact int match over the varargs form, so toast(resId, 1500) reaches
        // the duration overload and does not format 1500 into the string.
        toast(resId, 1500);
    }

    public static void toast(String info) {
        toast(info, 1500);
    }

    public static void toast(int resId, int duration) {
        toast(getContext().getString(resId), duration);
    }

    public static void toast(String info, int duration) {
        YtkToast.makeText(getContext(), info, duration)
                .show();
    }

    public static void centerToast(int resId, Object... args) {
        centerToast(getContext().getString(resId, args));
    }

    public static void centerToast(int resId) {
        centerToast(resId, 1500);
    }

    public static void centerToast(String info) {
        centerToast(info, 1500);
    }

    public static void centerToast(int resId, int duration) {
        centerToast(getContext().getString(resId), duration);
    }

    public static void centerToast(String info, int duration) {
        // The centered toast uses CENTER gravity with zero x and y offsets.
        YtkToast.makeText(getContext(), info, duration,
                Gravity.CENTER).show();
    }

    public static void toast(int resId, boolean isSuccess) {
        toast(resId, 1500, isSuccess);
    }

    public static void toast(String info, boolean isSuccess) {
        toast(info, 1500, isSuccess);
    }

    public static void toast(int resId, int duration, boolean isSuccess) {
        toast(getContext().getString(resId), duration, isSuccess);
    }

    public static void toast(String info, int duration, boolean isSuccess) {
        // The isSuccess flag is passed to createDialog, which chooses the dialog's look from it.
        YtkToast.makeDialog(getContext(), info, duration, isSuccess)
                .show();
    }

}
