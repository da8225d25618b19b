/*
 * Declares the chained setters that configure a list model for SystemLessonDetailView: identity
 * through several id overloads, span size, the text fields title, desc and timeUnit, the two
 * prices, and the bind, unbind and visibility listeners. Every method returns the builder, so the
 * calls can be chained in any order.
 */
package com.vallenix.android.eva.lesson.view;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import org.jetbrains.annotations.Nullable;

/**
 * A builder interface to generate {@link com.airbnb.epoxy.EpoxyModel} that models
 * {@link SystemLessonDetailView}.
 */
public interface SystemLessonDetailViewModelBuilder {
  /**
   * The overloads accept a single number, number pairs, character keys, a key with a number, or a
   * number array.
   */
  SystemLessonDetailViewModelBuilder id(long id);

  SystemLessonDetailViewModelBuilder id(long id1, long id2);

  SystemLessonDetailViewModelBuilder id(@android.support.annotation.Nullable CharSequence key);

  SystemLessonDetailViewModelBuilder id(@android.support.annotation.Nullable CharSequence key1,
      @android.support.annotation.Nullable CharSequence... key2Args);

  SystemLessonDetailViewModelBuilder id(@android.support.annotation.Nullable CharSequence key, long id);

  SystemLessonDetailViewModelBuilder id(@android.support.annotation.Nullable Number... ids);

  SystemLessonDetailViewModelBuilder spanSizeOverride(@android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  /**
   * Title, desc and timeUnit accept null.
   */
  SystemLessonDetailViewModelBuilder title(@Nullable String title);

  SystemLessonDetailViewModelBuilder desc(@Nullable String desc);

  /**
   * Price and originPrice are primitive doubles, so they cannot be null.
   */
  SystemLessonDetailViewModelBuilder price(double price);

  SystemLessonDetailViewModelBuilder originPrice(double originPrice);

  SystemLessonDetailViewModelBuilder timeUnit(@Nullable String timeUnit);

  /**
   * Set a callback to track when the model's visibility state on screen changes.
   */
  SystemLessonDetailViewModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<SystemLessonDetailViewModel_, SystemLessonDetailView> onVisibilityStateChanged);

  /**
   * Set a callback to track when the model's visible amount on screen changes.
   */
  SystemLessonDetailViewModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<SystemLessonDetailViewModel_, SystemLessonDetailView> onVisibilityChanged);

  /**
   * The bind and unbind listeners receive the concrete model and view types.
   */
  SystemLessonDetailViewModelBuilder onBind(
      OnModelBoundListener<SystemLessonDetailViewModel_, SystemLessonDetailView> onModelBound);

  SystemLessonDetailViewModelBuilder onUnbind(
      OnModelUnboundListener<SystemLessonDetailViewModel_, SystemLessonDetailView> onModelUnbound);
}
