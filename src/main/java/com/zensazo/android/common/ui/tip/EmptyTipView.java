/*
 * Shows an empty-content tip: an image, an optional title and a bottom line, stacked vertically
 * and centred. init inflates the layout from getLayoutId into this view and binds the @ViewId
 * fields with Injector. render fills those fields, and applyTheme colours both texts through the
 * theme plugin.
 */
package com.zensazo.android.common.ui.tip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensazo.android.common.injector.Injector;
import com.zensazo.android.common.injector.ViewId;
import com.zensazo.android.common.layout.YtkLinearLayout;
import com.zensazo.android.common.ui.R;
import com.zensazo.android.common.util.StringUtils;

public class EmptyTipView extends YtkLinearLayout {

    @ViewId(resName = "ytkui_empty_tip_image")
    protected ImageView image;
    @ViewId(resName = "ytkui_empty_tip_title")
    protected TextView textTitle;
    @ViewId(resName = "ytkui_empty_tip_bottom")
    protected TextView textBottom;

    public EmptyTipView(Context context, AttributeSet attrs,
                        int defStyle) {
        super(context, attrs, defStyle);
    }

    public EmptyTipView(Context context,
                        AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyTipView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater,
                        AttributeSet attrs) {
        super.init(context, inflater, attrs);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        // Inflation comes before Injector.inject so the @ViewId views exist when it runs.
        // getLayoutId lets a subclass inflate a different layout.
        inflater.inflate(getLayoutId(), this, true);
        Injector.inject(this, this);
    }

    public void render(CharSequence title, String bottom, int resId) {
        getThemePlugin().applyImageResource(getContext(), image, resId);
        // A blank title hides the title view entirely (GONE, taking no space); the bottom text is
        // set either way.
        if (StringUtils.isNotBlank(title.toString())) {
            textTitle.setVisibility(VISIBLE);
            textTitle.setText(title);
        } else {
            textTitle.setVisibility(GONE);
        }
        textBottom.setText(bottom);
    }

    public void updatePaddingTop(int top) {
        View container = findViewById(R.id.ytkui_empty_tip_container);
        // Edits the container's existing LinearLayout params in place, setting a margin rather
        // than padding. The top margin is set, and the left, right and bottom margins become 0.
        LinearLayout.LayoutParams params = (LayoutParams) container.getLayoutParams();
        params.setMargins(0, top, 0, 0);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        getThemePlugin().applyTextColor(textTitle, R.color.ytkui_text_empty_tip_00);
        getThemePlugin().applyTextColor(textBottom, R.color.ytkui_text_empty_tip_01);
    }

    protected int getLayoutId() {
        return R.layout.ytkui_view_empty_tip;
    }
}
