/*
 * Declares the chainable setters for a list item that shows teacher setup state: each call returns
 * the builder so calls can be strung together, and AddTeacherPrepareViewModel_ implements it with
 * a narrower return type.
 */
package com.vallenix.android.eva.prepare.view;

import android.support.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.vallenix.android.eva.lesson.data.Teacher;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Generated file. Do not modify! 
 */
public interface AddTeacherPrepareViewModelBuilder {
  /**
   * The id overloads set the model's stable identity in the list; the overloads accept a single
   * long, two longs, a key, a key and a long, several keys or several numbers.
   */
  AddTeacherPrepareViewModelBuilder id(long id);

  AddTeacherPrepareViewModelBuilder id(long id1, long id2);

  AddTeacherPrepareViewModelBuilder id(@Nullable CharSequence key);

  AddTeacherPrepareViewModelBuilder id(@Nullable CharSequence key, long id);

  AddTeacherPrepareViewModelBuilder id(@Nullable CharSequence key, @Nullable CharSequence... keys);

  AddTeacherPrepareViewModelBuilder id(@Nullable Number... ids);

  AddTeacherPrepareViewModelBuilder onBind(
      OnModelBoundListener<AddTeacherPrepareViewModel_, AddTeacherPrepareView> listener);

  AddTeacherPrepareViewModelBuilder onUnbind(
      OnModelUnboundListener<AddTeacherPrepareViewModel_, AddTeacherPrepareView> listener);

  AddTeacherPrepareViewModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<AddTeacherPrepareViewModel_, AddTeacherPrepareView> listener);

  AddTeacherPrepareViewModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<AddTeacherPrepareViewModel_, AddTeacherPrepareView> listener);

  /**
   * The teacher may be null, and the implementing model binds that null to the view as it is.
   */
  AddTeacherPrepareViewModelBuilder teacher(@org.jetbrains.annotations.Nullable Teacher teacher);

  /**
   * These two flags are plain booleans that default to false until set.
   */
  AddTeacherPrepareViewModelBuilder prepared(boolean prepared);

  AddTeacherPrepareViewModelBuilder unlocked(boolean unlocked);

  /**
   * A null callback is allowed; the implementing model also clears the view's callback to null
   * when it unbinds.
   */
  AddTeacherPrepareViewModelBuilder onHasAddedTeacherClick(
      @org.jetbrains.annotations.Nullable Function0<Unit> onHasAddedTeacherClick);

  /**
   * A null callback is accepted here.
   */
  AddTeacherPrepareViewModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback callback);
}
