/*
 * Declares the fluent setter methods used to configure a GiftItemViewModel_ for a GiftItemView.
 * Each call returns the builder, so ids, bind, unbind and visibility listeners, a span override
 * and the gift fields can be set in one chain. The six id overloads give different ways to form
 * the model's identity.
 */
package com.vallenix.android.eva.recommend.view;

import android.support.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import org.jetbrains.annotations.NotNull;

public interface GiftItemViewModelBuilder {

  GiftItemViewModelBuilder id(long id1, long id2);

  GiftItemViewModelBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);

  GiftItemViewModelBuilder id(long id);

  GiftItemViewModelBuilder id(@Nullable CharSequence key);

  GiftItemViewModelBuilder id(@Nullable CharSequence key, long id);

  GiftItemViewModelBuilder id(@Nullable Number... ids);

  /**
   * The listener types name GiftItemViewModel_ and GiftItemView, so callbacks receive the concrete
   * model and view.
   */
  GiftItemViewModelBuilder onBind(
      OnModelBoundListener<GiftItemViewModel_, GiftItemView> onModelBoundListener);

  GiftItemViewModelBuilder onUnbind(
      OnModelUnboundListener<GiftItemViewModel_, GiftItemView> onModelUnboundListener);

  GiftItemViewModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<GiftItemViewModel_, GiftItemView> onVisibilityStateChanged);

  GiftItemViewModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<GiftItemViewModel_, GiftItemView> onVisibilityChanged);

  GiftItemViewModelBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

  GiftItemViewModelBuilder giftId(int giftId);

  GiftItemViewModelBuilder giftImg(@NotNull String giftImg);

  GiftItemViewModelBuilder giftName(@NotNull String giftName);

  GiftItemViewModelBuilder giftIntro(@NotNull String giftIntro);

  GiftItemViewModelBuilder consumeDiamondNum(int consumeDiamondNum);

  GiftItemViewModelBuilder hasChangedNum(int hasChangedNum);

  GiftItemViewModelBuilder soldOut(boolean soldOut);
}
