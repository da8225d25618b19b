/*
 * Lets an outside delegate stop the tree list from intercepting touches, so a scrollable child
 * inside it can keep the gesture. A delegate subclass attaches itself with delegate(), and
 * onInterceptTouchEvent asks it first.
 */
package com.zensazo.android.common.ui.treeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class InnerScrollTreeViewList extends TreeViewList {

    public InnerScrollTreeViewList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public InnerScrollTreeViewList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InnerScrollTreeViewList(Context context) {
        super(context);
    }

    private InnerScrollTreeViewListDelegate delegate;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When no delegate is set, or it declines, TreeViewList's own interception runs unchanged.
        if (delegate != null && delegate.needNotIntercept(ev)) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public abstract static class InnerScrollTreeViewListDelegate {
        public abstract boolean needNotIntercept(MotionEvent ev);

        /**
         * Only one delegate is held, so attaching another replaces the previous one.
         */
        public void delegate(InnerScrollTreeViewList probe) {
            probe.delegate = this;
        }
    }
}
