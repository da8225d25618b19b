package com.vallenix.android.eva.lesson.view;

import android.support.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.vallenix.android.eva.lesson.data.OutlineMonthDetail;

/**
 * Chainable builder for {@link OutlineDetailItemModel_}. Every setter returns the builder so calls can be
 * chained.
 */
public interface OutlineDetailItemModelBuilder {
  OutlineDetailItemModelBuilder id(long id);

  OutlineDetailItemModelBuilder id(long id1, long id2);

  OutlineDetailItemModelBuilder id(@Nullable CharSequence key);

  OutlineDetailItemModelBuilder id(@Nullable CharSequence key, long id);

  OutlineDetailItemModelBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... otherKeys);

  OutlineDetailItemModelBuilder id(@Nullable Number... ids);

  OutlineDetailItemModelBuilder onBind(OnModelBoundListener<OutlineDetailItemModel_, OutlineDetailItem> listener);

  OutlineDetailItemModelBuilder onUnbind(OnModelUnboundListener<OutlineDetailItemModel_, OutlineDetailItem> listener);

  OutlineDetailItemModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<OutlineDetailItemModel_, OutlineDetailItem> listener);

  OutlineDetailItemModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<OutlineDetailItemModel_, OutlineDetailItem> listener);

  OutlineDetailItemModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  /**
   * Required: adding the model without it throws.
   */
  OutlineDetailItemModelBuilder outlineDetail(@org.jetbrains.annotations.NotNull OutlineMonthDetail outlineDetail);
}
