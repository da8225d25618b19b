/*
 * Describes a PaymentAddressChooserView that is built in code, not inflated from a layout, and
 * passes it one optional callback that takes three strings. Each setter calls onMutation, and
 * handlePreBind and handlePostBind check that the model has not changed since it was added, so the
 * model must be fully set before addTo. bind gives the callback to the view and unbind clears it
 * with null, so a recycled view never keeps another row's callback. equals and hashCode compare
 * the base model plus only whether each listener and the callback is set, not which instance it
 * is.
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

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import org.jetbrains.annotations.Nullable;

/**
 * Generated file. Do not modify!
 */
public class PaymentAddressChooserViewModel_ extends EpoxyModel<PaymentAddressChooserView> implements GeneratedModel<PaymentAddressChooserView>, PaymentAddressChooserViewModelBuilder {
  /**
   * The four listener fields are set by onBind, onUnbind and the two visibility setters, called
   * from handlePostBind, unbind and the visibility hooks, and set to null again by reset.
   */
  private OnModelBoundListener<PaymentAddressChooserViewModel_, PaymentAddressChooserView> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<PaymentAddressChooserViewModel_, PaymentAddressChooserView> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<PaymentAddressChooserViewModel_, PaymentAddressChooserView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<PaymentAddressChooserViewModel_, PaymentAddressChooserView> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Bit 0 is set whenever the onAddressPicked setter runs, even with null, and the bits are
   * cleared by reset.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(1);

  /**
   * May stay null; bind then passes null to the view, and equals and hashCode count only whether
   * it is null.
   */
  @Nullable
  private Function3<? super String, ? super String, ? super String, Unit> onAddressPicked_Function3 = null;

  @Override
  public void addTo(EpoxyController controller) {
    // The base class registers the model first, then the debug validation runs for the model that
    // was just added.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * This layout doesn't exist in R.layout so this method isn't valid. Override buildView instead to
   * return an inflated view for this model.
   */
  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  /** This method is not supported because this layout doesn't exist in R.layout. */
  @Override
  public PaymentAddressChooserViewModel_ layout(@LayoutRes int layoutRes) {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  protected PaymentAddressChooserView buildView(ViewGroup parent) {
    // The view fills the parent's width and takes the height its content needs; getSpanSize
    // likewise gives it every span.
    PaymentAddressChooserView paymentAddressChooserView = new PaymentAddressChooserView(parent.getContext());
    paymentAddressChooserView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return paymentAddressChooserView;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final PaymentAddressChooserView object,
      final int position) {
    // Throws with this message if any field changed after addTo; position only goes into the
    // error.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(PaymentAddressChooserView object) {
    super.bind(object);
    object.onAddressPicked(onAddressPicked_Function3);
  }

  @Override
  public void bind(PaymentAddressChooserView object, EpoxyModel previousModel) {
    // Any other kind of previous model gives nothing to diff against, so the full bind runs.
    if (!(previousModel instanceof PaymentAddressChooserViewModel_)) {
      bind(object);
      return;
    }
    PaymentAddressChooserViewModel_ that = (PaymentAddressChooserViewModel_) previousModel;
    super.bind(object);
    // The callback is sent only when exactly one of the two is null: null then lambda sends the
    // lambda, lambda then null sends null, and one lambda then another sends nothing, as equals
    // also treats them as equal.
    if ((onAddressPicked_Function3 == null) != (that.onAddressPicked_Function3 == null)) {
      object.onAddressPicked(onAddressPicked_Function3);
    }
  }

  @Override
  public void handlePostBind(final PaymentAddressChooserView object, int position) {
    // The listener runs before the check below, so a listener that changes the model makes that
    // check throw.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public PaymentAddressChooserViewModel_ onBind(
      OnModelBoundListener<PaymentAddressChooserViewModel_, PaymentAddressChooserView> listener) {
    // onMutation comes before the write so the base class can reject a change to a model that may
    // no longer be changed.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(PaymentAddressChooserView object) {
    super.unbind(object);
    // The unbind listener still sees the view with the callback attached, because it is cleared
    // only after it runs.
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
    object.onAddressPicked((Function3) null);
  }

  @Override
  public PaymentAddressChooserViewModel_ onUnbind(
      OnModelUnboundListener<PaymentAddressChooserViewModel_, PaymentAddressChooserView> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final PaymentAddressChooserView object) {
    // The caller's listener runs before the base handling, for both visibility hooks.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public PaymentAddressChooserViewModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<PaymentAddressChooserViewModel_, PaymentAddressChooserView> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, PaymentAddressChooserView object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public PaymentAddressChooserViewModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<PaymentAddressChooserViewModel_, PaymentAddressChooserView> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public PaymentAddressChooserViewModel_ onAddressPicked(
      @Nullable Function3<? super String, ? super String, ? super String, Unit> onAddressPicked) {
    // Marks the callback as assigned before onMutation, even when the value is null.
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.onAddressPicked_Function3 = onAddressPicked;
    return this;
  }

  /**
   * Getter with the same name as the setter; it returns the stored callback, which may be null.
   */
  @Nullable
  public Function3<? super String, ? super String, ? super String, Unit> onAddressPicked(
      ) {
    return onAddressPicked_Function3;
  }

  @Override
  public PaymentAddressChooserViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public PaymentAddressChooserViewModel_ id(@android.support.annotation.Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public PaymentAddressChooserViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public PaymentAddressChooserViewModel_ id(@android.support.annotation.Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public PaymentAddressChooserViewModel_ id(@android.support.annotation.Nullable CharSequence key1,
      @android.support.annotation.Nullable CharSequence... key2Args) {
    super.id(key1, key2Args);
    return this;
  }

  @Override
  public PaymentAddressChooserViewModel_ id(@android.support.annotation.Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public PaymentAddressChooserViewModel_ spanSizeOverride(
      @android.support.annotation.Nullable SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public PaymentAddressChooserViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public PaymentAddressChooserViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public PaymentAddressChooserViewModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Always takes the whole row: with totalSpanCount 3 it returns 3, whatever the position or
    // item count.
    return totalSpanCount;
  }

  @Override
  public PaymentAddressChooserViewModel_ reset() {
    // Clears every listener, the assigned bits and the callback, then the base state, so the model
    // can be set up again from scratch.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    onAddressPicked_Function3 = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof PaymentAddressChooserViewModel_)) {
      return false;
    }
    // Base fields such as the id must match before the null checks below are looked at.
    if (!super.equals(o)) {
      return false;
    }
    PaymentAddressChooserViewModel_ that = (PaymentAddressChooserViewModel_) o;
    // Only whether each value is null is compared; two models with different non-null listeners
    // are equal, so a diff does not rebind for that.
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
    if ((onAddressPicked_Function3 == null) != (that.onAddressPicked_Function3 == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each set value adds 1 instead of its own hash, to match equals: with base hash h and only
    // the callback set, the result is h·31⁵ + 1.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onAddressPicked_Function3 != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Adds no fields of its own, since the only ones are callbacks and listeners.
    return "PaymentAddressChooserViewModel_{"
        + "}"
        + super.toString();
  }

  @Override
  protected int getViewType() {
    // Returns 0 instead of the base class's layout-based value, which would reach getDefaultLayout
    // and throw.
    return 0;
  }
}
