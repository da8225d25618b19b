/*
 * Declares the chainable setup calls for a LogisticsExHeaderView list model: the id overloads, the
 * bind, unbind and visibility listener hooks, and a span-size override. Every method returns the
 * builder, so calls can be strung together.
 */
package com.vallenix.android.eva.misc.view;

import android.support.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public interface LogisticsExHeaderViewModelBuilder {
    /**
     * The overloads take numbers, char sequences or a mix of both.
     */
    LogisticsExHeaderViewModelBuilder id(long id);

    LogisticsExHeaderViewModelBuilder id(long id1, long id2);

    LogisticsExHeaderViewModelBuilder id(@Nullable CharSequence key);

    LogisticsExHeaderViewModelBuilder id(@Nullable CharSequence key1, long id);

    LogisticsExHeaderViewModelBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... key2);

    LogisticsExHeaderViewModelBuilder id(@Nullable Number... ids);

    /**
     * Listeners are typed with LogisticsExHeaderViewModel_ and LogisticsExHeaderView, so a
     * callback receives the concrete model and view.
     */
    LogisticsExHeaderViewModelBuilder onBind(OnModelBoundListener<LogisticsExHeaderViewModel_, LogisticsExHeaderView> listener);

    LogisticsExHeaderViewModelBuilder onUnbind(OnModelUnboundListener<LogisticsExHeaderViewModel_, LogisticsExHeaderView> listener);

    LogisticsExHeaderViewModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<LogisticsExHeaderViewModel_, LogisticsExHeaderView> listener);

    LogisticsExHeaderViewModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<LogisticsExHeaderViewModel_, LogisticsExHeaderView> listener);

    LogisticsExHeaderViewModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
