/*
 * Declares the configuration calls that RecycleDividerViewModel_ implements: six id overloads,
 * four listener setters, a span size callback and the divider's height, color and horMargin. The
 * model answers each call by returning itself, so a caller can chain ids, attributes and listeners
 * in any order before adding the model to a controller.
 */
package com.vallenix.android.eva.ui;

import android.support.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * Chainable builder for {@link RecycleDividerViewModel_}. Every setter returns the builder so calls can be
 * chained.
 */
public interface RecycleDividerViewModelBuilder {
  /**
   * Each id overload sets the model's identity, which Epoxy uses to match rows between one build
   * of the list and the next.
   */
  RecycleDividerViewModelBuilder id(long id);

  RecycleDividerViewModelBuilder id(long id1, long id2);

  RecycleDividerViewModelBuilder id(@Nullable CharSequence key);

  RecycleDividerViewModelBuilder id(@Nullable CharSequence key, long id);

  RecycleDividerViewModelBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... otherKeys);

  RecycleDividerViewModelBuilder id(@Nullable Number... ids);

  /**
   * In the implementation, storing a listener counts as a change to the model, because equals and
   * hashCode check whether each listener is present.
   */
  RecycleDividerViewModelBuilder onBind(OnModelBoundListener<RecycleDividerViewModel_, RecycleDividerView> listener);

  RecycleDividerViewModelBuilder onUnbind(OnModelUnboundListener<RecycleDividerViewModel_, RecycleDividerView> listener);

  RecycleDividerViewModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<RecycleDividerViewModel_, RecycleDividerView> listener);

  RecycleDividerViewModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<RecycleDividerViewModel_, RecycleDividerView> listener);

  RecycleDividerViewModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  RecycleDividerViewModelBuilder height(int height);

  RecycleDividerViewModelBuilder color(int color);

  RecycleDividerViewModelBuilder horMargin(int horMargin);
}
