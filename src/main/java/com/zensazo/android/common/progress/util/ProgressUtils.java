/*
 * Static helpers that show, hide and query a progress overlay kept as a child of a given ViewGroup
 * and looked up again by view id. Showing either reuses an existing view with that id, making it
 * visible and raising it above its siblings, or adds a new full-size child at the end. Hiding only
 * sets the view to GONE, so the same view is reused next time. Show, dismiss and
 * isProgressViewShowing must use the same id for one overlay.
 */
package com.zensazo.android.common.progress.util;

import android.view.View;
import android.view.ViewGroup;

import com.zensazo.android.common.app.util.SdkUtils;
import com.zensazo.android.common.progress.R;
import com.zensazo.android.common.progress.ui.ProgressView;
import com.zensazo.android.common.progress.ui.TransparentProgressView;
import com.zensazo.android.common.theme.ThemePlugin;

public abstract class ProgressUtils {

    private static final int ID_PROGRESS_VIEW = R.id.ytkprogress_view;
    private static final int ID_TRANSPARENT_PROGRESS_VIEW = R.id.ytkprogress_view_transparent;

    public static void showProgressView(ViewGroup parent) {
        showProgressView(parent, ID_PROGRESS_VIEW, false);
    }

    public static void showProgressView(ViewGroup parent, boolean autoCreate) {
        showProgressView(parent, ID_PROGRESS_VIEW, autoCreate);
    }

    public static void showProgressView(ViewGroup parent, int id, boolean autoCreate) {
        showProgressView(parent, id, autoCreate, null);
    }

    /**
     * If no view has this id and autoCreate is false, nothing is added and the call has no effect.
     * With autoCreate true, a TransparentProgressView filling the parent is added at index
     * getChildCount, the last position, so it draws above the other children.
     */
    public static void showProgressView(ViewGroup parent, int id, boolean autoCreate, String str) {
        View progressView = parent.findViewById(id);
        if (progressView == null) {
            if (autoCreate) {
                progressView = new TransparentProgressView(parent.getContext());
                progressView.setId(id);
                parent.addView(progressView, parent.getChildCount(),
                        new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
            }
        } else {
            progressView.setVisibility(View.VISIBLE);
            parent.bringChildToFront(progressView);

            if (SdkUtils.isUnder4_4()) {
                parent.requestLayout();
                parent.invalidate();
            }
        }

        if (progressView != null) {
            // Passing null keeps whatever message the view already shows.
            if (str != null) {
                ((TransparentProgressView) progressView).setMessage(str);
            }
            // The background color is applied again on every show, so a theme change made since
            // the last show is picked up.
            ThemePlugin.getInstance().applyBackgroundColor(parent.getContext(),
                    progressView, R.color.ytkui_bg_window);
        }
    }

    /**
     * Follows the same reuse-or-add flow as showProgressView, but it always creates the view when
     * absent, uses its own fixed id and a ProgressView, and applies no background color.
     */
    public static void showTransparentProgressView(ViewGroup parent, String text) {
        View progressView = parent.findViewById(ID_TRANSPARENT_PROGRESS_VIEW);
        if (progressView == null) {
            progressView = new ProgressView(parent.getContext());
            progressView.setId(ID_TRANSPARENT_PROGRESS_VIEW);
            parent.addView(progressView, parent.getChildCount(),
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            progressView.setVisibility(View.VISIBLE);
            parent.bringChildToFront(progressView);

            if (SdkUtils.isUnder4_4()) {
                parent.requestLayout();
                parent.invalidate();
            }
        }

        if (text != null) {
            ((ProgressView) progressView).setMessage(text);
        }
    }

    public static void dismissProgressView(ViewGroup parent) {
        dismissProgressView(parent, ID_PROGRESS_VIEW);
    }

    /**
     * Does nothing if no view has this id.
     */
    public static void dismissProgressView(ViewGroup parent, int id) {
        View progressView = parent.findViewById(id);

        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
    }

    public static boolean isProgressViewShowing(ViewGroup parent) {
        return isProgressViewShowing(parent, ID_PROGRESS_VIEW);
    }

    /**
     * INVISIBLE and GONE both count as not showing, and so does a missing view.
     */
    public static boolean isProgressViewShowing(ViewGroup parent, int id) {
        View progressView = parent.findViewById(id);
        return (progressView != null && progressView.getVisibility() == View.VISIBLE);
    }
}
