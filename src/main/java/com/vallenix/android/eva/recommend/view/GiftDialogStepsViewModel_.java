/*
 * Describes one full-width list row holding a GiftDialogStepsView that is created in code. The
 * chained setters store an id and optional listeners, and addTo places the model in a controller
 * and records its hash. Every setter calls onMutation before writing, and the pre- and post-bind
 * hooks compare the hash again, so the model must stay unchanged after it is added. The base class
 * drives binding and visibility through the hooks here, which pass each event to the matching
 * listener when one is set. Equality and hashing consider only which listeners are present.
 */
package com.vallenix.android.eva.recommend.view;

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

public class GiftDialogStepsViewModel_ extends EpoxyModel<GiftDialogStepsView> implements GeneratedModel<GiftDialogStepsView>, GiftDialogStepsViewModelBuilder {
  /**
   * Optional callbacks; each is null until its setter assigns it, and reset clears it again.
   */
  private OnModelBoundListener<GiftDialogStepsViewModel_, GiftDialogStepsView> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<GiftDialogStepsViewModel_, GiftDialogStepsView> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<GiftDialogStepsViewModel_, GiftDialogStepsView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<GiftDialogStepsViewModel_, GiftDialogStepsView> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Empty at creation and cleared by reset; no shown method sets a bit in it.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(0);

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Runs after the base add so the model's hash at this moment is kept as the reference for the
    // pre- and post-bind checks.
    addWithDebugValidation(controller);
  }

  @Override
  protected GiftDialogStepsView buildView(ViewGroup parent) {
    // Built from the parent's context and sized to its content in both directions; the
    // margin-capable params let margins be applied later.
    GiftDialogStepsView v = new GiftDialogStepsView(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  @SuppressWarnings({"unchecked", "rawtypes"})
  public void handlePreBind(EpoxyViewHolder holder, GiftDialogStepsView object, int position) {
    // Fails if the model's hash no longer matches the one kept at addTo, which catches a setter
    // called between adding and binding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(GiftDialogStepsView view) {
    super.bind(view);
  }

  @Override
  @SuppressWarnings({"unchecked", "rawtypes"})
  public void bind(GiftDialogStepsView view, EpoxyModel previousModel) {
    // Nothing is diffed against the previous model because no attributes exist, so either path
    // performs a full base bind.
    if (!(previousModel instanceof GiftDialogStepsViewModel_)) {
      bind(view);
      return;
    }
    GiftDialogStepsViewModel_ that = (GiftDialogStepsViewModel_) previousModel;
    super.bind(view);
  }

  @Override
  public void handlePostBind(GiftDialogStepsView object, int position) {
    // The listener is called before validation, so a listener that mutates this model causes the
    // check below to throw.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public GiftDialogStepsViewModel_ onBind(
      OnModelBoundListener<GiftDialogStepsViewModel_, GiftDialogStepsView> listener) {
    // onMutation runs before the field changes, so a model that is already in a controller is
    // rejected before its state moves.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(GiftDialogStepsView view) {
    // The listener is notified only after the base unbind has finished.
    super.unbind(view);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, view);
    }
  }

  @Override
  public GiftDialogStepsViewModel_ onUnbind(
      OnModelUnboundListener<GiftDialogStepsViewModel_, GiftDialogStepsView> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, GiftDialogStepsView view) {
    // The listener sees the new visibility state before the base class processes it.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, view, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, view);
  }

  @Override
  public GiftDialogStepsViewModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<GiftDialogStepsViewModel_, GiftDialogStepsView> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, GiftDialogStepsView view) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
  }

  @Override
  public GiftDialogStepsViewModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<GiftDialogStepsViewModel_, GiftDialogStepsView> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public GiftDialogStepsViewModel_ id(long id) {
    // Each id overload hands its arguments to the base model and returns this, so chained calls
    // keep the concrete type.
    super.id(id);
    return this;
  }

  @Override
  public GiftDialogStepsViewModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public GiftDialogStepsViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public GiftDialogStepsViewModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public GiftDialogStepsViewModel_ id(@Nullable CharSequence key1,
      @Nullable CharSequence... key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public GiftDialogStepsViewModel_ id(@Nullable CharSequence key, long id1) {
    super.id(key, id1);
    return this;
  }

  @Override
  public GiftDialogStepsViewModel_ layout(@LayoutRes int arg0) {
    // The view comes from buildView, so setting a layout resource is rejected at once.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public GiftDialogStepsViewModel_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public GiftDialogStepsViewModel_ show() {
    // show and hide delegate to the base model and return this for chaining.
    super.show();
    return this;
  }

  @Override
  public GiftDialogStepsViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public GiftDialogStepsViewModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Throws because no layout resource exists; the getViewType override below avoids calling it.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public GiftDialogStepsViewModel_ reset() {
    // All listeners and the attribute bits are cleared before the base reset, so afterwards the
    // model compares only on base state.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof GiftDialogStepsViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    GiftDialogStepsViewModel_ that = (GiftDialogStepsViewModel_) o;
    // Only the null or non-null state of each listener counts, so swapping one listener object for
    // another keeps the models equal.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each listener contributes 1 when set and 0 when null, after a multiply by 31; from a base
    // hash of 0 with only the unbind listener set, the steps give 0, 1, 31, 961.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // No attributes are declared, so the braces stay empty before the base model's text.
    return "GiftDialogStepsViewModel_{"
        + "}"
        + super.toString();
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // The row always fills the grid width: with 4 spans, this returns 4 for every position.
    return totalSpanCount;
  }

  @Override
  protected int getViewType() {
    // Overrides the base value, which is taken from the layout and would hit getDefaultLayout's
    // exception; 0 is returned instead.
    return 0;
  }
}
