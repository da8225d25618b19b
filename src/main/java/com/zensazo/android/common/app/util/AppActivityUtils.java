package com.zensazo.android.common.app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Activity helpers; apps extend it to add their own start methods.
 */
public class AppActivityUtils {

    /**
     * Opens url in whatever app handles ACTION_VIEW for it, usually the browser. Returns false when
     * the context or url is missing or no app can open it.
     */
    public static boolean openUrl(Context context, String url) {
        if (context == null || url == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            L.e(AppActivityUtils.class, e);
            return false;
        }
    }
}
