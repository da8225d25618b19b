/*
 * Chainable setter contract for the tag item model, implemented by GiftDialogTagItemViewModel_,
 * where every setter returns the builder so calls can be strung together. It lets callers give the
 * model an id, a span size override, its tag text and four lifecycle listeners. The listeners are
 * typed to the model and GiftDialogTagItemView, so callbacks receive both without casting.
 */
package com.vallenix.android.eva.recommend.view;

import android.support.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import org.jetbrains.annotations.NotNull;

public interface GiftDialogTagItemViewModelBuilder {
    GiftDialogTagItemViewModelBuilder id(long id);

    GiftDialogTagItemViewModelBuilder id(long id1, long id2);

    GiftDialogTagItemViewModelBuilder id(@Nullable CharSequence key);

    GiftDialogTagItemViewModelBuilder id(@Nullable CharSequence key, long id);

    GiftDialogTagItemViewModelBuilder id(@Nullable CharSequence key1,
            @Nullable CharSequence... key2);

    GiftDialogTagItemViewModelBuilder id(@Nullable Number... key);

    GiftDialogTagItemViewModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback callback);

    /**
     * Required before the model is added to a controller; the implementation also rejects null
     * with an IllegalArgumentException.
     */
    GiftDialogTagItemViewModelBuilder tagText(@NotNull String tagText);

    GiftDialogTagItemViewModelBuilder onBind(
            OnModelBoundListener<GiftDialogTagItemViewModel_, GiftDialogTagItemView> listener);

    GiftDialogTagItemViewModelBuilder onUnbind(
            OnModelUnboundListener<GiftDialogTagItemViewModel_, GiftDialogTagItemView> listener);

    GiftDialogTagItemViewModelBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<GiftDialogTagItemViewModel_, GiftDialogTagItemView> listener);

    GiftDialogTagItemViewModelBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<GiftDialogTagItemViewModel_, GiftDialogTagItemView> listener);
}
