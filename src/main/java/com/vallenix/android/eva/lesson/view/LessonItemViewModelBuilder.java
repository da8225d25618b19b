/*
 * Declares the chainable setters for a lesson item model. Besides the shared id, listener and
 * span-size setters, it has setters for the item's own values. Every setter returns the builder,
 * so one expression can configure a whole item.
 */
package com.vallenix.android.eva.lesson.view;

import android.support.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Chainable builder for {@link LessonItemViewModel_}. Every setter returns the builder.
 */
public interface LessonItemViewModelBuilder {
  LessonItemViewModelBuilder id(long id);

  /**
   * Combines two longs into one id, for items keyed by a pair of values.
   */
  LessonItemViewModelBuilder id(long id1, long id2);

  LessonItemViewModelBuilder id(@Nullable CharSequence key);

  LessonItemViewModelBuilder id(@Nullable CharSequence key, long id);

  LessonItemViewModelBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... otherKeys);

  LessonItemViewModelBuilder id(@Nullable Number... ids);

  LessonItemViewModelBuilder onBind(OnModelBoundListener<LessonItemViewModel_, LessonItemView> listener);

  LessonItemViewModelBuilder onUnbind(OnModelUnboundListener<LessonItemViewModel_, LessonItemView> listener);

  LessonItemViewModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<LessonItemViewModel_, LessonItemView> listener);

  LessonItemViewModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<LessonItemViewModel_, LessonItemView> listener);

  LessonItemViewModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  /**
   * priceTip, name, desc, timeUnit and extra are nullable text values, and null is an allowed
   * argument for each.
   */
  LessonItemViewModelBuilder priceTip(@org.jetbrains.annotations.Nullable CharSequence priceTip);

  LessonItemViewModelBuilder name(@org.jetbrains.annotations.Nullable CharSequence name);

  LessonItemViewModelBuilder desc(@org.jetbrains.annotations.Nullable CharSequence desc);

  /**
   * price and originPrice are primitive doubles with no null form, so a value must always be
   * passed.
   */
  LessonItemViewModelBuilder price(double price);

  LessonItemViewModelBuilder timeUnit(@org.jetbrains.annotations.Nullable CharSequence timeUnit);

  LessonItemViewModelBuilder originPrice(double originPrice);

  LessonItemViewModelBuilder extra(@org.jetbrains.annotations.Nullable CharSequence extra);

  LessonItemViewModelBuilder soldOut(boolean soldOut);

  /**
   * The click action is a Kotlin no-argument function returning Unit, so Kotlin callers can pass a
   * lambda; null is allowed.
   */
  LessonItemViewModelBuilder onClick(@org.jetbrains.annotations.Nullable Function0<Unit> onClick);
}
