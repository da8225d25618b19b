/*
 * FrameLayout that runs a setup step and then a theme step from every constructor, and exposes
 * theme lookups and view capture. Each constructor calls layoutTheme, which calls the init hook
 * and then applyTheme; both are empty here so subclasses can override them. Theme state comes from
 * ThemeUtils and ThemePlugin through the view's context, and captureView hands the work to
 * CaptureHelper.
 */
package com.zensazo.android.common.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.zensazo.android.common.injector.IViewHolder;
import com.zensazo.android.common.theme.IThemable;
import com.zensazo.android.common.theme.ThemePlugin;
import com.zensazo.android.common.theme.ThemeUtils;

public class YtkFrameLayout extends FrameLayout implements IThemable,
        IViewHolder, ICapture{

    /**
     * attrs is passed as null here, so init receives no XML attributes.
     */
    public YtkFrameLayout(Context context) {
        super(context);
        layoutTheme(context, null);
    }

    public YtkFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutTheme(context, attrs);
    }

    @SuppressLint("NewApi")
    public YtkFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        layoutTheme(context, attrs);
    }

    /**
     * This runs inside the constructor, so a subclass's overridden init and applyTheme run before
     * that subclass's own field initializers and constructor body.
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
    
    @Override
    public Bitmap captureView() {
        return CaptureHelper.getViewBitmap(this);
    }
}
