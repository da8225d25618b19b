/*
 * Reload prompt made of one text view inflated from ytkui_view_reload_tip. init inflates it and
 * binds reloadView, and updatePadding adjusts its spacing. applyTheme gives it the theme's text
 * colour and a top icon selector.
 */
package com.zensazo.android.common.ui.tip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensazo.android.common.injector.Injector;
import com.zensazo.android.common.injector.ViewId;
import com.zensazo.android.common.layout.YtkLinearLayout;
import com.zensazo.android.common.ui.R;

/**
 * 刷新提示View
 */
public class ReloadTipView extends YtkLinearLayout {

    @ViewId(resName = "ytkui_reload")
    private TextView reloadView;

    public ReloadTipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ReloadTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReloadTipView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.ytkui_view_reload_tip, this, true);
        Injector.inject(this, this);
    }

    public void updatePadding(int marginTop, int marginBottom) {
        // Sets margins, not padding, on the reload text's existing params: top and bottom as
        // given, left and right 0.
        LinearLayout.LayoutParams params = (LayoutParams) reloadView.getLayoutParams();
        params.setMargins(0, marginTop, 0, marginBottom);
    }

    @Override
    public void applyTheme() {
        // The parent's theming runs first; then the text colour and the top drawable are applied
        // to reloadView through the plugin.
        super.applyTheme();
        getThemePlugin().applyTextColor(reloadView, R.color.ytkui_text_reload_tip_00);
        getThemePlugin().applyTextTopDrawable(reloadView, R.drawable.ytkui_selector_icon_reload_tip);
    }
}
