/*
 * Declares the fluent setters for configuring a gift dialog header model: id overloads, bind,
 * unbind and visibility listeners, and a span size override. Each setter returns the builder
 * itself so calls can be chained.
 */
package com.vallenix.android.eva.recommend.view;

import android.support.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public interface GiftDialogHeaderViewModelBuilder {

    /**
     * Six id overloads take the id as longs, char sequences, a key plus a long, or a varargs of
     * numbers.
     */
    GiftDialogHeaderViewModelBuilder id(long id);

    GiftDialogHeaderViewModelBuilder id(long id, long id2);

    GiftDialogHeaderViewModelBuilder id(@Nullable CharSequence key);

    GiftDialogHeaderViewModelBuilder id(@Nullable CharSequence key, long id);

    GiftDialogHeaderViewModelBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);

    GiftDialogHeaderViewModelBuilder id(@Nullable Number... ids);

    /**
     * The listener types are tied to GiftDialogHeaderViewModel_ and GiftDialogHeaderView.
     */
    GiftDialogHeaderViewModelBuilder onBind(OnModelBoundListener<GiftDialogHeaderViewModel_, GiftDialogHeaderView> listener);

    GiftDialogHeaderViewModelBuilder onUnbind(OnModelUnboundListener<GiftDialogHeaderViewModel_, GiftDialogHeaderView> listener);

    GiftDialogHeaderViewModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<GiftDialogHeaderViewModel_, GiftDialogHeaderView> listener);

    GiftDialogHeaderViewModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<GiftDialogHeaderViewModel_, GiftDialogHeaderView> listener);

    GiftDialogHeaderViewModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

}
