/*
 * Declares the chained builder calls for an empty purchase-record model: ids, bind and unbind
 * listeners, visibility listeners and a span-size override, each returning the builder so calls
 * can be chained. The listener types are tied to PurchaseRecordEmptyViewModel_ and
 * PurchaseRecordEmptyView, and the interface declares no value setters.
 */
package com.vallenix.android.eva.recommend.view;

import android.support.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public interface PurchaseRecordEmptyViewModelBuilder {
  PurchaseRecordEmptyViewModelBuilder id(long id);

  PurchaseRecordEmptyViewModelBuilder id(long id1, long id2);

  PurchaseRecordEmptyViewModelBuilder id(@Nullable CharSequence key);

  PurchaseRecordEmptyViewModelBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... key2);

  PurchaseRecordEmptyViewModelBuilder id(@Nullable CharSequence key, long id);

  PurchaseRecordEmptyViewModelBuilder id(@Nullable Number... ids);

  PurchaseRecordEmptyViewModelBuilder onBind(
      OnModelBoundListener<PurchaseRecordEmptyViewModel_, PurchaseRecordEmptyView> callback);

  PurchaseRecordEmptyViewModelBuilder onUnbind(
      OnModelUnboundListener<PurchaseRecordEmptyViewModel_, PurchaseRecordEmptyView> callback);

  PurchaseRecordEmptyViewModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<PurchaseRecordEmptyViewModel_, PurchaseRecordEmptyView> callback);

  PurchaseRecordEmptyViewModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<PurchaseRecordEmptyViewModel_, PurchaseRecordEmptyView> callback);

  /**
   * The callback is marked nullable, so null may be passed.
   */
  PurchaseRecordEmptyViewModelBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback callback);
}
