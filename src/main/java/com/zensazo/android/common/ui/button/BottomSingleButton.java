/*
 * Shows one text button from an inflated layout: init inflates the layout, fills the @ViewId
 * field, and attaches a listener that calls onButtonClick when a delegate is set.
 */
package com.zensazo.android.common.ui.button;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensazo.android.common.injector.Injector;
import com.zensazo.android.common.injector.ViewId;
import com.zensazo.android.common.layout.YtkLinearLayout;
import com.zensazo.android.common.ui.R;

public class BottomSingleButton extends YtkLinearLayout{

    @ViewId(resName = "button")
    private TextView button;
    /**
     * Null until setDelegate is called, so clicks before that are dropped.
     */
    private BottomSingleButtonDelegate delegate;

    public BottomSingleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BottomSingleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomSingleButton(Context context) {
        super(context);
    }


    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);

        // Inflation comes first so the view named by the @ViewId field is present for injection;
        // the listener below dereferences it.
        inflater.inflate(R.layout.ytkui_view_bottom_single_button, this);
        Injector.inject(this, this);

        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delegate != null) {
                    delegate.onButtonClick();
                }
            }
        });
    }

    public void render(@NonNull String text) {
        button.setText(text);
    }

    public interface BottomSingleButtonDelegate {
        void onButtonClick();
    }

    @NonNull
    public TextView getButton() {
        return button;
    }

    /**
     * Replaces any earlier delegate; the listener reads the field on each click.
     */
    public void setDelegate(@NonNull BottomSingleButtonDelegate delegate) {
        this.delegate = delegate;
    }
}
