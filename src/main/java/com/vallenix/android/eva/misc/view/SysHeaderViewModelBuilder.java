/*
 * Declares the chainable setters for building a SysHeaderView row: id overloads, lifecycle and
 * visibility listeners typed to SysHeaderViewModel_ and SysHeaderView, three nullable text values
 * and a span-size callback. Every method returns the builder, so one row can be set up in a single
 * chain of calls.
 */
package com.vallenix.android.eva.misc.view;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import org.jetbrains.annotations.Nullable;

public interface SysHeaderViewModelBuilder {

  /**
   * These overloads key a row by a number, a pair of numbers, one or more strings, a string plus a
   * number, or a list of numbers.
   */
  SysHeaderViewModelBuilder id(long id);

  SysHeaderViewModelBuilder id(long id1, long id2);

  SysHeaderViewModelBuilder id(@android.support.annotation.Nullable CharSequence key);

  SysHeaderViewModelBuilder id(@android.support.annotation.Nullable CharSequence key1,
      @android.support.annotation.Nullable CharSequence... key2);

  SysHeaderViewModelBuilder id(@android.support.annotation.Nullable CharSequence key, long id);

  SysHeaderViewModelBuilder id(@android.support.annotation.Nullable Number... ids);

  SysHeaderViewModelBuilder onBind(
      OnModelBoundListener<SysHeaderViewModel_, SysHeaderView> listener);

  SysHeaderViewModelBuilder onUnbind(
      OnModelUnboundListener<SysHeaderViewModel_, SysHeaderView> listener);

  SysHeaderViewModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<SysHeaderViewModel_, SysHeaderView> listener);

  SysHeaderViewModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<SysHeaderViewModel_, SysHeaderView> listener);

  /**
   * Each of the three text setters accepts null.
   */
  SysHeaderViewModelBuilder currentMonth(@Nullable CharSequence currentMonth);

  SysHeaderViewModelBuilder remainMonth(@Nullable CharSequence remainMonth);

  SysHeaderViewModelBuilder birthday(@Nullable CharSequence birthday);

  /**
   * Takes an Epoxy callback for the row's span size, or null.
   */
  SysHeaderViewModelBuilder spanSizeOverride(@android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
