/*
 * Progress box view that inflates its own layout into itself and gives the inner container a
 * background and a minimum size from dimension resources. Callers set an optional message through
 * setMessage, and an empty string hides the text view completely.
 */
package com.zensazo.android.common.progress.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensazo.android.common.app.util.UiUtils;
import com.zensazo.android.common.layout.YtkRelativeLayout;
import com.zensazo.android.common.progress.R;
import com.zensazo.android.common.util.StringUtils;

public class ProgressView extends YtkRelativeLayout {
    /**
     * Static, so each size is computed once when the class is first used and is shared by all
     * instances.
     */
    private static final int MIN_WIDTH = UiUtils.dimen2pix(R.dimen.ytkprogress_min_width);
    private static final int MIN_HEIGHT = UiUtils.dimen2pix(R.dimen.ytkprogress_min_height);

    private ViewGroup container;
    private TextView message;

    public ProgressView(Context context) {
        super(context);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.ytkprogress_view, this);
        message = (TextView) findViewById(R.id.ytkprogress_message_text);
        container = (ViewGroup) findViewById(R.id.ytkprogress_container);
        container.setBackgroundResource(R.drawable.ytkprogress_shape_view_bg);
        // These are minimums only, so a long message can still make the container larger.
        container.setMinimumWidth(MIN_WIDTH);
        container.setMinimumHeight(MIN_HEIGHT);
    }

    /**
     * Text that StringUtils.isEmpty accepts sets the view to GONE, so it takes no layout space.
     * Otherwise the view is made visible before the text is set, so a view hidden by an earlier
     * empty call shows again.
     */
    public void setMessage(String text) {
        if (StringUtils.isEmpty(text)) {
            message.setVisibility(View.GONE);
        } else {
            message.setVisibility(View.VISIBLE);
            message.setText(text);
        }
    }

    /**
     * Unlike the String overload, this never changes visibility, so after an empty
     * setMessage(String) the resource text stays hidden.
     */
    public void setMessage(int resId) {
        message.setText(resId);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
    }
}
