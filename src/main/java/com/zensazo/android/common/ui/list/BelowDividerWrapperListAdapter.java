/*
 * Puts a fresh common divider below each new row and shows it only where UiUtils.isShowDivider
 * returns true for that position. Nothing is placed above rows.
 */
package com.zensazo.android.common.ui.list;

import android.content.Context;
import android.support.annotation.Nullable;

import com.zensazo.android.common.ui.util.UiUtils;

public abstract class BelowDividerWrapperListAdapter<T> extends DividerWrapperListAdapter<T> {

    public BelowDividerWrapperListAdapter(Context context) {
        super(context);
    }

    @Nullable
    @Override
    protected ListDivider getBelowDivider(int position) {
        return ListDivider.getCommonListDivider(context);
    }

    @Override
    protected boolean showBelowDivider(int position) {
        return UiUtils.isShowDivider(position, this);
    }
}
