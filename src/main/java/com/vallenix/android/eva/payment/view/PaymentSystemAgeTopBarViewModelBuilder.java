/*
 * Declares a chained-setter contract for configuring an Epoxy model of PaymentSystemAgeTopBarView,
 * where every method returns the builder so calls can be strung together. Callers give the model
 * an identity through one of several id overloads, can adjust its grid span, attach a click
 * callback for the age text, and register bind, unbind and visibility listeners.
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

public interface PaymentSystemAgeTopBarViewModelBuilder {
  PaymentSystemAgeTopBarViewModelBuilder id(long id);

  PaymentSystemAgeTopBarViewModelBuilder id(long id1, long id2);

  PaymentSystemAgeTopBarViewModelBuilder id(@Nullable CharSequence key);

  /**
   * The first key is separate from the varargs, so at least one key argument is always passed,
   * even if null.
   */
  PaymentSystemAgeTopBarViewModelBuilder id(@Nullable CharSequence key1,
      @Nullable CharSequence... key2s);

  PaymentSystemAgeTopBarViewModelBuilder id(@Nullable CharSequence key, long id1);

  PaymentSystemAgeTopBarViewModelBuilder id(@Nullable Number... ids);

  PaymentSystemAgeTopBarViewModelBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  /**
   * Takes a Kotlin no-argument callback returning Unit; the annotation allows null.
   */
  PaymentSystemAgeTopBarViewModelBuilder onTextViewAgeTopClick(
      @org.jetbrains.annotations.Nullable Function0<Unit> onTextViewAgeTopClick);

  /**
   * Listeners receive the concrete model type PaymentSystemAgeTopBarViewModel_ and its view, not
   * this builder interface.
   */
  PaymentSystemAgeTopBarViewModelBuilder onBind(
      OnModelBoundListener<PaymentSystemAgeTopBarViewModel_, PaymentSystemAgeTopBarView> listener);

  PaymentSystemAgeTopBarViewModelBuilder onUnbind(
      OnModelUnboundListener<PaymentSystemAgeTopBarViewModel_, PaymentSystemAgeTopBarView> listener);

  PaymentSystemAgeTopBarViewModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<PaymentSystemAgeTopBarViewModel_, PaymentSystemAgeTopBarView> listener);

  PaymentSystemAgeTopBarViewModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<PaymentSystemAgeTopBarViewModel_, PaymentSystemAgeTopBarView> listener);
}
