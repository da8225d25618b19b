/*
 * Declares the chainable setters for a CommoditySection row: six id overloads, the optional name,
 * four listener hooks and a span override, each returning the builder so calls can be strung
 * together. CommoditySectionModel_ implements it and narrows each return type to itself.
 */
package com.vallenix.android.eva.lesson.view;

import android.support.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public interface CommoditySectionModelBuilder {
  CommoditySectionModelBuilder id(long id);

  CommoditySectionModelBuilder id(long id1, long id2);

  CommoditySectionModelBuilder id(@Nullable CharSequence key);

  CommoditySectionModelBuilder id(@Nullable CharSequence key1, long key2);

  CommoditySectionModelBuilder id(@Nullable CharSequence key1,
      @Nullable CharSequence... key2s);

  CommoditySectionModelBuilder id(@Nullable Number... ids);

  /**
   * Accepts null; the implementing model stores it and hands it to the view unchanged.
   */
  CommoditySectionModelBuilder name(@org.jetbrains.annotations.Nullable CharSequence name);

  /**
   * The listener types are tied to CommoditySectionModel_ and the CommoditySection view, so
   * callbacks receive those exact types.
   */
  CommoditySectionModelBuilder onBind(
      OnModelBoundListener<CommoditySectionModel_, CommoditySection> listener);

  CommoditySectionModelBuilder onUnbind(
      OnModelUnboundListener<CommoditySectionModel_, CommoditySection> listener);

  CommoditySectionModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<CommoditySectionModel_, CommoditySection> listener);

  CommoditySectionModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<CommoditySectionModel_, CommoditySection> listener);

  CommoditySectionModelBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
