/*
 * Declares the chainable setters for the loading model: ids, bind and unbind listeners, visibility
 * listeners and a span-size override. Each setter returns the builder, and LoadingViewModel_
 * implements the interface.
 */
package com.vallenix.android.eva.lesson.view;

import android.support.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * Chainable builder for {@link LoadingViewModel_}. Every setter returns the builder so calls can be
 * chained.
 */
public interface LoadingViewModelBuilder {
  LoadingViewModelBuilder id(long id);

  LoadingViewModelBuilder id(long id1, long id2);

  LoadingViewModelBuilder id(@Nullable CharSequence key);

  LoadingViewModelBuilder id(@Nullable CharSequence key, long id);

  LoadingViewModelBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... otherKeys);

  /**
   * Takes any number of numbers and combines them into one model id.
   */
  LoadingViewModelBuilder id(@Nullable Number... ids);

  /**
   * After each bind, the listener receives the model, the view and its adapter position.
   */
  LoadingViewModelBuilder onBind(OnModelBoundListener<LoadingViewModel_, LoadingView> listener);

  LoadingViewModelBuilder onUnbind(OnModelUnboundListener<LoadingViewModel_, LoadingView> listener);

  LoadingViewModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<LoadingViewModel_, LoadingView> listener);

  LoadingViewModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<LoadingViewModel_, LoadingView> listener);

  LoadingViewModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
