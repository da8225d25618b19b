/*
 * A fluent builder contract for the trial age top bar model, in which every setter returns the
 * builder so calls can be chained. It covers ids, span size, a nullable age range click callback,
 * an int age range and lifecycle listeners. The listeners are typed to
 * PaymentTrialAgeTopBarViewModel_ and PaymentTrialAgeTopBarView.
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

public interface PaymentTrialAgeTopBarViewModelBuilder {
  PaymentTrialAgeTopBarViewModelBuilder id(long id);

  PaymentTrialAgeTopBarViewModelBuilder id(long id1, long id2);

  PaymentTrialAgeTopBarViewModelBuilder id(@Nullable CharSequence key);

  PaymentTrialAgeTopBarViewModelBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... key2);

  PaymentTrialAgeTopBarViewModelBuilder id(@Nullable CharSequence key, long id);

  /**
   * Takes any number of numbers, and the array itself may be null.
   */
  PaymentTrialAgeTopBarViewModelBuilder id(@Nullable Number... ids);

  PaymentTrialAgeTopBarViewModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

  /**
   * May be given null, as the annotation shows.
   */
  PaymentTrialAgeTopBarViewModelBuilder onTextViewAgeRangeClick(
      @org.jetbrains.annotations.Nullable Function0<Unit> onTextViewAgeRangeClick);

  /**
   * A primitive int, so the builder cannot receive a null value here.
   */
  PaymentTrialAgeTopBarViewModelBuilder ageRange(int ageRange);

  /**
   * These four methods register the bind, unbind, visibility state and visibility listeners in
   * turn.
   */
  PaymentTrialAgeTopBarViewModelBuilder onBind(
      OnModelBoundListener<PaymentTrialAgeTopBarViewModel_, PaymentTrialAgeTopBarView> listener);

  PaymentTrialAgeTopBarViewModelBuilder onUnbind(
      OnModelUnboundListener<PaymentTrialAgeTopBarViewModel_, PaymentTrialAgeTopBarView> listener);

  PaymentTrialAgeTopBarViewModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<PaymentTrialAgeTopBarViewModel_, PaymentTrialAgeTopBarView> listener);

  PaymentTrialAgeTopBarViewModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<PaymentTrialAgeTopBarViewModel_, PaymentTrialAgeTopBarView> listener);
}
