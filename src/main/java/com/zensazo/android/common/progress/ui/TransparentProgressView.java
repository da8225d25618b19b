/*
 * Message-only progress view inflated from a transparent layout. It handles the message the same
 * way ProgressView does, but it skips the container background and the minimum size.
 */
package com.zensazo.android.common.progress.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensazo.android.common.layout.YtkRelativeLayout;
import com.zensazo.android.common.progress.R;
import com.zensazo.android.common.util.StringUtils;

public class TransparentProgressView extends YtkRelativeLayout {
    private TextView message;

    public TransparentProgressView(Context context) {
        super(context);
    }

    public TransparentProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TransparentProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.ytkprogress_view_transparent, this);
        message = (TextView) findViewById(R.id.ytkprogress_message_text);
        // Resource id 0 clears any background on this view itself, so whatever lies behind it
        // shows through.
        setBackgroundResource(0);
    }

    /**
     * Empty text hides the text view. A later non-empty call makes it visible again before setting
     * the text.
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
     * Sets the text without touching visibility, so it stays hidden if an earlier call emptied it.
     */
    public void setMessage(int resId) {
        message.setText(resId);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
    }
}
