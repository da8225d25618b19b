/*
 * Lists the chained calls a caller can make on GiftDialogRulesViewModel_, which implements each
 * one by updating itself and returning itself. An id, lifecycle and visibility listeners and a
 * span-size callback can therefore be set in one expression before the model is added to a
 * controller.
 */
package com.vallenix.android.eva.recommend.view;

import android.support.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public interface GiftDialogRulesViewModelBuilder {
  GiftDialogRulesViewModelBuilder id(long id);

  GiftDialogRulesViewModelBuilder id(long id1, long id2);

  GiftDialogRulesViewModelBuilder id(@Nullable CharSequence key);

  GiftDialogRulesViewModelBuilder id(@Nullable CharSequence key, long id);

  /**
   * The key and the varargs keys are passed together to the base model's id; any of them may be
   * null.
   */
  GiftDialogRulesViewModelBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... key2);

  GiftDialogRulesViewModelBuilder id(@Nullable Number... ids);

  /**
   * Each listener is typed to this model and its view, so a callback receives both without
   * casting.
   */
  GiftDialogRulesViewModelBuilder onBind(
      OnModelBoundListener<GiftDialogRulesViewModel_, GiftDialogRulesView> listener);

  GiftDialogRulesViewModelBuilder onUnbind(
      OnModelUnboundListener<GiftDialogRulesViewModel_, GiftDialogRulesView> listener);

  GiftDialogRulesViewModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<GiftDialogRulesViewModel_, GiftDialogRulesView> listener);

  GiftDialogRulesViewModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<GiftDialogRulesViewModel_, GiftDialogRulesView> listener);

  GiftDialogRulesViewModelBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
