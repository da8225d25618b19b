/*
 * Declares the chainable setters for a LogisticsSysHeaderViewModel_, where each call returns the
 * builder so the next one can follow. It covers id overloads, bind and visibility listeners typed
 * to LogisticsSysHeaderView, a tab flag, a tab click callback and a span size override.
 */
package com.vallenix.android.eva.misc.view;

import android.support.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface LogisticsSysHeaderViewModelBuilder {
  /**
   * Id overloads with one long, two longs, text keys, a key plus a number, or any list of numbers.
   */
  LogisticsSysHeaderViewModelBuilder id(long id);

  LogisticsSysHeaderViewModelBuilder id(long id1, long id2);

  LogisticsSysHeaderViewModelBuilder id(@Nullable CharSequence key);

  LogisticsSysHeaderViewModelBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... key2);

  LogisticsSysHeaderViewModelBuilder id(@Nullable CharSequence key, long id);

  LogisticsSysHeaderViewModelBuilder id(@Nullable Number... ids);

  LogisticsSysHeaderViewModelBuilder onBind(
      OnModelBoundListener<LogisticsSysHeaderViewModel_, LogisticsSysHeaderView> listener);

  LogisticsSysHeaderViewModelBuilder onUnbind(
      OnModelUnboundListener<LogisticsSysHeaderViewModel_, LogisticsSysHeaderView> listener);

  LogisticsSysHeaderViewModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<LogisticsSysHeaderViewModel_, LogisticsSysHeaderView> listener);

  LogisticsSysHeaderViewModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<LogisticsSysHeaderViewModel_, LogisticsSysHeaderView> listener);

  /**
   * A plain boolean, so it needs no null handling.
   */
  LogisticsSysHeaderViewModelBuilder tab(boolean tab);

  /**
   * The callback takes a Boolean argument and may be null.
   */
  LogisticsSysHeaderViewModelBuilder tabClickCallback(
      @org.jetbrains.annotations.Nullable Function1<? super Boolean, Unit> tabClickCallback);

  LogisticsSysHeaderViewModelBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
