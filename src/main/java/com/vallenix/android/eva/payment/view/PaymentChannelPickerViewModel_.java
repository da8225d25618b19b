/*
 * Connects PaymentChannelPickerView to an Epoxy controller without passing it any data. addTo
 * registers the model, and buildView creates the view in code. Binding only runs the superclass
 * and the optional listeners. Each listener setter calls onMutation, and
 * validateStateHasNotChangedSinceAdded runs before and after binding, so a mutation after adding
 * is detected. Because there are no attributes, diffing sees two of these models as equal whenever
 * the superclass agrees and the same listeners are present.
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
 * Model for the PaymentChannelPickerView. The view declares no model attributes; the channel
 * choice is set on the view itself.
 */
public class PaymentChannelPickerViewModel_ extends EpoxyModel<PaymentChannelPickerView> implements GeneratedModel<PaymentChannelPickerView>, PaymentChannelPickerViewModelBuilder {
  /**
   * These four optional callbacks are run at post-bind, unbind and the two visibility events. Each
   * is cleared by reset, and only whether each one is null takes part in equals and hashCode.
   */
  private OnModelBoundListener<PaymentChannelPickerViewModel_, PaymentChannelPickerView> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<PaymentChannelPickerViewModel_, PaymentChannelPickerView> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<PaymentChannelPickerViewModel_, PaymentChannelPickerView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<PaymentChannelPickerViewModel_, PaymentChannelPickerView> onModelVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * Sized 0 because the model has no attributes to track; reset still clears it.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(0);

  /**
   * The superclass adds the model, and then addWithDebugValidation records its state for the later
   * mutation checks.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Creates the view with the parent's context and gives it full width and wrapped height.
   */
  @Override
  protected PaymentChannelPickerView buildView(ViewGroup parent) {
    PaymentChannelPickerView v = new PaymentChannelPickerView(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
    return v;
  }

  /**
   * Fails if the model was changed between being added and this bind.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final PaymentChannelPickerView object,
      final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * Only the superclass bind runs, because the model puts no data on the view.
   */
  @Override
  public void bind(PaymentChannelPickerView object) {
    super.bind(object);
  }

  /**
   * Whatever the previous model is, the outcome is the same as bind(object). The type check only
   * decides which path reaches super.bind.
   */
  @Override
  public void bind(PaymentChannelPickerView object, EpoxyModel previousModel) {
    if (!(previousModel instanceof PaymentChannelPickerViewModel_)) {
      bind(object);
      return;
    }
    super.bind(object);
  }

  /**
   * The bound listener runs first, so the validation afterwards also catches changes made by that
   * listener.
   */
  @Override
  public void handlePostBind(final PaymentChannelPickerView object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Calling onMutation before storing the listener lets a change to an added model be reported.
   */
  @Override
  public PaymentChannelPickerViewModel_ onBind(OnModelBoundListener<PaymentChannelPickerViewModel_, PaymentChannelPickerView> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * No view state is reset here, since bind set none; only the unbound listener runs.
   */
  @Override
  public void unbind(PaymentChannelPickerView object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public PaymentChannelPickerViewModel_ onUnbind(OnModelUnboundListener<PaymentChannelPickerViewModel_, PaymentChannelPickerView> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The model's listener is told first, and the superclass handler runs afterwards.
   */
  @Override
  public void onVisibilityStateChanged(int visibilityState, PaymentChannelPickerView object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public PaymentChannelPickerViewModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<PaymentChannelPickerViewModel_, PaymentChannelPickerView> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The listener receives the visible percentages and pixel sizes in the same order as this method
   * gets them.
   */
  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, PaymentChannelPickerView object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public PaymentChannelPickerViewModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<PaymentChannelPickerViewModel_, PaymentChannelPickerView> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The id overloads, spanSizeOverride, show and hide each call the superclass and return this so
   * calls can be chained.
   */
  @Override
  public PaymentChannelPickerViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public PaymentChannelPickerViewModel_ id(@android.support.annotation.Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public PaymentChannelPickerViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public PaymentChannelPickerViewModel_ id(@android.support.annotation.Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public PaymentChannelPickerViewModel_ id(@android.support.annotation.Nullable CharSequence key1,
      @android.support.annotation.Nullable CharSequence... key2s) {
    super.id(key1, key2s);
    return this;
  }

  @Override
  public PaymentChannelPickerViewModel_ id(@android.support.annotation.Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  /**
   * Always throws, because the view is built by buildView and never inflated from a layout.
   */
  @Override
  public PaymentChannelPickerViewModel_ layout(@LayoutRes int layoutRes) {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public PaymentChannelPickerViewModel_ spanSizeOverride(
      @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public PaymentChannelPickerViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public PaymentChannelPickerViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public PaymentChannelPickerViewModel_ hide() {
    super.hide();
    return this;
  }

  /**
   * Fills every span, so in a grid of 4 spans it returns 4 and the picker takes the whole row.
   */
  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }

  /**
   * Throws as well, for the same reason as layout.
   */
  @LayoutRes
  @Override
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  /**
   * Clears all four listeners and the bit set, then lets the superclass reset its own state.
   */
  @Override
  public PaymentChannelPickerViewModel_ reset() {
    this.onModelBoundListener_epoxyGeneratedModel = null;
    this.onModelUnboundListener_epoxyGeneratedModel = null;
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.assignedAttributes_epoxyGeneratedModel.clear();
    super.reset();
    return this;
  }

  /**
   * With no attributes, equality depends only on the superclass check and on which of the four
   * listeners are set.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof PaymentChannelPickerViewModel_)) return false;
    if (!super.equals(o)) return false;
    PaymentChannelPickerViewModel_ that = (PaymentChannelPickerViewModel_) o;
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

  /**
   * Consistent with equals. For example, with only the bound listener set: 31·h + 1, then times 31
   * three more times, giving 31^4·h + 29791, where h is super.hashCode().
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
   * Lists no fields, only an empty brace pair before the superclass text.
   */
  @Override
  public String toString() {
    return "PaymentChannelPickerViewModel_{"
        + "}" + super.toString();
  }

  @Override
  protected int getViewType() {
    return 0;
  }
}
