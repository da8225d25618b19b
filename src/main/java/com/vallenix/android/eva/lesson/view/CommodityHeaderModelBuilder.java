/*
 * Fluent configuration interface for a model of a CommodityHeader view. Every method returns the
 * builder so calls can be chained, and together they set the model's Epoxy identity, its grid
 * span, its image URL and its callbacks for bind, unbind and visibility events.
 */
package com.vallenix.android.eva.lesson.view;

import android.support.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public interface CommodityHeaderModelBuilder {

  CommodityHeaderModelBuilder id(long id);

  CommodityHeaderModelBuilder id(long id1, long id2);

  CommodityHeaderModelBuilder id(@Nullable CharSequence key);

  CommodityHeaderModelBuilder id(@Nullable CharSequence key, long id);

  /**
   * The key is combined with any further keys, so the same key list always yields the same id.
   */
  CommodityHeaderModelBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);

  CommodityHeaderModelBuilder id(@Nullable Number... keys);

  CommodityHeaderModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  /**
   * The image URL may be null. The listener methods below are typed to CommodityHeaderModel_, so
   * each callback receives the concrete model.
   */
  CommodityHeaderModelBuilder imageUrl(@org.jetbrains.annotations.Nullable CharSequence imageUrl);

  CommodityHeaderModelBuilder onBind(OnModelBoundListener<CommodityHeaderModel_, CommodityHeader> listener);

  CommodityHeaderModelBuilder onUnbind(OnModelUnboundListener<CommodityHeaderModel_, CommodityHeader> listener);

  CommodityHeaderModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<CommodityHeaderModel_, CommodityHeader> listener);

  CommodityHeaderModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<CommodityHeaderModel_, CommodityHeader> listener);
}
