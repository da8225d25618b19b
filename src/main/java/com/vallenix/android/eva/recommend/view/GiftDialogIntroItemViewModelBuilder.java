/*
 * Declares the chainable setters for configuring the intro item model: id overloads, the intro
 * text, four lifecycle listeners and a span size override, each returning the builder so calls can
 * be strung together. GiftDialogIntroItemViewModel_ implements it and narrows each return type to
 * itself.
 */
package com.vallenix.android.eva.recommend.view;

import android.support.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import org.jetbrains.annotations.NotNull;

public interface GiftDialogIntroItemViewModelBuilder {
  /**
   * The id overloads accept a number, two numbers, one or more character sequences, or a key plus
   * a number, and each sets the model's id.
   */
  GiftDialogIntroItemViewModelBuilder id(long id);

  GiftDialogIntroItemViewModelBuilder id(long id1, long id2);

  GiftDialogIntroItemViewModelBuilder id(@Nullable CharSequence key);

  GiftDialogIntroItemViewModelBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... keys);

  GiftDialogIntroItemViewModelBuilder id(@Nullable CharSequence key, long id);

  GiftDialogIntroItemViewModelBuilder id(@Nullable Number... ids);

  /**
   * The only required value: the implementing model rejects null here and fails in addTo if this
   * was never called.
   */
  GiftDialogIntroItemViewModelBuilder introText(@NotNull String introText);

  /**
   * Listener setters take the concrete model and view types, so callbacks receive them without
   * casts.
   */
  GiftDialogIntroItemViewModelBuilder onBind(
      OnModelBoundListener<GiftDialogIntroItemViewModel_, GiftDialogIntroItemView> listener);

  GiftDialogIntroItemViewModelBuilder onUnbind(
      OnModelUnboundListener<GiftDialogIntroItemViewModel_, GiftDialogIntroItemView> listener);

  GiftDialogIntroItemViewModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<GiftDialogIntroItemViewModel_, GiftDialogIntroItemView> listener);

  GiftDialogIntroItemViewModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<GiftDialogIntroItemViewModel_, GiftDialogIntroItemView> listener);

  GiftDialogIntroItemViewModelBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
