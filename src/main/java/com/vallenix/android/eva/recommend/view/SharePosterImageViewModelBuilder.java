/*
 * Declares the chainable setters for a share-poster image model, each returning the builder so
 * calls can follow one another. Identity, span size and the bound, unbound and visibility
 * listeners are typed to the model and its SharePosterImageView. Three non-null string attributes
 * are set from plain text.
 */
package com.vallenix.android.eva.recommend.view;

import android.support.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import org.jetbrains.annotations.NotNull;

/**
 * A builder interface to generate SharePosterImageViewModel_ objects.
 */
public interface SharePosterImageViewModelBuilder {
    /**
     * Each id form gives the model the identity Epoxy uses to match it across diffs; later forms
     * take two longs, strings, or a mix.
     */
    SharePosterImageViewModelBuilder id(long id);

    
    SharePosterImageViewModelBuilder id(long id1, long id2);

    SharePosterImageViewModelBuilder id(@Nullable CharSequence key);

    
    SharePosterImageViewModelBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... key2);

    
    SharePosterImageViewModelBuilder id(@Nullable CharSequence key, long id);

    
    SharePosterImageViewModelBuilder id(@Nullable Number... ids);

    
    /**
     * A null callback is allowed, per the annotation.
     */
    SharePosterImageViewModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

    
    /**
     * The listener is typed to the model and view pair, so it receives the concrete
     * SharePosterImageViewModel_.
     */
    SharePosterImageViewModelBuilder onBind(OnModelBoundListener<SharePosterImageViewModel_, com.vallenix.android.eva.recommend.view.SharePosterImageView> listener);

    
    SharePosterImageViewModelBuilder onUnbind(OnModelUnboundListener<SharePosterImageViewModel_, com.vallenix.android.eva.recommend.view.SharePosterImageView> listener);

    
    SharePosterImageViewModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<SharePosterImageViewModel_, com.vallenix.android.eva.recommend.view.SharePosterImageView> listener);

    
    SharePosterImageViewModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<SharePosterImageViewModel_, com.vallenix.android.eva.recommend.view.SharePosterImageView> listener);

    
    SharePosterImageViewModelBuilder avatarUrl(@NotNull String avatarUrl);

    SharePosterImageViewModelBuilder qRCode(@NotNull String qrCode);

    SharePosterImageViewModelBuilder bgUrl(@NotNull String bgUrl);
}
