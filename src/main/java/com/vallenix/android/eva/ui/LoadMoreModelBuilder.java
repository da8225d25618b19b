/*
 * Declares the chainable setters for a list model that binds LoadMore views; each returns the
 * builder so calls can be strung together. Besides the shared id overloads and lifecycle
 * listeners, it carries a retry flag and a click callback. The callback is a Kotlin Function0
 * returning Unit, so a Kotlin lambda can be passed directly.
 */
package com.vallenix.android.eva.ui;

import android.support.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface LoadMoreModelBuilder {
  LoadMoreModelBuilder id(long id);

  LoadMoreModelBuilder id(long id1, long id2);

  LoadMoreModelBuilder id(@Nullable CharSequence key);

  LoadMoreModelBuilder id(@Nullable CharSequence key, long id);

  LoadMoreModelBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);

  LoadMoreModelBuilder id(@Nullable Number... ids);

  LoadMoreModelBuilder onBind(
      OnModelBoundListener<LoadMoreModel_, LoadMore> listener);

  LoadMoreModelBuilder onUnbind(
      OnModelUnboundListener<LoadMoreModel_, LoadMore> listener);

  LoadMoreModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<LoadMoreModel_, LoadMore> listener);

  LoadMoreModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<LoadMoreModel_, LoadMore> listener);

  LoadMoreModelBuilder retry(boolean retry);

  /**
   * Annotated nullable, so null is an accepted way to leave the click unset.
   */
  LoadMoreModelBuilder onClick(@org.jetbrains.annotations.Nullable
      Function0<Unit> listener);

  LoadMoreModelBuilder spanSizeOverride(@Nullable
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
