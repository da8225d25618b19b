/*
 * Declares the chainable setters a controller uses to configure a lesson header model: ids, bind
 * and unbind listeners, visibility listeners and a span-size override. LessonHeaderViewModel_
 * implements it and returns itself from each setter, so a whole header can be set up in one
 * expression.
 */
package com.vallenix.android.eva.lesson.view;

import android.support.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * Chainable builder for {@link LessonHeaderViewModel_}. Every setter returns the builder so calls can be
 * chained.
 */
public interface LessonHeaderViewModelBuilder {
  LessonHeaderViewModelBuilder id(long id);

  LessonHeaderViewModelBuilder id(long id1, long id2);

  LessonHeaderViewModelBuilder id(@Nullable CharSequence key);

  LessonHeaderViewModelBuilder id(@Nullable CharSequence key, long id);

  /**
   * Joins a first key and any further keys into one model id. The keys must be unique as a group
   * among the controller's models, not each one alone.
   */
  LessonHeaderViewModelBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... otherKeys);

  LessonHeaderViewModelBuilder id(@Nullable Number... ids);

  LessonHeaderViewModelBuilder onBind(OnModelBoundListener<LessonHeaderViewModel_, LessonHeaderView> listener);

  LessonHeaderViewModelBuilder onUnbind(OnModelUnboundListener<LessonHeaderViewModel_, LessonHeaderView> listener);

  LessonHeaderViewModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<LessonHeaderViewModel_, LessonHeaderView> listener);

  LessonHeaderViewModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<LessonHeaderViewModel_, LessonHeaderView> listener);

  LessonHeaderViewModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
