/*
 * A ScrollView whose touch interception can be vetoed event by event by a delegate, letting child
 * views keep the gestures the delegate selects.
 */
package com.zensazo.android.common.ui.misc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class TouchScrollView extends ScrollView {

    private TouchScrollViewDelegate delegate;

    public static abstract class TouchScrollViewDelegate {

        /**
         * Attaches this delegate by writing the view's private field, which the nested class can
         * reach. A delegate must be attached before any touch reaches onInterceptTouchEvent.
         */
        public void delegate(TouchScrollView scrollView) {
            scrollView.delegate = this;
        }

        public abstract boolean needNotIntercept(MotionEvent ev);
    }

    public TouchScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TouchScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchScrollView(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (delegate.needNotIntercept(ev)) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

}
