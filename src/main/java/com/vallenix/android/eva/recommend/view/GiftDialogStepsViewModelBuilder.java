/*
 * Lists the chained calls available on GiftDialogStepsViewModel_, which implements each one by
 * updating itself and returning itself. A caller can set an id, bind and visibility listeners and
 * a span-size callback in one chain before handing the model to a controller.
 */
package com.vallenix.android.eva.recommend.view;

import android.support.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public interface GiftDialogStepsViewModelBuilder {
  GiftDialogStepsViewModelBuilder id(long id);

  GiftDialogStepsViewModelBuilder id(long id1, long id2);

  GiftDialogStepsViewModelBuilder id(@Nullable CharSequence key);

  GiftDialogStepsViewModelBuilder id(@Nullable CharSequence key, long id);

  /**
   * The first key and the varargs keys go together to the base model's id; any of them may be
   * null.
   */
  GiftDialogStepsViewModelBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... key2);

  GiftDialogStepsViewModelBuilder id(@Nullable Number... ids);

  /**
   * The listener types name this model and its view, so a callback gets both without casting.
   */
  GiftDialogStepsViewModelBuilder onBind(
      OnModelBoundListener<GiftDialogStepsViewModel_, GiftDialogStepsView> listener);

  GiftDialogStepsViewModelBuilder onUnbind(
      OnModelUnboundListener<GiftDialogStepsViewModel_, GiftDialogStepsView> listener);

  GiftDialogStepsViewModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<GiftDialogStepsViewModel_, GiftDialogStepsView> listener);

  GiftDialogStepsViewModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<GiftDialogStepsViewModel_, GiftDialogStepsView> listener);

  GiftDialogStepsViewModelBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
