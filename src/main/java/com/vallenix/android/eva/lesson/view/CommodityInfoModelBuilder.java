/*
 * Fluent configuration interface for a model of a CommodityInfo view. Every method returns the
 * builder for chaining, and together they set the model's Epoxy identity, its grid span, the
 * commodity it shows and its bind, unbind and visibility callbacks, each typed to
 * CommodityInfoModel_ and CommodityInfo.
 */
package com.vallenix.android.eva.lesson.view;

import android.support.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.vallenix.android.eva.lesson.data.CommodityDetail;

import org.jetbrains.annotations.NotNull;

public interface CommodityInfoModelBuilder {

  CommodityInfoModelBuilder id(long id);

  CommodityInfoModelBuilder id(long id1, long id2);

  CommodityInfoModelBuilder id(@Nullable CharSequence key);

  CommodityInfoModelBuilder id(@Nullable CharSequence key, long id);

  CommodityInfoModelBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);

  /**
   * Any number of numeric keys can be combined into one id, and null is allowed by the annotation.
   */
  CommodityInfoModelBuilder id(@Nullable Number... keys);

  CommodityInfoModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  CommodityInfoModelBuilder commodity(@NotNull CommodityDetail commodity);

  CommodityInfoModelBuilder onBind(OnModelBoundListener<CommodityInfoModel_, CommodityInfo> listener);

  CommodityInfoModelBuilder onUnbind(OnModelUnboundListener<CommodityInfoModel_, CommodityInfo> listener);

  CommodityInfoModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<CommodityInfoModel_, CommodityInfo> listener);

  CommodityInfoModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<CommodityInfoModel_, CommodityInfo> listener);
}
