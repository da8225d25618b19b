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
 * <p>Epoxy-generated Builder class to build {@link StartLessonViewModel_}.</p>
 * <p><i>This class implements the builder pattern, and can be chained together to make it easy to build and configure {@link StartLessonViewModel_}s</i></p>
 */
public interface StartLessonViewModelBuilder {
  /**
   * Sets the model's id.
   */
  StartLessonViewModelBuilder id(@Nullable Number... ids);

  /**
   * Sets the model's id.
   */
  StartLessonViewModelBuilder id(long id);

  /**
   * Sets the model's id.
   */
  StartLessonViewModelBuilder id(long id1, long id2);

  /**
   * Sets the model's id.
   */
  StartLessonViewModelBuilder id(@Nullable CharSequence id);

  /**
   * Sets the model's id.
   */
  StartLessonViewModelBuilder id(@Nullable CharSequence id, long id2);

  /**
   * Sets the model's id.
   */
  StartLessonViewModelBuilder id(@Nullable CharSequence id1, @Nullable CharSequence... ids2);

  /**
   * Set an OnModelBoundListener that will be called when a model is bound with data.
   */
  StartLessonViewModelBuilder onBind(OnModelBoundListener<StartLessonViewModel_, StartLessonView> onModelBound);

  /**
   * Set an OnModelUnboundListener that will be called when a model is unbound from data.
   */
  StartLessonViewModelBuilder onUnbind(OnModelUnboundListener<StartLessonViewModel_, StartLessonView> onModelUnbound);

  /**
   * Set an OnModelVisibilityStateChangedListener that will be called when a model's VisibilityState changes.
   */
  StartLessonViewModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<StartLessonViewModel_, StartLessonView> onModelVisibilityStateChanged);

  /**
   * Set an OnModelVisibilityChangedListener that will be called when a model's visibility changes.
   */
  StartLessonViewModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<StartLessonViewModel_, StartLessonView> onModelVisibilityChanged);

  /**
   *  override #getSpanSize
   */
  StartLessonViewModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  /**
   * Sets the click callback of the view.
   */
  StartLessonViewModelBuilder onClick(@org.jetbrains.annotations.Nullable Function0<Unit> onClick);
}
