package com.vallenix.android.eva.lesson.view;

import android.support.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.vallenix.android.eva.lesson.data.Outline;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

/**
 * <p>Epoxy-generated Builder class to build {@link OutlineItemModel_}.</p>
 * <p><i>This class implements the builder pattern, and can be chained together to make it easy to build and configure {@link OutlineItemModel_}s</i></p>
 */
public interface OutlineItemModelBuilder {
  /**
   * Sets the model's id.
   */
  OutlineItemModelBuilder id(@Nullable Number... ids);

  /**
   * Sets the model's id.
   */
  OutlineItemModelBuilder id(long id);

  /**
   * Sets the model's id.
   */
  OutlineItemModelBuilder id(long id1, long id2);

  /**
   * Sets the model's id.
   */
  OutlineItemModelBuilder id(@Nullable CharSequence id);

  /**
   * Sets the model's id.
   */
  OutlineItemModelBuilder id(@Nullable CharSequence id, long id2);

  /**
   * Sets the model's id.
   */
  OutlineItemModelBuilder id(@Nullable CharSequence id1, @Nullable CharSequence... ids2);

  /**
   * Set an OnModelBoundListener that will be called when a model is bound with data.
   */
  OutlineItemModelBuilder onBind(OnModelBoundListener<OutlineItemModel_, OutlineItem> onModelBound);

  /**
   * Sets the click callback of the item.
   */
  OutlineItemModelBuilder onClick(@org.jetbrains.annotations.Nullable Function0<Unit> onClick);

  /**
   * Set an OnModelUnboundListener that will be called when a model is unbound from data.
   */
  OutlineItemModelBuilder onUnbind(OnModelUnboundListener<OutlineItemModel_, OutlineItem> onModelUnbound);

  /**
   * Set an OnModelVisibilityStateChangedListener that will be called when a model's VisibilityState changes.
   */
  OutlineItemModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<OutlineItemModel_, OutlineItem> onModelVisibilityStateChanged);

  /**
   * Set an OnModelVisibilityChangedListener that will be called when a model's visibility changes.
   */
  OutlineItemModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<OutlineItemModel_, OutlineItem> onModelVisibilityChanged);

  /**
   * Sets the outline bound to the OutlineItem view.
   */
  OutlineItemModelBuilder outline(@NotNull Outline outline);

  /**
   *  override #getSpanSize
   */
  OutlineItemModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
