/*
 * Declares the chained setters that configure a MaterialDetailViewModel_ for an Epoxy list: the
 * model id, three string values, a span size override, and listeners for binding, unbinding and
 * visibility. Each method returns the builder, so calls can be chained before the model is added
 * to a controller.
 */
package com.vallenix.android.eva.misc.view;

import android.support.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import org.jetbrains.annotations.NotNull;

public interface MaterialDetailViewModelBuilder {

    /**
     * The overloads take the id as one number, two numbers, text, text followed by more text, text
     * with a number, or a list of numbers.
     */
    MaterialDetailViewModelBuilder id(long id);

    MaterialDetailViewModelBuilder id(long id1, long id2);

    MaterialDetailViewModelBuilder id(@Nullable CharSequence key);

    MaterialDetailViewModelBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... key2);

    MaterialDetailViewModelBuilder id(@Nullable CharSequence key, long id);

    MaterialDetailViewModelBuilder id(@Nullable Number... ids);

    /**
     * title, img and materialListText take strings that the NotNull annotations mark as required.
     */
    MaterialDetailViewModelBuilder title(@NotNull String title);

    MaterialDetailViewModelBuilder img(@NotNull String img);

    MaterialDetailViewModelBuilder materialListText(@NotNull String materialListText);

    MaterialDetailViewModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

    MaterialDetailViewModelBuilder onBind(OnModelBoundListener<MaterialDetailViewModel_, MaterialDetailView> listener);

    MaterialDetailViewModelBuilder onUnbind(OnModelUnboundListener<MaterialDetailViewModel_, MaterialDetailView> listener);

    MaterialDetailViewModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<MaterialDetailViewModel_, MaterialDetailView> listener);

    MaterialDetailViewModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<MaterialDetailViewModel_, MaterialDetailView> listener);

}
