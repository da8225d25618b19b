/*
 * Collects static UI helpers: unit conversion, text sizing, drawable size, view visibility,
 * orientation checks, list scroll save and restore, and status bar height. DIP1F and SP1F are
 * computed once at class load from DeviceUtils' display metrics. Later density or font-scale
 * changes are therefore not picked up, and the app context must exist before this class loads.
 * Resources come from YtkRuntime.
 */
package com.zensazo.android.common.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zensazo.android.common.app.YtkRuntime;
import com.zensazo.android.common.util.CollectionUtils;

public abstract class UiUtils {

    /**
     * Pixels per dip, fixed at class load; at density 2.0 this is 2.0.
     */
    private static float DIP1F = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f,
            DeviceUtils.getDisplayMetrics());

    /**
     * Pixels per sp, which includes the font scale in effect at class load.
     */
    private static float SP1F = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1f,
            DeviceUtils.getDisplayMetrics());

    /*
     * MEASURE
     */
    public static int dimen2pix(int dimenId) {
        // getDimensionPixelSize rounds the dimension to a whole pixel count.
        return getResources().getDimensionPixelSize(dimenId);
    }

    /** The int form that Kotlin callers pass (Kotlin does not widen an Int to a Float). */
    public static int dip2pix(int dip) {
        return dip2pix((float) dip);
    }

    /**
     * Truncates toward zero, then clamps to at least 1. With DIP1F 1.5 and dip 0.5, 0.75 becomes 0
     * and then 1, and zero or negative input also gives 1.
     */
    public static int dip2pix(float dip) {
        int result = (int) (DIP1F * dip);
        return result <= 1 ? 1 : result;
    }

    public static int pix2dip(int pix) {
        // Uses the current density and truncates, so 3 px at density 2 gives 1.
        return (int) (pix / DeviceUtils.getDisplayMetrics().density);
    }

    /**
     * Same truncation and minimum of 1 as dip2pix, using SP1F.
     */
    public static int sp2pix(float sp) {
        int result = (int) (SP1F * sp);
        return result <= 1 ? 1 : result;
    }

    /**
     * ******** TEXT ********
     */
    public static void setTextSizeById(TextView textView, int id) {
        // getDimension gives unrounded pixels, which are applied directly as px.
        setTextSize(textView, textView.getResources().getDimension(id));
    }

    public static void setTextSizeBySp(TextView textView, int sp) {
        setTextSize(textView, sp2pix(sp));
    }

    public static void setTextSizeByDip(TextView textView, int dip) {
        setTextSize(textView, dip2pix(dip));
    }

    public static void setTextSize(TextView textView, float size) {
        // Always sets the size in px so values already converted are not scaled again by the
        // TextView.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    @SuppressWarnings("deprecation")
    public static int drawableWidth(int drawableId) {
        // Loads the drawable on every call; getIntrinsicWidth is -1 for drawables without an
        // intrinsic width.
        Drawable drawable = getResources().getDrawable(drawableId);
        return drawable.getIntrinsicWidth();
    }

    @SuppressWarnings("deprecation")
    public static int drawableHeight(int drawableId) {
        Drawable drawable = getResources().getDrawable(drawableId);
        return drawable.getIntrinsicHeight();
    }

    /**
     * ******** VISIBILITY ********
     */
    public static void showView(View view) {
        // A null view is ignored, as in the two hide helpers below.
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public static void invisibleView(View view) {
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows the pressed state at once, then clears it and fires the click from a message posted to
     * the view's queue, so the pressed look can be drawn first. The view must be non-null.
     */
    public static void clickView(final View view) {
        view.setPressed(true);
        view.post(new Runnable() {
            @Override
            public void run() {
                view.setPressed(false);
                view.performClick();
            }
        });
    }

    /**
     * ******** ORIENTATION ********
     */

    public static boolean isScreenPortrait(Context context) {
        // A null context counts as portrait. An orientation that is neither portrait nor landscape
        // gives false here and in isScreenLandscape.
        if (context != null) {
            int orientation = context.getResources().getConfiguration().orientation;
            return (orientation == Configuration.ORIENTATION_PORTRAIT);
        }
        return true;
    }

    public static boolean isScreenLandscape(Context context) {
        if (context != null) {
            int orientation = context.getResources().getConfiguration().orientation;
            return (orientation == Configuration.ORIENTATION_LANDSCAPE);
        }
        return false;
    }

    /**
     * Window x of the left edge plus half the measured width, so the view must already be
     * measured.
     */
    public static int getLocationCenterX(View itemView) {
        int[] location = new int[2];
        itemView.getLocationInWindow(location);
        int width = itemView.getMeasuredWidth();
        return location[0] + width / 2;
    }

    public static int getLocationCenterY(View itemView) {
        int[] location = new int[2];
        itemView.getLocationInWindow(location);
        // Despite its name, this variable holds the measured height.
        int width = itemView.getMeasuredHeight();
        return location[1] + width / 2;
    }


    /**
     * Returns {first visible adapter position, top offset of the first child}, with the offset 0
     * when no child is attached. The pair is meant for restoreScrollY.
     */
    public static int[] getScrollY(ListView listView) {
        int index = listView.getFirstVisiblePosition();
        View v = listView.getChildAt(0);
        int top = (v == null) ? 0 : v.getTop();

        return new int[] {
                index, top
        };
    }

    /**
     * Rejects an array that CollectionUtils.isEmpty reports empty, or one whose length is not 2,
     * and returns false without scrolling.
     */
    public static boolean restoreScrollY(ListView listView, int[] indexTop) {
        if (CollectionUtils.isEmpty(indexTop) || indexTop.length != 2) {
            return false;
        }

        listView.setSelectionFromTop(indexTop[0], indexTop[1]);
        return true;
    }

    /**
     * ******** immersive statusbar ********
     */

    private static int statusBarHeight = -1;

    /**
     * -1 means the height is not known yet. The system dimen "status_bar_height" is used when
     * found, and 25dip is used if it is missing or the lookup throws. The value is then cached
     * until updateStatusBarHeight replaces it.
     */
    public static int getStatusBarHeight() {
        if (statusBarHeight == -1) {
            try {
                int resourceId = getResources().getIdentifier("status_bar_height", "dimen",
                        "android");
                if (resourceId > 0) {
                    int sizeOne = getResources().getDimensionPixelSize(resourceId);
                    statusBarHeight = sizeOne;
                }
            } catch (Exception ignore) {
            }

            if (statusBarHeight == -1) {
                statusBarHeight = dip2pix(25f);
            }
        }
        return statusBarHeight;
    }

    public static void updateStatusBarHeight(@NonNull Activity activity) {
        final View decorView = activity.getWindow().getDecorView();
        // After 50 ms, overwrites the cache with the top of the window's visible frame, whatever
        // it is, including 0 when that frame starts at the window top.
        decorView.postDelayed(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                statusBarHeight = rect.top;
            }
        }, 50);
    }

    protected static Resources getResources() {
        return YtkRuntime.getAppResources();
    }

}
