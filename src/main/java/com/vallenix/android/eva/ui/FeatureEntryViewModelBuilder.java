/*
 * Declares the chainable setters for configuring a FeatureEntryView list model; each returns the
 * builder, so ids, lifecycle listeners, the feature type and a span override can be set in one
 * expression. The id overloads offer several ways to form a stable identity from numbers or
 * strings. featureType is the one value passed on to the view when it is bound.
 */
package com.vallenix.android.eva.ui;

import android.support.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public interface FeatureEntryViewModelBuilder {
  FeatureEntryViewModelBuilder id(long id);

  FeatureEntryViewModelBuilder id(long id1, long id2);

  FeatureEntryViewModelBuilder id(@Nullable CharSequence key);

  FeatureEntryViewModelBuilder id(@Nullable CharSequence key, long id);

  FeatureEntryViewModelBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);

  FeatureEntryViewModelBuilder id(@Nullable Number... ids);

  FeatureEntryViewModelBuilder onBind(
      OnModelBoundListener<FeatureEntryViewModel_, FeatureEntryView> listener);

  FeatureEntryViewModelBuilder onUnbind(
      OnModelUnboundListener<FeatureEntryViewModel_, FeatureEntryView> listener);

  FeatureEntryViewModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<FeatureEntryViewModel_, FeatureEntryView> listener);

  FeatureEntryViewModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<FeatureEntryViewModel_, FeatureEntryView> listener);

  FeatureEntryViewModelBuilder featureType(int featureType);

  FeatureEntryViewModelBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
