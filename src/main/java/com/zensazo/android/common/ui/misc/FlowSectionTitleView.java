/*
 * Restyles the section title for flow layouts. After the base init has inflated the views and read
 * the attributes, it shrinks the title text, hides both borders, and fixes the title at 28dp,
 * vertically centred, with no top or bottom margin.
 */
package com.zensazo.android.common.ui.misc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zensazo.android.common.ui.R;
import com.zensazo.android.common.ui.util.UiUtils;

public class FlowSectionTitleView extends SectionTitleView {

    public FlowSectionTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FlowSectionTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowSectionTitleView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        UiUtils.setTextSizeById(titleTextView, R.dimen.text_12);
        setBorder(false, false);
        titleTextView.setHeight(UiUtils.dip2pix(28));
        titleTextView.setGravity(Gravity.CENTER_VERTICAL);
        // Relies on the title's layout params supporting margins; clearing both margins keeps the
        // row at exactly the 28dp height.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) titleTextView.getLayoutParams();
        layoutParams.topMargin = 0;
        layoutParams.bottomMargin = 0;
    }

    @Override
    public void applyTheme() {
        // The base colors are applied first, so this text color overrides the section text color.
        super.applyTheme();
        getThemePlugin().applyTextColor(titleTextView, R.color.ytkui_text_flow_section);
    }
}
