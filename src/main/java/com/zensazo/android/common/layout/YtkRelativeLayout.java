/*
 * RelativeLayout that calls the init hook and then applyTheme from every constructor, and gives
 * theme lookups and view capture like the other layouts. When it has XML attributes, init passes
 * them to the initAttrs hook and records that it did. Otherwise generateLayoutParams calls the
 * hook with the attributes of each child being inflated. An optional AspectRatio adds a second
 * measure pass with the specs the ratio returns.
 */
package com.zensazo.android.common.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.zensazo.android.common.injector.IViewHolder;
import com.zensazo.android.common.theme.IThemable;
import com.zensazo.android.common.theme.ThemePlugin;
import com.zensazo.android.common.theme.ThemeUtils;

public class YtkRelativeLayout extends RelativeLayout implements IThemable,
        IViewHolder, ICapture {

    /**
     * Its initializer runs before layoutTheme in the constructor, so the true value that init sets
     * is not overwritten.
     */
    private boolean initAttrs = false;

    public YtkRelativeLayout(Context context) {
        super(context);
        layoutTheme(context, null);
    }

    public YtkRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutTheme(context, attrs);
    }

    public YtkRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        layoutTheme(context, attrs);
    }

    protected void layoutTheme(Context context, AttributeSet attrs) {
        init(context, LayoutInflater.from(context), attrs);
        applyTheme();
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

    protected void init(Context context, LayoutInflater inflater,
            AttributeSet attrs) {
        // attrs is null in the one-argument constructor, which leaves the flag false.
        if (attrs != null) {
            initAttrs = true;
            initAttrs(attrs);
        }
    }

    protected void initAttrs(AttributeSet attrs) {
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Called with each child's attributes during inflation; if the layout had no attributes of
        // its own, initAttrs gets the child's set, and since the flag is never set here it runs
        // once per child.
        if (!initAttrs) {
            initAttrs(attrs);
        }
        return super.generateLayoutParams(attrs);
    }

    private AspectRatio ratio;

    public void setRatio(AspectRatio ratio) {
        this.ratio = ratio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures normally first, then again with the width spec at index 0 and the height spec
        // at index 1 from the ratio; the second result is kept.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (ratio != null) {
            int[] specs = ratio.makeMeasureSpec(this);
            super.onMeasure(specs[0], specs[1]);
        }
    }
    
    @Override
    public Bitmap captureView() {
        return CaptureHelper.getViewBitmap(this);
    }
}
