/*
 * Declares the chainable setters of a purchase-record list model. They cover the item key (through
 * several id overloads), the record's name, creation time, amount and item type, an optional
 * shipment-click callback, the Epoxy bind, unbind and visibility listeners, and a span-size
 * override. Each setter returns the builder, so one expression can set them all.
 */
package com.vallenix.android.eva.recommend.view;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.Nullable;

/**
 * Generated file. Do not modify! */
public interface PurchaseRecordViewModelBuilder {
  /**
   * Every method returns this builder, so calls can be chained.
   */
  PurchaseRecordViewModelBuilder id(long id);

  PurchaseRecordViewModelBuilder id(long id1, long id2);

  PurchaseRecordViewModelBuilder id(@android.support.annotation.Nullable CharSequence key);

  /**
   * The first key and any further keys are combined into a single id for the item.
   */
  PurchaseRecordViewModelBuilder id(@android.support.annotation.Nullable CharSequence key1,
      @android.support.annotation.Nullable CharSequence... key2);

  PurchaseRecordViewModelBuilder id(@android.support.annotation.Nullable CharSequence key, long id);

  PurchaseRecordViewModelBuilder id(@android.support.annotation.Nullable Number... ids);

  PurchaseRecordViewModelBuilder itemName(@Nullable String itemName);

  PurchaseRecordViewModelBuilder createdTime(long createdTime);

  PurchaseRecordViewModelBuilder amount(int amount);

  PurchaseRecordViewModelBuilder itemType(int itemType);

  /**
   * The callback may be null.
   */
  PurchaseRecordViewModelBuilder onClickShipment(@Nullable Function0<Unit> onClickShipment);

  /**
   * The listener is called with the model, the view and its position once the view has been bound.
   */
  PurchaseRecordViewModelBuilder onBind(
      OnModelBoundListener<PurchaseRecordViewModel_, PurchaseRecordView> listener);

  PurchaseRecordViewModelBuilder onUnbind(
      OnModelUnboundListener<PurchaseRecordViewModel_, PurchaseRecordView> listener);

  PurchaseRecordViewModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<PurchaseRecordViewModel_, PurchaseRecordView> listener);

  PurchaseRecordViewModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<PurchaseRecordViewModel_, PurchaseRecordView> listener);

  PurchaseRecordViewModelBuilder spanSizeOverride(
      @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
