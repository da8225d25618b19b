/*
 * Shows two side-by-side text buttons from an inflated layout and sends their clicks to a single
 * delegate. init inflates the layout, fills the two @ViewId fields, and attaches listeners that
 * call the delegate's left or right method. render sets the labels, and the getters expose the
 * views for further styling.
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

public class BottomPairButton extends YtkLinearLayout{

    @ViewId(resName = "left_button")
    private TextView leftButton;
    @ViewId(resName = "right_button")
    private TextView rightButton;

    /**
     * Stays null until setDelegate is called, so the listeners in init ignore clicks that arrive
     * before then.
     */
    private BottomPairButtonDelegate delegate;

    public BottomPairButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BottomPairButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomPairButton(Context context) {
        super(context);
    }


    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);

        // Inflation comes before injection so that the views named by the @ViewId fields exist
        // when they are looked up; the listeners below dereference both fields.
        inflater.inflate(R.layout.ytkui_view_bottom_pair_button, this);
        Injector.inject(this, this);

        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delegate != null) {
                    delegate.onLeftButtonClick();
                }
            }
        });
        rightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delegate != null) {
                    delegate.onRightButtonClick();
                }
            }
        });
    }

    /**
     * Replaces both labels each time it is called.
     */
    public void render(@NonNull String leftText, @NonNull String rightText) {
        leftButton.setText(leftText);
        rightButton.setText(rightText);
    }

    public interface BottomPairButtonDelegate {
        void onLeftButtonClick();
        void onRightButtonClick();
    }

    @NonNull
    public TextView getLeftButton() {
        return leftButton;
    }

    @NonNull
    public TextView getRightButton() {
        return rightButton;
    }

    /**
     * Replaces any earlier delegate; the listeners read the field at click time, so a later call
     * applies from the next click.
     */
    public void setDelegate(@NonNull BottomPairButtonDelegate delegate) {
        this.delegate = delegate;
    }
}
