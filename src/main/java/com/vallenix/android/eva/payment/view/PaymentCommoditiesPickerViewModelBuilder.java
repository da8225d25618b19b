/*
 * Declares the chainable setters for the commodities-picker list model. Each call returns the
 * builder, so a model can be configured in one expression. The id overloads set the model's
 * identity. The listener setters attach callbacks that the model fires around binding and
 * visibility changes, and spanSizeOverride sets a span callback. The model class implements it and
 * narrows each return type to itself.
 */
package com.vallenix.android.eva.payment.view;

import android.support.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * Chainable builder for {@link PaymentCommoditiesPickerViewModel_}. Every setter returns the builder so calls can be
 * chained.
 */
public interface PaymentCommoditiesPickerViewModelBuilder {
  PaymentCommoditiesPickerViewModelBuilder id(long id);

  PaymentCommoditiesPickerViewModelBuilder id(long id1, long id2);

  PaymentCommoditiesPickerViewModelBuilder id(@Nullable CharSequence key);

  PaymentCommoditiesPickerViewModelBuilder id(@Nullable CharSequence key, long id);

  /**
   * Takes one or more string keys that together form a single id; the trailing keys may be empty.
   */
  PaymentCommoditiesPickerViewModelBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... otherKeys);

  /**
   * Accepts any count of numbers, which together form one id.
   */
  PaymentCommoditiesPickerViewModelBuilder id(@Nullable Number... ids);

  PaymentCommoditiesPickerViewModelBuilder onBind(OnModelBoundListener<PaymentCommoditiesPickerViewModel_, PaymentCommoditiesPickerView> listener);

  PaymentCommoditiesPickerViewModelBuilder onUnbind(OnModelUnboundListener<PaymentCommoditiesPickerViewModel_, PaymentCommoditiesPickerView> listener);

  PaymentCommoditiesPickerViewModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<PaymentCommoditiesPickerViewModel_, PaymentCommoditiesPickerView> listener);

  PaymentCommoditiesPickerViewModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<PaymentCommoditiesPickerViewModel_, PaymentCommoditiesPickerView> listener);

  PaymentCommoditiesPickerViewModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
