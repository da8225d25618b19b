/*
 * LinearLayout that calls the init hook and then applyTheme from every constructor, and gives
 * theme lookups and view capture through ThemeUtils, ThemePlugin and CaptureHelper. It can also
 * hold an AspectRatio that overrides the result of measurement. Once setRatio has supplied a
 * ratio, every onMeasure pass measures twice, and the second pass uses the specs the ratio
 * returns.
 */
package com.zensazo.android.common.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.zensazo.android.common.injector.IViewHolder;
import com.zensazo.android.common.theme.IThemable;
import com.zensazo.android.common.theme.ThemePlugin;
import com.zensazo.android.common.theme.ThemeUtils;

public class YtkLinearLayout extends LinearLayout implements IThemable,
        IViewHolder, ICapture {

    /**
     * Optional; while it is null, onMeasure keeps the normal measurement.
     */
    private AspectRatio ratio;

    public YtkLinearLayout(Context context) {
        super(context);
        layoutTheme(context, null);
    }

    public YtkLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutTheme(context, attrs);
    }

    @SuppressLint("NewApi")
    public YtkLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        layoutTheme(context, attrs);
    }

    /**
     * This runs from the constructor, so overridden hooks run before a subclass's field
     * initializers; the ratio field here is still null at that point.
     */
    protected void layoutTheme(Context context, AttributeSet attrs) {
        init(context, LayoutInflater.from(context), attrs);
        applyTheme();
    }

    protected void init(Context context, LayoutInflater inflater,
            AttributeSet attrs) {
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

    public void setRatio(AspectRatio ratio) {
        this.ratio = ratio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures normally first so the ratio works on an already measured view, then measures
        // again with the width spec at index 0 and the height spec at index 1; the second result
        // is the one that stays.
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
