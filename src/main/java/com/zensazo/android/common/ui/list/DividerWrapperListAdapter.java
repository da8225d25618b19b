/*
 * Builds each item row as the subclass view from innerNewView, wrapped in a DividerWrapper with
 * dividers from getAboveDivider and getBelowDivider. Dividers are chosen only when a wrapper is
 * created. On every bind, including reuse at another position, each divider present is either
 * shown and rendered or hidden by the show and render hooks, around innerBindView. By default no
 * dividers are created, so each row is wrapped alone.
 */
package com.zensazo.android.common.ui.list;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class DividerWrapperListAdapter<T> extends YtkListAdapter<T> {

    public DividerWrapperListAdapter(Context context) {
        super(context);
    }

    @Override
    protected View newView(int position, LayoutInflater inflater, ViewGroup parent) {
        View listItem = innerNewView(position, inflater, parent);
        ListDivider aboveDivider = getAboveDivider(position);
        ListDivider belowDivider = getBelowDivider(position);
        return new DividerWrapper(context, aboveDivider, listItem, belowDivider);
    }

    @Override
    protected void bindView(int position, View convertView) {
        // The cast holds for views built by newView above, which always returns a DividerWrapper.
        DividerWrapper view = (DividerWrapper) convertView;
        bindDivider(position, view.getAboveDivider(), true);
        innerBindView(position, view.getListItem());
        bindDivider(position, view.getBelowDivider(), false);
    }

    private void bindDivider(int position, @Nullable ListDivider divider, boolean isAbove) {
        // A wrapper built with no divider of this kind has nothing to toggle.
        if (divider == null) {
            return;
        }
        boolean show = isAbove ? showAboveDivider(position) : showBelowDivider(position);
        if (show) {
            divider.setVisibility(View.VISIBLE);
            if (isAbove) {
                renderAboveDivider(position, divider);
            } else {
                renderBelowDivider(position, divider);
            }
        } else {
            // GONE rather than INVISIBLE, so a hidden divider takes no height in the row.
            divider.setVisibility(View.GONE);
        }
    }

    @Nullable
    protected ListDivider getAboveDivider(int position) {
        return null;
    }

    @Nullable
    protected ListDivider getBelowDivider(int position) {
        return null;
    }

    protected boolean showAboveDivider(int position) {
        return true;
    }

    protected boolean showBelowDivider(int position) {
        return true;
    }

    protected void renderAboveDivider(int position, @NonNull ListDivider divider) {
        return;
    }

    protected void renderBelowDivider(int position, @NonNull ListDivider divider) {
        return;
    }

    protected abstract View innerNewView(int position, @NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent);

    protected abstract void innerBindView(int position, @NonNull View listItem);
}
