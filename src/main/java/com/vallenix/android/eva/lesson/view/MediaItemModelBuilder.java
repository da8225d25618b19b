package com.vallenix.android.eva.lesson.view;

import android.support.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * Chainable builder for {@link MediaItemModel_}. Every setter returns the builder so calls can be
 * chained.
 */
public interface MediaItemModelBuilder {
  MediaItemModelBuilder id(long id);

  MediaItemModelBuilder id(long id1, long id2);

  MediaItemModelBuilder id(@Nullable CharSequence key);

  MediaItemModelBuilder id(@Nullable CharSequence key, long id);

  MediaItemModelBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... otherKeys);

  MediaItemModelBuilder id(@Nullable Number... ids);

  MediaItemModelBuilder onBind(OnModelBoundListener<MediaItemModel_, MediaItem> listener);

  MediaItemModelBuilder onUnbind(OnModelUnboundListener<MediaItemModel_, MediaItem> listener);

  MediaItemModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<MediaItemModel_, MediaItem> listener);

  MediaItemModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<MediaItemModel_, MediaItem> listener);

  MediaItemModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  /**
   * Sets the image address; null is handed to the view as is.
   */
  MediaItemModelBuilder imageUrl(@org.jetbrains.annotations.Nullable String imageUrl);
}
