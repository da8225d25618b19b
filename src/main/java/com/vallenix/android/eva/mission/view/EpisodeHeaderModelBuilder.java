/*
 * Declares the chainable setters used to configure an EpisodeHeaderModel_: ids, span size, the
 * required Mission, and bind, unbind and visibility listeners. Each method returns the builder so
 * calls can be chained.
 */
package com.vallenix.android.eva.mission.view;

import android.support.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.vallenix.android.eva.mission.data.Mission;

import org.jetbrains.annotations.NotNull;

/**
 * A Builder interface for {@link EpisodeHeaderModel_}.
 */
public interface EpisodeHeaderModelBuilder {

  /**
   * @param id Model ID
   */
  EpisodeHeaderModelBuilder id(long id);

  /**
   * The id is derived from both longs together.
   */
  EpisodeHeaderModelBuilder id(long id1, long id2);

  EpisodeHeaderModelBuilder id(@Nullable CharSequence key);

  EpisodeHeaderModelBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... others);

  EpisodeHeaderModelBuilder id(@Nullable CharSequence key, long id);

  EpisodeHeaderModelBuilder id(@Nullable Number... ids);

  /**
   * Set how many spans this item uses in a span based layout.
   */
  EpisodeHeaderModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

  /**
   * Required before the model is added to a controller. The implementation rejects null.
   */
  EpisodeHeaderModelBuilder mission(@NotNull Mission mission);

  /**
   * Listeners are typed to the concrete model and view, so callbacks receive an
   * EpisodeHeaderModel_ and an EpisodeHeader.
   */
  EpisodeHeaderModelBuilder onBind(OnModelBoundListener<EpisodeHeaderModel_, EpisodeHeader> listener);

  EpisodeHeaderModelBuilder onUnbind(OnModelUnboundListener<EpisodeHeaderModel_, EpisodeHeader> listener);

  EpisodeHeaderModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<EpisodeHeaderModel_, EpisodeHeader> listener);

  EpisodeHeaderModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<EpisodeHeaderModel_, EpisodeHeader> listener);
}
