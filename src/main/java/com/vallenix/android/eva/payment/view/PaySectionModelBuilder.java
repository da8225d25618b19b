package com.vallenix.android.eva.payment.view;

import android.support.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * Chainable builder for PaySectionModel_. Every setter returns the builder so calls can be strung
 * together.
 */
public interface PaySectionModelBuilder {
  PaySectionModelBuilder id(long id);

  PaySectionModelBuilder id(long id1, long id2);

  PaySectionModelBuilder id(@Nullable CharSequence key);

  PaySectionModelBuilder id(@Nullable CharSequence key1, long id1);

  PaySectionModelBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... keys);

  PaySectionModelBuilder id(@Nullable Number... ids);

  /**
   * Set a callback to get notified when the view this model represents is bound to a view.
   */
  PaySectionModelBuilder onBind(
      OnModelBoundListener<PaySectionModel_, PaySection> onModelBoundListener);

  /**
   * Set a callback to get notified after the view this model represents is unbound.
   */
  PaySectionModelBuilder onUnbind(
      OnModelUnboundListener<PaySectionModel_, PaySection> onModelUnboundListener);

  /**
   * Set a callback to get notified of changes to the visibility state of the view this model
   * represents.
   */
  PaySectionModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<PaySectionModel_, PaySection> onModelVisibilityStateChangedListener);

  /**
   * Set a callback to get notified of how much of the view this model represents is visible in the
   * recycler view.
   */
  PaySectionModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<PaySectionModel_, PaySection> onModelVisibilityChangedListener);

  PaySectionModelBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  /**
   * Set the section name. null is stored as is and handed to the view on bind.
   */
  PaySectionModelBuilder name(@org.jetbrains.annotations.Nullable CharSequence name);
}
