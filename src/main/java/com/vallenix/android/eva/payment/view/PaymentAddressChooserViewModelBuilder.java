package com.vallenix.android.eva.payment.view;

import android.support.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Chainable builder for PaymentAddressChooserViewModel_. Every setter returns the builder so calls
 * can be strung together.
 */
public interface PaymentAddressChooserViewModelBuilder {
  PaymentAddressChooserViewModelBuilder id(long id);

  PaymentAddressChooserViewModelBuilder id(long id1, long id2);

  PaymentAddressChooserViewModelBuilder id(@Nullable CharSequence key);

  PaymentAddressChooserViewModelBuilder id(@Nullable CharSequence key1, long id1);

  PaymentAddressChooserViewModelBuilder id(@Nullable CharSequence key1,
      @Nullable CharSequence... keys);

  /**
   * Builds the id from any number of numeric values. The array itself is marked nullable.
   */
  PaymentAddressChooserViewModelBuilder id(@Nullable Number... ids);

  /**
   * Set a callback to get notified when the view this model represents is bound to a view.
   */
  PaymentAddressChooserViewModelBuilder onBind(
      OnModelBoundListener<PaymentAddressChooserViewModel_, PaymentAddressChooserView> onModelBoundListener);

  /**
   * Set a callback to get notified after the view this model represents is unbound.
   */
  PaymentAddressChooserViewModelBuilder onUnbind(
      OnModelUnboundListener<PaymentAddressChooserViewModel_, PaymentAddressChooserView> onModelUnboundListener);

  /**
   * Set a callback to get notified of changes to the visibility state of the view this model
   * represents.
   */
  PaymentAddressChooserViewModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<PaymentAddressChooserViewModel_, PaymentAddressChooserView> onModelVisibilityStateChangedListener);

  /**
   * Set a callback to get notified of how much of the view this model represents is visible in the
   * recycler view.
   */
  PaymentAddressChooserViewModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<PaymentAddressChooserViewModel_, PaymentAddressChooserView> onModelVisibilityChangedListener);

  PaymentAddressChooserViewModelBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  /**
   * Set the callback for a picked address. It receives three String arguments and returns Unit,
   * and may be null. Because of "? super String", a function declared over a wider parameter type
   * is also accepted.
   */
  PaymentAddressChooserViewModelBuilder onAddressPicked(
      @org.jetbrains.annotations.Nullable Function3<? super String, ? super String, ? super String, Unit> onAddressPicked);
}
