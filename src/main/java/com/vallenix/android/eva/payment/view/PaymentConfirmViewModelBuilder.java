/*
 * Declares the chainable setters for the payment-confirm list model. They cover the id overloads
 * that set its identity, four optional lifecycle and visibility listeners, a span-size callback,
 * and the confirm-button click callback, which takes a Kotlin no-argument function. Each setter
 * returns the builder so calls chain.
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

/**
 * Chainable builder for {@link PaymentConfirmViewModel_}. Every setter returns the builder.
 */
public interface PaymentConfirmViewModelBuilder {
  /**
   * A single numeric id; the other overloads build one id from two numbers, from strings, or from
   * a string with a number.
   */
  PaymentConfirmViewModelBuilder id(long id);

  PaymentConfirmViewModelBuilder id(long id1, long id2);

  PaymentConfirmViewModelBuilder id(@Nullable CharSequence key);

  PaymentConfirmViewModelBuilder id(@Nullable CharSequence key, long id);

  PaymentConfirmViewModelBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... otherKeys);

  /**
   * Accepts any count of numbers, which together form one id.
   */
  PaymentConfirmViewModelBuilder id(@Nullable Number... ids);

  PaymentConfirmViewModelBuilder onBind(OnModelBoundListener<PaymentConfirmViewModel_, PaymentConfirmView> listener);

  PaymentConfirmViewModelBuilder onUnbind(OnModelUnboundListener<PaymentConfirmViewModel_, PaymentConfirmView> listener);

  PaymentConfirmViewModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<PaymentConfirmViewModel_, PaymentConfirmView> listener);

  PaymentConfirmViewModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<PaymentConfirmViewModel_, PaymentConfirmView> listener);

  PaymentConfirmViewModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  /**
   * Sets the confirm button's click callback; null leaves the tap doing nothing.
   */
  PaymentConfirmViewModelBuilder onClickConfirmButton(@org.jetbrains.annotations.Nullable Function0<Unit> onClickConfirmButton);
}
