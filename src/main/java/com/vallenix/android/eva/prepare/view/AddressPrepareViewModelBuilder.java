/*
 * Declares the chainable setters for a list item that shows an address along with prepared and
 * unlocked flags and an edit-click callback. Each method returns the builder so configuration can
 * be written as one chain. Identity comes from the id overloads, lifecycle hooks from the four
 * listener setters, and the displayed content from the address, the flags and the callback.
 */
package com.vallenix.android.eva.prepare.view;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.vallenix.android.eva.payment.data.Address;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.Nullable;

/**
 * Generated file. Do not modify! 
 */
public interface AddressPrepareViewModelBuilder {
  /**
   * Identity can be given as a long, two longs, a key, a key with a long, several keys or several
   * numbers. Each form returns the builder.
   */
  AddressPrepareViewModelBuilder id(long id);

  AddressPrepareViewModelBuilder id(long id1, long id2);

  AddressPrepareViewModelBuilder id(@android.support.annotation.Nullable CharSequence key);

  AddressPrepareViewModelBuilder id(@android.support.annotation.Nullable CharSequence key, long id);

  AddressPrepareViewModelBuilder id(@android.support.annotation.Nullable CharSequence key,
      @android.support.annotation.Nullable CharSequence... keys);

  AddressPrepareViewModelBuilder id(@android.support.annotation.Nullable Number... ids);

  /**
   * Each listener setter takes a listener typed to AddressPrepareViewModel_ and
   * AddressPrepareView, so callbacks receive the concrete model and view.
   */
  AddressPrepareViewModelBuilder onBind(
      OnModelBoundListener<AddressPrepareViewModel_, AddressPrepareView> listener);

  AddressPrepareViewModelBuilder onUnbind(
      OnModelUnboundListener<AddressPrepareViewModel_, AddressPrepareView> listener);

  AddressPrepareViewModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<AddressPrepareViewModel_, AddressPrepareView> listener);

  AddressPrepareViewModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<AddressPrepareViewModel_, AddressPrepareView> listener);

  /**
   * The address may be null.
   */
  AddressPrepareViewModelBuilder address(@Nullable Address address);

  AddressPrepareViewModelBuilder prepared(boolean prepared);

  AddressPrepareViewModelBuilder unlocked(boolean unlocked);

  /**
   * The edit-click callback may be null. It takes no arguments and returns Unit.
   */
  AddressPrepareViewModelBuilder onAddressEditClick(
      @Nullable Function0<Unit> onAddressEditClick);

  /**
   * A null span callback is accepted.
   */
  AddressPrepareViewModelBuilder spanSizeOverride(
      @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback callback);
}
