/*
 * Epoxy model that creates a LessonDetailImage in code and passes it an image URL. A caller chains
 * setters for the URL and for optional bind, unbind and visibility listeners, and addTo refuses
 * the model if no URL was set. After that, Epoxy calls buildView, handlePreBind, bind,
 * handlePostBind and the unbind and visibility hooks, each of which forwards to its stored
 * listener when one is present. equals and hashCode cover the URL and whether each listener is
 * set, and the two-argument bind uses the URL to skip a redundant setImageUrl call.
 */
package com.vallenix.android.eva.lesson.view;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import java.util.BitSet;

import org.jetbrains.annotations.NotNull;

/**
 * A Model is a unit of UI in Epoxy.
 */
public class LessonDetailImageModel_ extends EpoxyModel<LessonDetailImage> implements GeneratedModel<LessonDetailImage>, LessonDetailImageModelBuilder {
  /**
   * Each listener field is null until its setter is called, and reset sets it back to null; every
   * hook checks for null before calling it.
   */
  private OnModelBoundListener<LessonDetailImageModel_, LessonDetailImage> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<LessonDetailImageModel_, LessonDetailImage> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<LessonDetailImageModel_, LessonDetailImage> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<LessonDetailImageModel_, LessonDetailImage> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Bit 0 records whether imageUrl(String) has been called, since the String field alone starts
   * out null.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(1);
  /**
   * Stays null until the setter runs; the setter rejects null, so a non-null value here always
   * came from imageUrl(String).
   */
  @NotNull
  private String imageUrl_String;

  /**
   * Registers the model, then insists on a URL. A model built without calling imageUrl(...), or
   * reset and not refilled, throws IllegalStateException here.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    if (!assignedAttributes_epoxyGeneratedModel.get(0)) {
      throw new IllegalStateException("A value is required for setImageUrl");
    }
  }

  /**
   * There is no layout resource; the view is constructed directly from the parent's context.
   */
  @Override
  protected LessonDetailImage buildView(ViewGroup parent) {
    LessonDetailImage v = new LessonDetailImage(parent.getContext());
    // Fills the parent's width and takes only the height its content needs.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(
        ViewGroup.MarginLayoutParams.MATCH_PARENT,
        ViewGroup.MarginLayoutParams.WRAP_CONTENT));
    return v;
  }

  /**
   * Runs before bind and fails with the given message if the model's state differs from what it
   * was when added to the controller.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder holder,
                            final LessonDetailImage lessonDetailImageView,
                            final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * Full bind: pushes the URL on every call, whatever the view showed before.
   */
  @Override
  public void bind(LessonDetailImage lessonDetailImageView) {
    super.bind(lessonDetailImageView);
    lessonDetailImageView.setImageUrl(imageUrl_String);
  }

  @Override
  public void bind(LessonDetailImage lessonDetailImageView, EpoxyModel previousModel) {
    // If the previous model is missing or of another class, nothing can be compared, so a full
    // bind is done.
    if (!(previousModel instanceof LessonDetailImageModel_)) {
      bind(lessonDetailImageView);
      return;
    }
    LessonDetailImageModel_ that = (LessonDetailImageModel_)previousModel;
    super.bind(lessonDetailImageView);
    // Null-safe comparison, so setImageUrl runs only when the URL changed. Example: previous
    // "a.png" and current "a.png" means no call; previous "a.png" and current "b.png" means one
    // call with "b.png".
    if (imageUrl_String != null ? !imageUrl_String.equals(that.imageUrl_String) : that.imageUrl_String != null) {
      lessonDetailImageView.setImageUrl(imageUrl_String);
    }
  }

  @Override
  public void handlePostBind(final LessonDetailImage lessonDetailImageView,
                             final int position) {
    // The listener runs before the validation below, so a listener that changes this model makes
    // that check fail.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, lessonDetailImageView, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Replaces any earlier listener; passing null removes it. Returns this for chaining.
   */
  @Override
  public LessonDetailImageModel_ onBind(OnModelBoundListener<LessonDetailImageModel_, LessonDetailImage> onModelBoundListener) {
    // onMutation runs before the field is replaced, so Epoxy's mutation check sees the change
    // first; the other setters follow the same order.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener;
    return this;
  }

  /**
   * The superclass unbind runs before the listener, the reverse of the visibility hooks below.
   */
  @Override
  public void unbind(LessonDetailImage lessonDetailImageView) {
    super.unbind(lessonDetailImageView);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, lessonDetailImageView);
    }
  }

  @Override
  public LessonDetailImageModel_ onUnbind(OnModelUnboundListener<LessonDetailImageModel_, LessonDetailImage> onModelUnboundListener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(final int visibilityState,
                                       final LessonDetailImage lessonDetailImageView) {
    // The listener is told first, then the superclass handling runs.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, lessonDetailImageView, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, lessonDetailImageView);
  }

  @Override
  public LessonDetailImageModel_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<LessonDetailImageModel_, LessonDetailImage> onModelVisibilityStateChangedListener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener;
    return this;
  }

  /**
   * Forwards the visible fractions and pixel sizes unchanged to the listener, then to the
   * superclass.
   */
  @Override
  public void onVisibilityChanged(final float percentVisibleHeight,
                                  final float percentVisibleWidth,
                                  final int visibleHeight,
                                  final int visibleWidth,
                                  final LessonDetailImage lessonDetailImageView) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, lessonDetailImageView, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, lessonDetailImageView);
  }

  @Override
  public LessonDetailImageModel_ onVisibilityChanged(OnModelVisibilityChangedListener<LessonDetailImageModel_, LessonDetailImage> onModelVisibilityChangedListener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = onModelVisibilityChangedListener;
    return this;
  }

  /**
   * Always takes the whole row: with 3 spans per row, this returns 3.
   */
  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }

  /**
   * Returns 0 rather than a type taken from a layout resource, since this model has none
   * (getDefaultLayout throws).
   */
  @Override
  protected int getViewType() {
    return 0;
  }

  /**
   * Required attribute. Null is rejected before any state changes, so a failed call leaves the
   * model as it was.
   */
  @Override
  public LessonDetailImageModel_ imageUrl(@NotNull String imageUrl) {
    if (imageUrl == null) {
      throw new IllegalArgumentException("imageUrl cannot be null");
    }
    // Marks the URL as set, which lets addTo accept the model.
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.imageUrl_String = imageUrl;
    return this;
  }

  @NotNull
  public String imageUrl() {
    return imageUrl_String;
  }

  /**
   * The id overloads pass their arguments on to EpoxyModel and return this model typed as
   * LessonDetailImageModel_, so chained calls can continue.
   */
  @Override
  public LessonDetailImageModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public LessonDetailImageModel_ id(@Nullable Number... otherIds) {
    super.id(otherIds);
    return this;
  }

  @Override
  public LessonDetailImageModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public LessonDetailImageModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public LessonDetailImageModel_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public LessonDetailImageModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  /**
   * The view is always built in buildView, so a layout resource cannot be used.
   */
  @Override
  public LessonDetailImageModel_ layout(@LayoutRes int layoutRes) {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  /**
   * Add a custom span size override callback if you want this model to take up more or less than 1
   * span.
   *
   * @param spanSizeOverride may be null to remove the callback, or non null to override the current
   * one.
   * @see EpoxyModel#getSpanSize(int, int, int)
   */
  @Override
  public LessonDetailImageModel_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  /**
   * show, show(boolean) and hide keep the superclass behaviour and only narrow the return type for
   * chaining.
   */
  @Override
  public LessonDetailImageModel_ show() {
    super.show();
    return this;
  }

  @Override
  public LessonDetailImageModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public LessonDetailImageModel_ hide() {
    super.hide();
    return this;
  }

  @LayoutRes
  @Override
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  /**
   * Returns the model to its unset state. Afterwards addTo throws until imageUrl(...) is called
   * again.
   */
  @Override
  public LessonDetailImageModel_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    imageUrl_String = null;
    super.reset();
    return this;
  }

  /**
   * Equality covers the superclass state, the URL by value, and each listener only by whether it
   * is set.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof LessonDetailImageModel_)) return false;
    if (!super.equals(o)) return false;
    LessonDetailImageModel_ that = (LessonDetailImageModel_) o;
    // Two different non-null listeners count as equal; only set versus unset matters.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) return false;
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) return false;
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) return false;
    if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) return false;
    if (imageUrl_String != null ? !imageUrl_String.equals(that.imageUrl_String) : that.imageUrl_String != null) return false;
    return true;
  }

  /**
   * Mirrors equals: each listener adds 1 if set and 0 if not, and the URL adds its own hash, 0
   * when null.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (imageUrl_String != null ? imageUrl_String.hashCode() : 0);
    return result;
  }

  /**
   * Shows the URL followed by the superclass text.
   */
  @Override
  public String toString() {
    return "LessonDetailImageModel_{" +
        "imageUrl_String=" + imageUrl_String +
        "}" + super.toString();
  }
}
