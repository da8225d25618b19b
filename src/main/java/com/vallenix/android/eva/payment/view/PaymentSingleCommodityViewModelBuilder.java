/*
 * Declares the chainable setup contract for a single-commodity payment row model. Every method
 * returns the builder, so calls chain. The methods set the item id in several forms, a span-size
 * override and the four lifecycle listeners. The listeners are typed to
 * PaymentSingleCommodityViewModel_ and PaymentSingleCommodityView.
 */
package com.vallenix.android.eva.payment.view;

import android.support.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public interface PaymentSingleCommodityViewModelBuilder {
  /**
   * Each id overload returns the builder, so a chain can begin with id(...) and continue with
   * listeners.
   */
  PaymentSingleCommodityViewModelBuilder id(long id);

  PaymentSingleCommodityViewModelBuilder id(long id1, long id2);

  PaymentSingleCommodityViewModelBuilder id(@Nullable CharSequence key);

  PaymentSingleCommodityViewModelBuilder id(@Nullable CharSequence key, long id);

  PaymentSingleCommodityViewModelBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... key2s);

  PaymentSingleCommodityViewModelBuilder id(@Nullable Number... keys);

  PaymentSingleCommodityViewModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  /**
   * Typing the listener to the concrete model and view lets the callback reach both without casts.
   */
  PaymentSingleCommodityViewModelBuilder onBind(OnModelBoundListener<PaymentSingleCommodityViewModel_, PaymentSingleCommodityView> listener);

  PaymentSingleCommodityViewModelBuilder onUnbind(OnModelUnboundListener<PaymentSingleCommodityViewModel_, PaymentSingleCommodityView> listener);

  PaymentSingleCommodityViewModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<PaymentSingleCommodityViewModel_, PaymentSingleCommodityView> listener);

  PaymentSingleCommodityViewModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<PaymentSingleCommodityViewModel_, PaymentSingleCommodityView> listener);
}
