/*
 * Epoxy list model for a picker view that is built in code rather than inflated from a layout. The
 * model carries no view attributes of its own, so binding only runs the base bind. Its state is
 * just four optional lifecycle and visibility listeners. Epoxy calls addTo, then handlePreBind,
 * bind and handlePostBind, and later unbind and the visibility callbacks. Each listener setter
 * goes through onMutation first, and the pre- and post-bind checks fail if the model's state
 * changed after it was added.
 */
package com.vallenix.android.eva.payment.view;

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

import org.jetbrains.annotations.Nullable;

/**
 * Model for the PaymentCommoditiesPickerView. The view declares no model attributes; its
 * commodities are set on the view itself.
 */
public class PaymentCommoditiesPickerViewModel_ extends EpoxyModel<PaymentCommoditiesPickerView> implements GeneratedModel<PaymentCommoditiesPickerView>, PaymentCommoditiesPickerViewModelBuilder {
  /**
   * Optional listener run after each bind; null means none, and the other three listeners follow
   * the same rule.
   */
  private OnModelBoundListener<PaymentCommoditiesPickerViewModel_, PaymentCommoditiesPickerView> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<PaymentCommoditiesPickerViewModel_, PaymentCommoditiesPickerView> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<PaymentCommoditiesPickerViewModel_, PaymentCommoditiesPickerView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<PaymentCommoditiesPickerViewModel_, PaymentCommoditiesPickerView> onModelVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * Records which attributes were assigned; this model has none, so nothing sets a bit and reset
   * only clears it.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(0);

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Enables the checks that handlePreBind and handlePostBind later run against the state the
    // model had when it was added.
    addWithDebugValidation(controller);
  }

  @Override
  protected PaymentCommoditiesPickerView buildView(ViewGroup parent) {
    // Built from the parent's context with full width and wrapped height, because no layout
    // resource is used; layout and getDefaultLayout throw for that reason.
    PaymentCommoditiesPickerView v = new PaymentCommoditiesPickerView(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final PaymentCommoditiesPickerView object,
      final int position) {
    // Fails with this message if the model was changed after addTo and before binding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(PaymentCommoditiesPickerView object) {
    super.bind(object);
  }

  @Override
  public void bind(PaymentCommoditiesPickerView object, EpoxyModel previousModel) {
    // Without a previous model of this type there is nothing to diff, so the full bind runs; with
    // one, there are no attributes to compare and only the base bind runs.
    if (!(previousModel instanceof PaymentCommoditiesPickerViewModel_)) {
      bind(object);
      return;
    }
    super.bind(object);
  }

  @Override
  public void handlePostBind(final PaymentCommoditiesPickerView object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      // The bound listener runs before the check, so a listener that mutates this model makes the
      // check fail.
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public PaymentCommoditiesPickerViewModel_ onBind(OnModelBoundListener<PaymentCommoditiesPickerViewModel_, PaymentCommoditiesPickerView> listener) {
    // onMutation comes before the assignment so an edit to a model already added is caught before
    // the field changes; the other listener setters keep the same order.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(PaymentCommoditiesPickerView object) {
    // The base unbind runs first and the listener is told afterwards, the reverse of the
    // visibility callbacks below.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public PaymentCommoditiesPickerViewModel_ onUnbind(OnModelUnboundListener<PaymentCommoditiesPickerViewModel_, PaymentCommoditiesPickerView> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, PaymentCommoditiesPickerView object) {
    // The listener runs before the base method here.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public PaymentCommoditiesPickerViewModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<PaymentCommoditiesPickerViewModel_, PaymentCommoditiesPickerView> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, PaymentCommoditiesPickerView object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public PaymentCommoditiesPickerViewModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<PaymentCommoditiesPickerViewModel_, PaymentCommoditiesPickerView> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public PaymentCommoditiesPickerViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public PaymentCommoditiesPickerViewModel_ id(@android.support.annotation.Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public PaymentCommoditiesPickerViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public PaymentCommoditiesPickerViewModel_ id(@android.support.annotation.Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public PaymentCommoditiesPickerViewModel_ id(@android.support.annotation.Nullable CharSequence key1,
      @android.support.annotation.Nullable CharSequence... key2s) {
    super.id(key1, key2s);
    return this;
  }

  @Override
  public PaymentCommoditiesPickerViewModel_ id(@android.support.annotation.Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public PaymentCommoditiesPickerViewModel_ layout(@LayoutRes int layoutRes) {
    // Views come from buildView, so a layout resource cannot be set.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public PaymentCommoditiesPickerViewModel_ spanSizeOverride(
      @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public PaymentCommoditiesPickerViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public PaymentCommoditiesPickerViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public PaymentCommoditiesPickerViewModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Always fills the whole row: in a grid of 3 spans this returns 3 for every position.
    return totalSpanCount;
  }

  @LayoutRes
  @Override
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public PaymentCommoditiesPickerViewModel_ reset() {
    this.onModelBoundListener_epoxyGeneratedModel = null;
    this.onModelUnboundListener_epoxyGeneratedModel = null;
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    // Listeners and the bit set are cleared before the base reset, returning the model to its
    // empty state.
    this.assignedAttributes_epoxyGeneratedModel.clear();
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof PaymentCommoditiesPickerViewModel_)) return false;
    if (!super.equals(o)) return false;
    PaymentCommoditiesPickerViewModel_ that = (PaymentCommoditiesPickerViewModel_) o;
    // Listeners count only by presence, so two models holding different non-null listeners are
    // equal and swapping one listener for another is not seen as a change.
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
    // Each listener adds 1 if set and 0 if not, matching equals; with base hash h and only the
    // bound listener set the result is h*31^4 + 29791, and int arithmetic wraps on overflow.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // No attributes to print, so the braces stay empty before the base description.
    return "PaymentCommoditiesPickerViewModel_{"
        + "}" + super.toString();
  }

  @Override
  protected int getViewType() {
    // Fixed at 0 for every instance, since no layout id exists to serve as the view type.
    return 0;
  }
}
