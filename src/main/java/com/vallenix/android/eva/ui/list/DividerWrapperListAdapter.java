/*
 * Wraps each item row built by a subclass in a DividerWrapper that carries optional dividers above
 * and below it. newView asks the subclass for the inner view and for both divider instances only
 * when a row view is created. bindView runs on every bind and reuse, showing or hiding each
 * present divider via showAboveDivider and showBelowDivider and letting the render hooks style the
 * shown ones. A null from getAboveDivider or getBelowDivider leaves that side without a divider,
 * and binding skips it.
 */
package com.vallenix.android.eva.ui.list;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensazo.android.common.ui.list.DividerWrapper;
import com.zensazo.android.common.ui.list.ListDivider;

public abstract class DividerWrapperListAdapter<T> extends BaseListAdapter<T> {
    public DividerWrapperListAdapter(Context context) {
        super(context);
    }

    @Override
    protected View newView(int position, LayoutInflater inflater, ViewGroup parent) {
        View innerView = innerNewView(position, inflater, parent);
        ListDivider aboveDivider = getAboveDivider(position);
        ListDivider belowDivider = getBelowDivider(position);
        // Dividers are chosen only here, so a reused view keeps the dividers picked for the
        // position that created it unless the reuse ids differ.
        return new DividerWrapper(context, aboveDivider, innerView, belowDivider);
    }

    @Override
    protected void bindView(int position, View view) {
        // The cast holds because item views only come from newView above; headers and footers
        // never reach bindView.
        DividerWrapper wrapper = (DividerWrapper) view;
        bindDivider(position, wrapper.getAboveDivider(), true);
        innerBindView(position, wrapper.getListItem());
        bindDivider(position, wrapper.getBelowDivider(), false);
    }

    /**
     * isAbove picks which show/render pair applies. A render hook is called only when its divider
     * is shown, so a hidden divider keeps its last styling.
     */
    private void bindDivider(int position, @Nullable ListDivider divider, boolean isAbove) {
        if (divider != null) {
            boolean showDivider = isAbove ? showAboveDivider(position) : showBelowDivider(position);
            if (showDivider) {
                divider.setVisibility(View.VISIBLE);
                if (isAbove) {
                    renderAboveDivider(position, divider);
                } else {
                    renderBelowDivider(position, divider);
                }
            } else {
                divider.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 返回 null 则不显示 GROUP 之上的 divider。
     */
    @Nullable
    protected ListDivider getAboveDivider(int position) {
        return null;
    }

    /**
     * 返回 null 则不显示 GROUP 之下的 divider。
     */
    @Nullable
    protected ListDivider getBelowDivider(int position) {
        return null;
    }

    /**
     * Both sides default to shown; this only matters when a divider was created for that side.
     */
    protected boolean showAboveDivider(int position) {
        return true;
    }

    protected boolean showBelowDivider(int position) {
        return true;
    }

    protected void renderAboveDivider(int position, @NonNull ListDivider divider) {
    }

    protected void renderBelowDivider(int position, @NonNull ListDivider divider) {
    }

    /**
     * Subclasses implement these instead of newView and bindView; innerBindView receives the
     * wrapped row from getListItem, not the wrapper.
     */
    protected abstract View innerNewView(int position, @NonNull LayoutInflater inflater, @NonNull ViewGroup parent);

    protected abstract void innerBindView(int position, @NonNull View view);

}
