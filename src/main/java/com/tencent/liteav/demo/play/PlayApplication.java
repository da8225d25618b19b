/*
 * Supplies the process's Application object without needing a Context. The first call to get()
 * asks the platform's current ActivityThread for its application through reflection, and the
 * result is cached in a static field for later calls.
 */
package com.tencent.liteav.demo.play;

import android.annotation.SuppressLint;
import android.app.Application;

import java.lang.reflect.Method;

public class PlayApplication {

    @SuppressLint("StaticFieldLeak")
    private static Application application;

    public static Application get() {
        // Double-checked lock: the constructor fills the field at most once per successful lookup.
        // If reflection throws, the error is only printed and the field stays null, so later calls
        // retry and may return null.
        if (application == null) {
            synchronized (PlayApplication.class) {
                if (application == null) {
                    new PlayApplication();
                }
            }
        }
        return application;
    }

    private PlayApplication() {
        try {
            Class ActivityThread = Class.forName("android.app.ActivityThread");
            if (ActivityThread == null) {
                return;
            }
            Method method = ActivityThread.getMethod("currentActivityThread");
            if (method == null) {
                return;
            }
            method.setAccessible(true);
            Object activityThread = method.invoke(null);
            Method app = activityThread.getClass().getMethod("getApplication");
            if (app == null) {
                return;
            }
            application = (Application) app.invoke(activityThread);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
