/*
 * Draws a list divider: this layout supplies the background color and the height, and a child view
 * filling it, inset by left and right margins, carries the line color or drawable. init reads the
 * colors, drawable and margins from attributes with defaults, storing resource ids rather than
 * resolved values. The fluent setters update a field and apply it at once through the theme
 * plugin, and applyTheme reapplies all stored ids.
 */
package com.zensazo.android.common.ui.list;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zensazo.android.common.layout.YtkLinearLayout;
import com.zensazo.android.common.ui.R;
import com.zensazo.android.common.ui.constant.UiConst;
import com.zensazo.android.common.ui.util.UiUtils;

public class ListDivider extends YtkLinearLayout {

    public static final int DEFAULT_DIVIDER_MARGIN_LEFT = 0;
    public static final int DEFAULT_DIVIDER_MARGIN_RIGHT = 0;
    public static final int DEFAULT_DIVIDER_COLOR_RES_ID = R.color.ytkui_bg_divider;
    public static final int DEFAULT_DIVIDER_DRAWABLE_RES_ID = 0;
    /**
     * A drawable id of 0 means none, and applyTheme skips the drawable in that case.
     */
    public static final int DEFAULT_DIVIDER_BACKGROUND_COLOR_RES_ID = 0;

    private View dividerView;
    private int dividerMarginLeft;
    private int dividerMarginRight;
    private int dividerColor;
    private int dividerBackgroundColor;
    private int dividerDrawable;

    public ListDivider(Context context) {
        super(context);
    }

    public ListDivider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListDivider(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);

        TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.YtkUiListDivider, 0, 0);
        // getResourceId keeps ids rather than colors, so the theme plugin can apply them later.
        dividerColor = a.getResourceId(R.styleable.YtkUiListDivider_ytkuiListDividerColor, DEFAULT_DIVIDER_COLOR_RES_ID);
        dividerDrawable = a.getResourceId(R.styleable.YtkUiListDivider_ytkuiListDividerDrawable, DEFAULT_DIVIDER_DRAWABLE_RES_ID);
        dividerBackgroundColor = a.getResourceId(R.styleable.YtkUiListDivider_ytkuiListDividerBackgroundColor, DEFAULT_DIVIDER_BACKGROUND_COLOR_RES_ID);
        dividerMarginLeft = a.getDimensionPixelSize(R.styleable.YtkUiListDivider_ytkuiListDivderMarginLeft, DEFAULT_DIVIDER_MARGIN_LEFT);
        dividerMarginRight = a.getDimensionPixelSize(R.styleable.YtkUiListDivider_ytkuiListDividerMarginRight, DEFAULT_DIVIDER_MARGIN_RIGHT);
        // A TypedArray must be recycled after use.
        a.recycle();

        dividerView = new View(context);
        // Added with plain params; LinearLayout converts them to its own margin-capable params on
        // add, and the cast in setDividerMargin relies on that.
        addView(dividerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        setDividerMargin();
    }

    private void setDividerMargin() {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) dividerView.getLayoutParams();
        lp.leftMargin = dividerMarginLeft;
        lp.rightMargin = dividerMarginRight;
        // Setting the params back requests a new layout, so margin changes show on screen.
        dividerView.setLayoutParams(lp);
    }

    @NonNull
    public ListDivider dividerColor(int colorResId) {
        dividerColor = colorResId;
        // The color setter and the drawable setter both set dividerView's background, so whichever
        // runs last wins.
        getThemePlugin().applyBackgroundColor(dividerView, dividerColor);
        return this;
    }

    @NonNull
    public ListDivider dividerDrawable(int drawableResId) {
        dividerDrawable = drawableResId;
        getThemePlugin().applyBackgroundDrawable(dividerView, dividerDrawable);
        return this;
    }

    @NonNull
    public ListDivider dividerBackgroundColor(int colorResId) {
        dividerBackgroundColor = colorResId;
        getThemePlugin().applyBackgroundColor(this, dividerBackgroundColor);
        return this;
    }

    @NonNull
    public ListDivider dividerHeight(int height) {
        // Replaces this view's layout params, so the height is in pixels and the width always
        // matches the parent.
        setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                height
        ));
        return this;
    }

    @NonNull
    public ListDivider dividerMarginLeft(int margin) {
        dividerMarginLeft = margin;
        setDividerMargin();
        return this;
    }

    @NonNull
    public ListDivider dividerMarginRight(int margin) {
        dividerMarginRight = margin;
        setDividerMargin();
        return this;
    }

    @Override
    public void applyTheme() {
        getThemePlugin().applyBackgroundColor(dividerView, dividerColor);
        // Color is applied first, so a drawable that has been set overrides it.
        if (dividerDrawable != DEFAULT_DIVIDER_DRAWABLE_RES_ID) {
            getThemePlugin().applyBackgroundDrawable(dividerView, dividerDrawable);
        }
        getThemePlugin().applyBackgroundColor(this, dividerBackgroundColor);
    }

    /**
     * Builds a divider with the list divider color on the list background, a height from the
     * dimension resource, a left inset of MARGIN_EDGE and the default right margin of 0.
     */
    public static ListDivider getCommonListDivider(Context context) {
        return new ListDivider(context)
                .dividerColor(R.color.ytkui_bg_divider_list)
                .dividerBackgroundColor(R.color.ytkui_bg_list)
                .dividerHeight(UiUtils.dimen2pix(R.dimen.ytkui_divider_height))
                .dividerMarginLeft(UiConst.MARGIN_EDGE);
    }
}
