/*
 * Connects the NoMore footer to an Epoxy controller. addTo registers the model, buildView creates
 * the view, and bind pushes onClick onto it; unbind clears the click again. Every setter calls
 * onMutation before it stores anything, and validateStateHasNotChangedSinceAdded runs before and
 * after binding. As a result, changing the model once it has been added is caught rather than
 * silently shown. Only the presence of the listeners and onClick counts toward equality, which is
 * what Epoxy's diff uses to decide whether to rebind.
 */
package com.vallenix.android.eva.mission.view;

import android.support.annotation.LayoutRes;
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

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.Nullable;

/**
 * Epoxy model for a NoMore footer that is built in code rather than inflated from a layout
 * resource. Its only property is the optional onClick callback.
 */
public class NoMoreModel_ extends EpoxyModel<NoMore>
    implements GeneratedModel<NoMore>, NoMoreModelBuilder {
  /**
   * These optional callbacks are each set by a builder method and cleared by reset. Only whether
   * each one is null, not which object it is, affects equals and hashCode.
   */
  private OnModelBoundListener<NoMoreModel_, NoMore> onModelBoundListener;

  private OnModelUnboundListener<NoMoreModel_, NoMore> onModelUnboundListener;

  private OnModelVisibilityStateChangedListener<NoMoreModel_, NoMore> onModelVisibilityStateChangedListener;

  private OnModelVisibilityChangedListener<NoMoreModel_, NoMore> onModelVisibilityChangedListener;

  /**
   * Bit 0 is onClick.
   */
  private final BitSet assignedAttributes = new BitSet(1);

  /**
   * Passed to NoMore.setOnClick on bind and replaced with null on unbind. It is null by default
   * and after reset.
   */
  @Nullable
  private Function0<Unit> onClick = null;

  /**
   * The superclass adds the model first. addWithDebugValidation then records its state so that the
   * later validation calls can detect mutation.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * The view is created in code from the parent's context, with MarginLayoutParams of full width
   * and wrapped height.
   */
  @Override
  protected NoMore buildView(ViewGroup parent) {
    NoMore generatedView = new NoMore(parent.getContext());
    generatedView.setLayoutParams(new ViewGroup.MarginLayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return generatedView;
  }

  /**
   * Runs before the view is bound and fails if the model was mutated after it was added to the
   * controller.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final NoMore viewToBind,
      final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(NoMore view) {
    super.bind(view);
    view.setOnClick(onClick);
  }

  /**
   * When the previous model is also a NoMoreModel_, the callback is set again only if one side has
   * it null and the other does not. For example, old null and new lambda calls setOnClick. Two
   * different non-null lambdas leave the earlier one on the view.
   */
  @Override
  public void bind(final NoMore view, EpoxyModel previousModel) {
    if (!(previousModel instanceof NoMoreModel_)) {
      bind(view);
      return;
    }
    NoMoreModel_ that = (NoMoreModel_) previousModel;
    super.bind(view);
    if ((onClick == null) != (that.onClick == null)) {
      view.setOnClick(onClick);
    }
  }

  /**
   * The bound listener runs first. The validation then checks that neither the bind nor that
   * listener changed the model.
   */
  @Override
  public void handlePostBind(final NoMore object, int position) {
    if (onModelBoundListener != null) {
      onModelBoundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Calling onMutation before storing the listener lets a change to a model that is already added
   * be reported.
   */
  @Override
  public NoMoreModel_ onBind(OnModelBoundListener<NoMoreModel_, NoMore> listener) {
    onMutation();
    this.onModelBoundListener = listener;
    return this;
  }

  /**
   * After the unbound listener runs, the click callback is set to null so that a recycled view
   * does not keep it.
   */
  @Override
  public void unbind(NoMore view) {
    super.unbind(view);
    if (onModelUnboundListener != null) {
      onModelUnboundListener.onModelUnbound(this, view);
    }
    view.setOnClick((Function0<Unit>)null);
  }

  @Override
  public NoMoreModel_ onUnbind(OnModelUnboundListener<NoMoreModel_, NoMore> listener) {
    onMutation();
    this.onModelUnboundListener = listener;
    return this;
  }

  /**
   * The model's own listener hears the visibility change before the superclass handler does.
   */
  @Override
  public void onVisibilityStateChanged(int visibilityState, final NoMore object) {
    if (onModelVisibilityStateChangedListener != null) {
      onModelVisibilityStateChangedListener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public NoMoreModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<NoMoreModel_, NoMore> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeightPx, int visibleWidthPx, final NoMore object) {
    if (onModelVisibilityChangedListener != null) {
      onModelVisibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeightPx, visibleWidthPx);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeightPx, visibleWidthPx, object);
  }

  @Override
  public NoMoreModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<NoMoreModel_, NoMore> listener) {
    onMutation();
    this.onModelVisibilityChangedListener = listener;
    return this;
  }

  /**
   * Sets bit 0 of assignedAttributes, calls onMutation and then stores the callback. Null is
   * accepted.
   */
  @Override
  public NoMoreModel_ onClick(@Nullable Function0<Unit> onClick) {
    assignedAttributes.set(0);
    onMutation();
    this.onClick = onClick;
    return this;
  }

  @Nullable
  public Function0<Unit> onClick() {
    return onClick;
  }

  /**
   * Each id overload, spanSizeOverride, show and hide only narrows the return type so that calls
   * can be chained.
   */
  @Override
  public NoMoreModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public NoMoreModel_ id(@android.support.annotation.Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public NoMoreModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public NoMoreModel_ id(@android.support.annotation.Nullable CharSequence id) {
    super.id(id);
    return this;
  }

  @Override
  public NoMoreModel_ id(@android.support.annotation.Nullable CharSequence id1,
      @android.support.annotation.Nullable CharSequence... idN) {
    super.id(id1, idN);
    return this;
  }

  @Override
  public NoMoreModel_ id(@android.support.annotation.Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  /**
   * Always throws, because the view comes from buildView rather than from a layout resource.
   */
  @Override
  public NoMoreModel_ layout(@LayoutRes int arg) {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public NoMoreModel_ spanSizeOverride(
      @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback arg) {
    super.spanSizeOverride(arg);
    return this;
  }

  @Override
  public NoMoreModel_ show() {
    super.show();
    return this;
  }

  @Override
  public NoMoreModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public NoMoreModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  /**
   * Returns the model to its defaults: all listeners and onClick become null and the bit set is
   * cleared. The superclass then resets its own state.
   */
  @Override
  public NoMoreModel_ reset() {
    onModelBoundListener = null;
    onModelUnboundListener = null;
    onModelVisibilityStateChangedListener = null;
    onModelVisibilityChangedListener = null;
    assignedAttributes.clear();
    onClick = null;
    super.reset();
    return this;
  }

  /**
   * Beyond the superclass comparison, two models differ only when a listener or onClick is null in
   * one and set in the other.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof NoMoreModel_)) return false;
    if (!super.equals(o)) return false;
    NoMoreModel_ that = (NoMoreModel_) o;
    if ((onModelBoundListener == null) != (that.onModelBoundListener == null)) {
      return false;
    }
    if ((onModelUnboundListener == null) != (that.onModelUnboundListener == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener == null) != (that.onModelVisibilityStateChangedListener == null)) {
      return false;
    }
    if ((onModelVisibilityChangedListener == null) != (that.onModelVisibilityChangedListener == null)) {
      return false;
    }
    if ((onClick == null) != (that.onClick == null)) {
      return false;
    }
    return true;
  }

  /**
   * Consistent with equals: each optional field adds 1 if it is set and 0 if not, folded in with
   * 31. For example, with only onClick set, the result is 31^5·super.hashCode() + 1.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (onClick != null ? 1 : 0);
    return result;
  }

  /**
   * Lists no fields, only an empty brace pair before the superclass text.
   */
  @Override
  public String toString() {
    return "NoMoreModel_{" +
        "}" + super.toString();
  }

  /**
   * Takes every span, so in a grid the footer fills its row. For example, a total of 3 spans gives
   * 3.
   */
  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }

  @Override
  protected int getViewType() {
    return 0;
  }
}
