/*
 * Declares the chainable setters for a PaymentAgeRangePickerModel_: id forms, span size, the four
 * bind and visibility listeners, and two optional callbacks. Each method returns the builder, so
 * calls can be chained.
 */
package com.vallenix.android.eva.payment.view;

import android.support.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Generated file. Do not modify!
 */
public interface PaymentAgeRangePickerModelBuilder {
  /**
   * The id overloads that take two or more values combine them into one model id, which must stay
   * stable for the same row across rebuilds.
   */
  PaymentAgeRangePickerModelBuilder id(long id);

  PaymentAgeRangePickerModelBuilder id(long id1, long id2);

  PaymentAgeRangePickerModelBuilder id(@Nullable CharSequence key);

  PaymentAgeRangePickerModelBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... key2Args);

  PaymentAgeRangePickerModelBuilder id(@Nullable CharSequence key, long id);

  PaymentAgeRangePickerModelBuilder id(@Nullable Number... ids);

  PaymentAgeRangePickerModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

  PaymentAgeRangePickerModelBuilder onBind(OnModelBoundListener<PaymentAgeRangePickerModel_, PaymentAgeRangePicker> listener);

  PaymentAgeRangePickerModelBuilder onUnbind(OnModelUnboundListener<PaymentAgeRangePickerModel_, PaymentAgeRangePicker> listener);

  PaymentAgeRangePickerModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<PaymentAgeRangePickerModel_, PaymentAgeRangePicker> listener);

  PaymentAgeRangePickerModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<PaymentAgeRangePickerModel_, PaymentAgeRangePicker> listener);

  /**
   * Optional callback that gets an Integer; null is accepted.
   */
  PaymentAgeRangePickerModelBuilder paymentAgeRangeCallback(
      @org.jetbrains.annotations.Nullable Function1<? super Integer, Unit> paymentAgeRangeCallback);

  /**
   * Optional callback with no arguments, separate from the Integer one above; null is accepted.
   */
  PaymentAgeRangePickerModelBuilder paymentAgeRangePickedCallback(
      @org.jetbrains.annotations.Nullable Function0<Unit> paymentAgeRangePickedCallback);
}
