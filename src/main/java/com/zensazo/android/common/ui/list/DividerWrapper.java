/*
 * Wraps a list row in a vertical layout, with an optional divider above it and another below,
 * added in that order. It keeps references to all three so an adapter can rebind a reused wrapper.
 * Checked state is forwarded to the row view when the row is Checkable, so a choice-mode list can
 * treat the wrapper as the row.
 */
package com.zensazo.android.common.ui.list;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Checkable;

import com.zensazo.android.common.layout.YtkLinearLayout;

public class DividerWrapper extends YtkLinearLayout implements Checkable {

    private ListDivider aboveDivider;
    private ListDivider belowDivider;
    private View listItem;

    public DividerWrapper(@NonNull Context context,
            @Nullable ListDivider aboveDivider,
            @NonNull View listItem,
            @Nullable ListDivider belowDivider) {
        super(context);
        initView(aboveDivider, listItem, belowDivider);
    }

    private void initView(@Nullable ListDivider aboveDivider, @NonNull View listItem,
            @Nullable ListDivider belowDivider) {
        this.aboveDivider = aboveDivider;
        this.listItem = listItem;
        this.belowDivider = belowDivider;
        setOrientation(VERTICAL);
        // A null divider adds no child, so the row may be the first or the last child.
        if (aboveDivider != null) {
            addView(aboveDivider);
        }
        addView(listItem);
        if (belowDivider != null) {
            addView(belowDivider);
        }
    }

    @Nullable
    public ListDivider getAboveDivider() {
        return aboveDivider;
    }

    @NonNull
    public View getListItem() {
        return listItem;
    }

    @Nullable
    public ListDivider getBelowDivider() {
        return belowDivider;
    }

    @Override
    public void setChecked(boolean checked) {
        // Non-Checkable rows ignore this, and isChecked then stays false.
        if (listItem instanceof Checkable) {
            ((Checkable) listItem).setChecked(checked);
        }
    }

    @Override
    public boolean isChecked() {
        if (listItem instanceof Checkable) {
            return ((Checkable) listItem).isChecked();
        } else {
            return false;
        }
    }

    @Override
    public void toggle() {
        // For a non-Checkable row this asks for true and changes nothing.
        setChecked(!isChecked());
    }
}
