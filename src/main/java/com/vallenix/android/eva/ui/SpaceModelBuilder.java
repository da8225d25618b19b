/*
 * Declares the configuration calls that SpaceModel_ implements: six id overloads, four listener
 * setters, a span size callback and layoutHeight. Each call returns the builder, so settings chain
 * in any order.
 */
package com.vallenix.android.eva.ui;

import android.support.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * Chainable builder for {@link SpaceModel_}. Every setter returns the builder so calls can be
 * chained.
 */
public interface SpaceModelBuilder {
  /**
   * Each id overload sets the model's identity, which Epoxy uses to match rows between builds of
   * the list.
   */
  SpaceModelBuilder id(long id);

  SpaceModelBuilder id(long id1, long id2);

  SpaceModelBuilder id(@Nullable CharSequence key);

  SpaceModelBuilder id(@Nullable CharSequence key, long id);

  SpaceModelBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... otherKeys);

  SpaceModelBuilder id(@Nullable Number... ids);

  /**
   * The implementation treats setting a listener as a change to the model, and this affects equals
   * and hashCode.
   */
  SpaceModelBuilder onBind(OnModelBoundListener<SpaceModel_, Space> listener);

  SpaceModelBuilder onUnbind(OnModelUnboundListener<SpaceModel_, Space> listener);

  SpaceModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<SpaceModel_, Space> listener);

  SpaceModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<SpaceModel_, Space> listener);

  SpaceModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  /**
   * Height in pixels.
   */
  SpaceModelBuilder layoutHeight(int layoutHeight);
}
