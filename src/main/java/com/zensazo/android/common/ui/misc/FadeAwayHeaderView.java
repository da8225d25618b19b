/*
 * Provides a header that fades out as a list or scroll view scrolls it under a navigation bar,
 * while the bar's title fades in. A subclass supplies the layout id, the ratio hook and
 * setContentAlpha. setAsListHeader or setAsScrollViewHeader installs a scroll listener that turns
 * each scroll position into two alphas through handleAlpha and tells the delegate to show or clear
 * the bar background. Both modes share hasBackground, so the background calls fire only on a
 * change, not on every scroll event.
 */
package com.zensazo.android.common.ui.misc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.zensazo.android.common.injector.Injector;
import com.zensazo.android.common.layout.YtkRelativeLayout;
import com.zensazo.android.common.ui.constant.UiConst;

public abstract class FadeAwayHeaderView extends YtkRelativeLayout {
    /**
     * Starts false and is flipped on each toggle, so setBackBarBg and setBackBarTrans are only
     * called on a transition.
     */
    private boolean hasBackground;

    protected FadeAwayHeaderViewDelegate delegate;

    public FadeAwayHeaderView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FadeAwayHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FadeAwayHeaderView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater,
            AttributeSet attrs) {
        // The subclass layout is inflated into this view before injection so the injector can find
        // the annotated child views; the ratio hook runs last, once those views exist.
        super.init(context, inflater, attrs);
        inflater.inflate(getViewId(), this);
        Injector.inject(this, this);

        if (needSetRatio()) {
            updateViewRatio();
        }
    }

    protected abstract void updateViewRatio();

    protected abstract boolean needSetRatio();

    protected abstract int getViewId();

    /**
     * Half the scroll distance by default: below it the content fades out, above it the bar title
     * fades in. Integer division, so 301 gives 150.
     */
    protected int getThresholdScrollHeight(int headerHeight) {
        return headerHeight / 2;
    }

    protected boolean getListIfShowBackBarBgHeight(View childView) {
        return childView.getBottom() < UiConst.YTKNAVIBAR_HEIGHT;
    }

    protected boolean getScrollIfShowBackBarBgHeight(int scrollY,
            int headerHeight) {
        return scrollY >= (headerHeight - UiConst.YTKNAVIBAR_HEIGHT);
    }

    public void setAsListHeader(final ListView list,
            FadeAwayHeaderViewDelegate delegate) {
        list.addHeaderView(this, null, false);
        setDelegate(delegate);

        // The listener is attached from a posted Runnable, later on the list's UI thread rather
        // than inside this call; setOnScrollListener replaces any listener the list already had.
        list.post(new Runnable() {
            @Override
            public void run() {
                list.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view,
                            int scrollState) {
                    }

                    @Override
                    public void onScroll(AbsListView view,
                            int firstVisibleItem, int visibleItemCount,
                            int totalItemCount) {
                        onScrollInListView(view, firstVisibleItem,
                                visibleItemCount, totalItemCount);
                    }
                });
            }
        });
    }

    public void onScrollInListView(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // Position 0 is the list's first row, which is this header when it was the first header
        // added; any other position means the header has scrolled away, so the bar is made fully
        // opaque.
        if (firstVisibleItem == 0) {
            View firstVisibleChild = view.getChildAt(0);
            if (firstVisibleChild == null) {
                return;
            }

            // Once the header is taller than the bar, both values are zero or negative: a bar of
            // 100 and a header of 400 give -300, and a top of -60 means 60 pixels scrolled.
            // handleAlpha compares them by magnitude.
            int headerHiddenCount = UiConst.YTKNAVIBAR_HEIGHT
                    - firstVisibleChild.getMeasuredHeight();
            int firstVisibleChildLocalTop = firstVisibleChild.getTop();
            handleAlpha(headerHiddenCount, firstVisibleChildLocalTop, delegate);

            if (getListIfShowBackBarBgHeight(firstVisibleChild)) {
                if (!hasBackground) {
                    delegate.setBackBarBg();
                    hasBackground = true;
                }
            } else {
                if (hasBackground) {
                    delegate.setBackBarTrans();
                    hasBackground = false;
                }
            }
        } else {
            if (!hasBackground) {
                delegate.setBackBarTitleAlpha(1);
                delegate.setBackBarBg();
                hasBackground = true;
            }
        }
    }

    public void setAsScrollViewHeader(final ScrollListenerScrollView scrollView,
            final FadeAwayHeaderViewDelegate delegate) {
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.setOnScrollListener(new ScrollListenerScrollView.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged(int x, int y, int oldx, int oldy) {
                        // At or past headerHeight minus the bar height the header sits fully
                        // behind the bar, so the title is set opaque along with the background.
                        if (getScrollIfShowBackBarBgHeight(y,
                                delegate.getHeaderHeight())) {
                            if (!hasBackground) {
                                delegate.setBackBarBg();
                                delegate.setBackBarTitleAlpha(1);
                                hasBackground = true;
                            }
                        } else {
                            // Below that point the fade spans headerHeight minus the bar height,
                            // e.g. 400 - 100 = 300, which gives a threshold of 150.
                            handleAlpha(
                                    delegate.getHeaderHeight()
                                            - UiConst.YTKNAVIBAR_HEIGHT, y,
                                    delegate);
                            if (hasBackground) {
                                delegate.setBackBarTrans();
                                hasBackground = false;
                            }
                        }
                    }
                });
            }
        });
    }

    protected abstract void setContentAlpha(float alpha);

    /**
     * Fades the content out over the first threshold pixels and the title in over the next ones.
     * With threshold 150, scrollY 60 gives content alpha (60 - 150) * -1 / 150 = 0.6 and title
     * alpha 0, and scrollY 225 gives title alpha (225 - 150) / 150 = 0.5, capped at 1. The same
     * arithmetic holds in the list path, where both inputs are negative.
     */
    protected void handleAlpha(int scrollHeight, int scrollY,
            FadeAwayHeaderViewDelegate delegate) {
        int threshold = getThresholdScrollHeight(scrollHeight);

        if (Math.abs(scrollY) <= Math.abs(threshold)) {
            delegate.setBackBarTitleAlpha(0);
            float alpha = (scrollY - threshold) * -1f / threshold;
            setContentAlpha(alpha);
        } else {
            float alpha = (scrollY - threshold) * 1f / threshold;
            delegate.setBackBarTitleAlpha(alpha > 1 ? 1 : alpha);
        }
    }

    public void setDelegate(FadeAwayHeaderViewDelegate delegate) {
        this.delegate = delegate;
    }

    public static interface FadeAwayHeaderViewDelegate {
        void setBackBarBg();

        void setBackBarTrans();

        void setBackBarTitleAlpha(float alpha);

        int getHeaderHeight();
    }
}
