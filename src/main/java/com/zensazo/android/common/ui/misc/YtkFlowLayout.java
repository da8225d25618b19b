/*
 * Lays out children left to right and wraps onto a new row when the next child would pass the
 * right padding, like words in a paragraph. onMeasure does all the placement: it measures each
 * visible child, stores that child's position in its LayoutParams x and y, and sizes this view
 * from the widest row and the summed row heights. onLayout then only applies the stored positions.
 * A child can override its own horizontal spacing or force a line break after itself.
 */
package com.zensazo.android.common.ui.misc;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensazo.android.common.injector.IViewHolder;
import com.zensazo.android.common.theme.IThemable;
import com.zensazo.android.common.theme.ThemePlugin;
import com.zensazo.android.common.theme.ThemeUtils;
import com.zensazo.android.common.ui.R;

public class YtkFlowLayout extends ViewGroup implements IThemable, IViewHolder {

    private int mHorizontalSpacing;
    private int mVerticalSpacing;

    public YtkFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, LayoutInflater.from(context), attrs);
    }

    public YtkFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, LayoutInflater.from(context), attrs);
    }

    public YtkFlowLayout(Context context) {
        super(context);
        init(context, LayoutInflater.from(context), null);
    }

    protected void init(Context context, LayoutInflater inflater,
            AttributeSet attrs) {
        // Without attributes both spacings stay 0; the finally block recycles the TypedArray even
        // if reading fails.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.YtkFlowLayout);

            try {
                mHorizontalSpacing = a.getDimensionPixelSize(
                        R.styleable.YtkFlowLayout_ytkui_horizontal_spacing, 0);
                mVerticalSpacing = a.getDimensionPixelSize(
                        R.styleable.YtkFlowLayout_ytkui_vertical_spacing, 0);
            } finally {
                a.recycle();
            }
        }
    }

    public void setHorizontalSpacing(int mHorizontalSpacing) {
        this.mHorizontalSpacing = mHorizontalSpacing;
    }

    public void setVerticalSpacing(int mVerticalSpacing) {
        this.mVerticalSpacing = mVerticalSpacing;
    }

    /**
     * Find out how big everyone wants to be
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The right edge that a child's right side may reach; left positions already include the
        // left padding.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec)
                - getPaddingRight();
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // In UNSPECIFIED mode nothing wraps, not even after a breakLine child, so all children
        // share one row.
        boolean widthLimit = (widthMode != MeasureSpec.UNSPECIFIED);

        int size = 0;
        int modeMax = 0;
        int modeTotal = 0;

        int width = getPaddingLeft();
        int height = getPaddingTop();

        int viewCount = getChildCount();
        boolean paddingBreakLine = false;

        int left = width;
        int lineHeight = 0;
        int spacing = 0;

        for (int i = 0; i < viewCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);

                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                // This is the gap added after the previous child; it is kept so that the trailing
                // gap can be removed from the finished row's width.
                int prevSpacing = spacing;
                spacing = mHorizontalSpacing;
                if (lp.horizontalSpacing >= 0) {
                    spacing = lp.horizontalSpacing;
                }

                // Example with no padding, width 100, spacing 10 and three children 40 wide: the
                // first goes at x 0 and left becomes 50; the second fits since 50 + 40 = 90 <=
                // 100, and left becomes 100; the third wraps because 140 > 100, which records a
                // row width of 100 - 10 = 90 and starts a new row at x 0.
                if (widthLimit
                        && (paddingBreakLine || left
                                + child.getMeasuredWidth() > widthSize)) {
                    height += lineHeight + mVerticalSpacing;
                    modeMax = Math.max(modeMax, left - prevSpacing);

                    left = getPaddingLeft();
                    lineHeight = 0;
                }

                lp.x = left;
                lp.y = height;

                left += child.getMeasuredWidth() + spacing;
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
                // Takes effect on the next visible child, which then starts a new row.
                paddingBreakLine = lp.breakLine;
            }
        }

        // Closes the last row the same way a wrap does. In the example the final row is 50 - 10 =
        // 40 wide, so the measured width stays 90 plus the right padding.
        if (viewCount != 0) {
            height = height + lineHeight;
            modeMax = Math.max(modeMax, left - spacing);
        }

        modeMax += getPaddingRight();
        size = modeMax;

        height += getPaddingBottom();
        modeTotal = height;

        // resolveSize keeps the content size under AT_MOST unless it exceeds the limit, and takes
        // the spec size under EXACTLY.
        setMeasuredDimension(resolveSize(size, widthMeasureSpec),
                resolveSize(modeTotal, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int viewCount = getChildCount();

        for (int i = 0; i < viewCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                // Uses the x and y that onMeasure stored, relative to this view; the l, t, r and b
                // bounds are not used.
                child.layout(lp.x, lp.y, lp.x + child.getMeasuredWidth(), lp.y
                        + child.getMeasuredHeight());
            }
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Makes the casts to this class's LayoutParams hold. Other params passed to addView are
        // first converted by generateLayoutParams, which keeps only width and height.
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(
            ViewGroup.LayoutParams p) {
        return new LayoutParams(p.width, p.height);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    public void applyTheme() {

    }

    @Override
    public boolean isThemeEnable() {
        return ThemeUtils.isThemeEnable(getContext());
    }

    @Override
    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    // LayoutParams

    public static class LayoutParams extends ViewGroup.LayoutParams {
        /**
         * -1 means use the layout's horizontal spacing; any value of 0 or more, including 0,
         * replaces it for the gap after this child.
         */
        public int horizontalSpacing = -1;
        public boolean breakLine = false;

        // for flow layout
        public int x;
        public int y;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);

            TypedArray a = c.obtainStyledAttributes(attrs,
                    R.styleable.YtkFlowLayout_LayoutParams);
            try {
                horizontalSpacing = a
                        .getDimensionPixelSize(
                                R.styleable.YtkFlowLayout_LayoutParams_ytkui_layout_horizontal_spacing,
                                -1);
                breakLine = a
                        .getBoolean(
                                R.styleable.YtkFlowLayout_LayoutParams_ytkui_layout_break_line,
                                false);
            } finally {
                a.recycle();
            }
        }
    }
}
