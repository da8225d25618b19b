/*
 * Draws a plain divider line: a bare View whose only content is its background color, taken from
 * the ytkui_bg_divider color through the shared theme plugin. Each of the three constructors ends
 * in init, so the color is set once at creation, and applyTheme can be called again later to
 * repaint it after a theme change.
 */
package com.zensazo.android.common.ui.misc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zensazo.android.common.theme.IThemable;
import com.zensazo.android.common.theme.ThemePlugin;
import com.zensazo.android.common.theme.ThemeUtils;
import com.zensazo.android.common.ui.R;

public class Divider extends View implements IThemable {

    public Divider(Context context) {
        super(context);
        init();
    }

    public Divider(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Divider(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        applyTheme();
    }

    @Override
    public void applyTheme() {
        getThemePlugin().applyBackgroundColor(this, R.color.ytkui_bg_divider);
    }

    // ************************* for Theme

    @Override
    public boolean isThemeEnable() {
        return ThemeUtils.isThemeEnable(getContext());
    }

    @Override
    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

}
