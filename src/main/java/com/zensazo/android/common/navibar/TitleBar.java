/*
 * Builds a fixed navigation bar entirely in code inside init: a square back button pinned left, a
 * single-line title centred in the bar, and a one-pixel divider along the bottom. Two XML
 * attributes are read after the views exist: android:text sets the title, and titlebar_show_back
 * hides the back button when false. A click on the back button unwraps the view's context until it
 * reaches an Activity and calls onBackPressed on it. Callers can replace that behaviour or restyle
 * the parts through the accessor methods.
 */
package com.zensazo.android.common.navibar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensazo.android.common.app.util.UiUtils;
import com.zensazo.android.common.layout.YtkRelativeLayout;
import com.zensazo.android.common.ui.R;

/**
 * Navigation bar: a back button on the left, a centred title and an optional text button on the
 * right. The views are built in code; the title can be given in XML with android:text.
 * Without a listener, the back button calls onBackPressed of the hosting activity.
 */
public class TitleBar extends YtkRelativeLayout {

    /**
     * Used both as the bar's minimum height and as the back button's width, which makes the button
     * square at the default height.
     */
    private static final int DEFAULT_HEIGHT_DP = 48;

    private CheckedTextView leftView;
    private View bottomDivider;
    private TextView titleView;


    public TitleBar(Context context) {
        super(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        // dip2pix is given a dp value here and returns a pixel size used for height and width
        // alike.
        setMinimumHeight(UiUtils.dip2pix(DEFAULT_HEIGHT_DP));

        leftView = new CheckedTextView(context);
        leftView.setCheckMarkDrawable(R.drawable.title_general_small_back_gray);
        leftView.setGravity(Gravity.CENTER);
        int leftWidth = UiUtils.dip2pix(DEFAULT_HEIGHT_DP);
        // The button fills the bar's full height, so its touch area grows if the bar is made
        // taller.
        LayoutParams leftParams = new LayoutParams(leftWidth, LayoutParams.MATCH_PARENT);
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        leftParams.addRule(RelativeLayout.CENTER_VERTICAL);
        leftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = findActivity(getContext());
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        });
        addView(leftView, leftParams);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(Color.BLACK);
        titleView.setSingleLine(true);
        titleView.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Equal margins on both sides reserve the back button's width, so a long title cannot run
        // under the button and stays centred in the bar.
        titleParams.leftMargin = leftWidth;
        titleParams.rightMargin = leftWidth;
        addView(titleView, titleParams);

        bottomDivider = new View(context);
        bottomDivider.setBackgroundColor(0xFFE5E5E5);
        // The divider is 1 pixel high, not 1 dp, so it stays a hairline on any screen density.
        LayoutParams dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        dividerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(bottomDivider, dividerParams);

        if (attrs != null) {
            // The attribute array holds only android:text, so index 0 is that attribute. The array
            // is recycled before the second lookup reuses the variable.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            CharSequence text = a.getText(0);
            a.recycle();
            if (text != null) {
                titleView.setText(text);
            }
            a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
            // The back button is shown unless the attribute is explicitly false; GONE removes it
            // from layout, but the title margins are still applied.
            leftView.setVisibility(a.getBoolean(R.styleable.TitleBar_titlebar_show_back, true) ? VISIBLE : GONE);
            a.recycle();
        }
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    /** The title under the name that the web page screen uses. */
    public CharSequence getTitleText() {
        return getTitle();
    }

    public void setTitleText(CharSequence title) {
        setTitle(title);
    }

    public TextView titleView() {
        return titleView;
    }

    public CheckedTextView leftView() {
        return leftView;
    }

    public View bottomDivider() {
        return bottomDivider;
    }

    private static Activity findActivity(Context context) {
        // Views are often created with a wrapped context such as a theme wrapper, so base contexts
        // are followed until an Activity turns up. The result is null when the chain ends without
        // one, as it does for the application context, and the click then does nothing.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
