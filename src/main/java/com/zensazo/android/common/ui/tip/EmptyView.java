/*
 * Full-screen empty-content view showing an icon and a tip text. init centres the content,
 * inflates ytkui_view_empty into this view and binds the @ViewId image and text. renderTip changes
 * only the text, and applyTheme sets the fixed empty icon and the text colour through the theme
 * plugin.
 */
package com.zensazo.android.common.ui.tip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensazo.android.common.injector.Injector;
import com.zensazo.android.common.injector.ViewId;
import com.zensazo.android.common.layout.YtkLinearLayout;
import com.zensazo.android.common.ui.R;

/**
 * 全屏显示内容为空的view
 */
@Deprecated
public class EmptyView extends YtkLinearLayout {

    @ViewId(resName = "ytkui_empty_image")
    private ImageView emptyImage;

    @ViewId(resName = "ytkui_empty_text")
    private TextView emptyText;

    public EmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {

        setGravity(Gravity.CENTER);

        inflater.inflate(R.layout.ytkui_view_empty, this, true);

        Injector.inject(this, this);
    }

    /**
     * Only the text changes; the image keeps whatever applyTheme gave it.
     */
    public void renderTip(CharSequence tip) {
        emptyText.setText(tip);
    }

    @Override
    public void applyTheme() {
        getThemePlugin().applyImageResource(emptyImage, R.drawable.ytkui_icon_empty);

        getThemePlugin().applyTextColor(emptyText, R.color.ytkui_text_empty_00);
    }
}
