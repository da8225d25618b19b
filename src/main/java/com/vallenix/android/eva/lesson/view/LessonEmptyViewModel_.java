/*
 * Epoxy model that creates a LessonEmptyView in code and has no attributes of its own. A caller
 * may attach bind, unbind and visibility listeners through chained setters, each of which calls
 * onMutation before storing the listener. Epoxy then calls buildView, handlePreBind, bind,
 * handlePostBind and the unbind and visibility hooks, and each hook forwards to its listener when
 * one is set. equals and hashCode look only at the superclass state and at whether each listener
 * is present, so any two such models with the same superclass state and the same listeners set
 * compare equal.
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

/**
 * A Model is a unit of UI in Epoxy.
 */
public class LessonEmptyViewModel_ extends EpoxyModel<LessonEmptyView> implements GeneratedModel<LessonEmptyView>, LessonEmptyViewModelBuilder {
  /**
   * Each listener field is null until its setter is called, and reset sets it back to null; every
   * hook checks for null before calling it.
   */
  private OnModelBoundListener<LessonEmptyViewModel_, LessonEmptyView> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<LessonEmptyViewModel_, LessonEmptyView> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<LessonEmptyViewModel_, LessonEmptyView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<LessonEmptyViewModel_, LessonEmptyView> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Holds no bits here, since this model declares no attributes that must be set; reset still
   * clears it.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(0);

  /**
   * Registers the model with debug validation; unlike models with required attributes, nothing is
   * checked afterwards.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * No layout resource is used; the view is constructed from the parent's context, filling the
   * parent's width and wrapping its height.
   */
  @Override
  protected LessonEmptyView buildView(ViewGroup parent) {
    LessonEmptyView v = new LessonEmptyView(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(
        ViewGroup.MarginLayoutParams.MATCH_PARENT,
        ViewGroup.MarginLayoutParams.WRAP_CONTENT));
    return v;
  }

  /**
   * Fails with the given message if the model changed between being added and being bound.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder holder,
                            final LessonEmptyView lessonEmptyView,
                            final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * Only the superclass bind runs, because there is no attribute to push into the view.
   */
  @Override
  public void bind(LessonEmptyView lessonEmptyView) {
    super.bind(lessonEmptyView);
  }

  /**
   * With no attributes, both branches end in the superclass bind; there is nothing to compare
   * against the previous model.
   */
  @Override
  public void bind(LessonEmptyView lessonEmptyView, EpoxyModel previousModel) {
    if (!(previousModel instanceof LessonEmptyViewModel_)) {
      bind(lessonEmptyView);
      return;
    }
    LessonEmptyViewModel_ that = (LessonEmptyViewModel_)previousModel;
    super.bind(lessonEmptyView);
  }

  /**
   * The listener runs first, then the check, so a listener that changes this model makes the check
   * fail.
   */
  @Override
  public void handlePostBind(final LessonEmptyView lessonEmptyView,
                             final int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, lessonEmptyView, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Replaces any earlier listener, and null removes it. onMutation is called before the field
   * changes so Epoxy's mutation check sees it; the other setters follow the same order.
   */
  @Override
  public LessonEmptyViewModel_ onBind(OnModelBoundListener<LessonEmptyViewModel_, LessonEmptyView> onModelBoundListener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener;
    return this;
  }

  /**
   * The superclass unbind runs before the listener is notified.
   */
  @Override
  public void unbind(LessonEmptyView lessonEmptyView) {
    super.unbind(lessonEmptyView);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, lessonEmptyView);
    }
  }

  @Override
  public LessonEmptyViewModel_ onUnbind(OnModelUnboundListener<LessonEmptyViewModel_, LessonEmptyView> onModelUnboundListener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener;
    return this;
  }

  /**
   * The listener is told of the new state first, then the superclass handling runs.
   */
  @Override
  public void onVisibilityStateChanged(final int visibilityState,
                                       final LessonEmptyView lessonEmptyView) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, lessonEmptyView, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, lessonEmptyView);
  }

  @Override
  public LessonEmptyViewModel_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<LessonEmptyViewModel_, LessonEmptyView> onModelVisibilityStateChangedListener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener;
    return this;
  }

  /**
   * Passes the visible fractions and pixel sizes unchanged to the listener, then to the
   * superclass.
   */
  @Override
  public void onVisibilityChanged(final float percentVisibleHeight,
                                  final float percentVisibleWidth,
                                  final int visibleHeight,
                                  final int visibleWidth,
                                  final LessonEmptyView lessonEmptyView) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, lessonEmptyView, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, lessonEmptyView);
  }

  @Override
  public LessonEmptyViewModel_ onVisibilityChanged(OnModelVisibilityChangedListener<LessonEmptyViewModel_, LessonEmptyView> onModelVisibilityChangedListener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = onModelVisibilityChangedListener;
    return this;
  }

  /**
   * Always spans the full row: with 4 spans per row, this returns 4.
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
   * The id overloads pass their arguments on to EpoxyModel and return this model typed as
   * LessonEmptyViewModel_, so chained calls can continue.
   */
  @Override
  public LessonEmptyViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public LessonEmptyViewModel_ id(@Nullable Number... otherIds) {
    super.id(otherIds);
    return this;
  }

  @Override
  public LessonEmptyViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public LessonEmptyViewModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public LessonEmptyViewModel_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public LessonEmptyViewModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  /**
   * The view always comes from buildView, so a layout resource is refused with an exception.
   */
  @Override
  public LessonEmptyViewModel_ layout(@LayoutRes int layoutRes) {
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
  public LessonEmptyViewModel_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  /**
   * show, show(boolean) and hide keep the superclass behaviour and only narrow the return type for
   * chaining.
   */
  @Override
  public LessonEmptyViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public LessonEmptyViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public LessonEmptyViewModel_ hide() {
    super.hide();
    return this;
  }

  /**
   * Throws because this model has no layout resource; the view comes from buildView instead.
   */
  @LayoutRes
  @Override
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  /**
   * Clears every listener and the attribute bits, then lets the superclass reset its own state.
   */
  @Override
  public LessonEmptyViewModel_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    super.reset();
    return this;
  }

  /**
   * Besides the superclass state, only the presence of each listener is compared; the listener
   * objects themselves are not.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof LessonEmptyViewModel_)) return false;
    if (!super.equals(o)) return false;
    LessonEmptyViewModel_ that = (LessonEmptyViewModel_) o;
    // Two different non-null listeners count as equal; only set versus unset matters.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) return false;
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) return false;
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) return false;
    if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) return false;
    return true;
  }

  /**
   * Consistent with equals: each listener adds 1 if set and 0 if not, and the running value is
   * multiplied by 31 before each step.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    return result;
  }

  /**
   * The braces stay empty because there are no attributes to print; the superclass text follows.
   */
  @Override
  public String toString() {
    return "LessonEmptyViewModel_{}" +
        super.toString();
  }
}
