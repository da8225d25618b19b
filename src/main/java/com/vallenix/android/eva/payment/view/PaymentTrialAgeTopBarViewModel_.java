/*
 * Epoxy list model for a top bar, built in code, that shows an age range and reports taps on it.
 * It holds an int age range (default 0), an optional no-argument Kotlin callback, and the four
 * optional lifecycle and visibility listeners. Each attribute setter marks its bit, passes through
 * onMutation and returns the model for chaining. A full bind pushes both values onto the view, a
 * bind against a previous model of this type pushes only what differs, and unbind clears the
 * view's callback.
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
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.Nullable;

/**
 * Model for the trial sheet's age top bar: the chosen age range (bit 0) and the click callback
 * (bit 1).
 */
public class PaymentTrialAgeTopBarViewModel_ extends EpoxyModel<PaymentTrialAgeTopBarView> implements GeneratedModel<PaymentTrialAgeTopBarView>, PaymentTrialAgeTopBarViewModelBuilder {
  /**
   * Optional listener run after each bind; null means none, as with the other three listeners.
   */
  private OnModelBoundListener<PaymentTrialAgeTopBarViewModel_, PaymentTrialAgeTopBarView> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<PaymentTrialAgeTopBarViewModel_, PaymentTrialAgeTopBarView> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<PaymentTrialAgeTopBarViewModel_, PaymentTrialAgeTopBarView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<PaymentTrialAgeTopBarViewModel_, PaymentTrialAgeTopBarView> onModelVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * Bit 0 is set by ageRange and bit 1 by onTextViewAgeRangeClick; reset clears both.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(2);
  /**
   * Starts at 0 and returns to 0 on reset, so a model whose range was never set binds 0.
   */
  private int ageRange_int = 0;
  @Nullable
  private Function0<Unit> onTextViewAgeRangeClick_Function0 = null;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Enables the checks that handlePreBind and handlePostBind later run against the state the
    // model had when it was added.
    addWithDebugValidation(controller);
  }

  @Override
  protected PaymentTrialAgeTopBarView buildView(ViewGroup parent) {
    // Built from the parent's context with full width and wrapped height, because no layout
    // resource is used.
    PaymentTrialAgeTopBarView v = new PaymentTrialAgeTopBarView(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final PaymentTrialAgeTopBarView object,
      final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(PaymentTrialAgeTopBarView object) {
    super.bind(object);
    // The full bind sets both values unconditionally, a null callback included.
    object.setAgeRange(ageRange_int);
    object.onTextViewAgeRangeClick(onTextViewAgeRangeClick_Function0);
  }

  @Override
  public void bind(PaymentTrialAgeTopBarView object, EpoxyModel previousModel) {
    if (!(previousModel instanceof PaymentTrialAgeTopBarViewModel_)) {
      bind(object);
      return;
    }
    // From here only values that differ from the previous model are pushed, so unchanged parts of
    // the view are left alone.
    PaymentTrialAgeTopBarViewModel_ that = (PaymentTrialAgeTopBarViewModel_) previousModel;
    super.bind(object);
    // Example: previous range 2 and new range 3 calls setAgeRange(3); both 3 skips the call.
    if (ageRange_int != that.ageRange_int) {
      object.setAgeRange(ageRange_int);
    }
    // The callback is pushed again only when exactly one of the two is null, the same presence
    // test equals uses.
    if ((onTextViewAgeRangeClick_Function0 == null) != (that.onTextViewAgeRangeClick_Function0 == null)) {
      object.onTextViewAgeRangeClick(onTextViewAgeRangeClick_Function0);
    }
  }

  @Override
  public void handlePostBind(final PaymentTrialAgeTopBarView object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      // The bound listener runs before the check, so a listener that mutates this model makes the
      // check fail.
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public PaymentTrialAgeTopBarViewModel_ onBind(OnModelBoundListener<PaymentTrialAgeTopBarViewModel_, PaymentTrialAgeTopBarView> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(PaymentTrialAgeTopBarView object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
    // After the unbound listener, the view's callback is cleared so the unbound view no longer
    // holds this model's callback; the cast gives null the callback type for the call.
    object.onTextViewAgeRangeClick((Function0<Unit>) null);
  }

  @Override
  public PaymentTrialAgeTopBarViewModel_ onUnbind(OnModelUnboundListener<PaymentTrialAgeTopBarViewModel_, PaymentTrialAgeTopBarView> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, PaymentTrialAgeTopBarView object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public PaymentTrialAgeTopBarViewModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<PaymentTrialAgeTopBarViewModel_, PaymentTrialAgeTopBarView> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, PaymentTrialAgeTopBarView object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public PaymentTrialAgeTopBarViewModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<PaymentTrialAgeTopBarViewModel_, PaymentTrialAgeTopBarView> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public PaymentTrialAgeTopBarViewModel_ ageRange(int ageRange) {
    // Marks bit 0, then onMutation guards against editing a model already added, then the value is
    // stored.
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.ageRange_int = ageRange;
    return this;
  }

  /**
   * Reads the stored range; 0 if it was never set or after reset.
   */
  public int ageRange() {
    return ageRange_int;
  }

  @Override
  public PaymentTrialAgeTopBarViewModel_ onTextViewAgeRangeClick(@Nullable Function0<Unit> onTextViewAgeRangeClick) {
    // Marks bit 1; a null callback is accepted and is passed to the view as is on a full bind.
    assignedAttributes_epoxyGeneratedModel.set(1);
    onMutation();
    this.onTextViewAgeRangeClick_Function0 = onTextViewAgeRangeClick;
    return this;
  }

  @Nullable
  public Function0<Unit> onTextViewAgeRangeClick() {
    return onTextViewAgeRangeClick_Function0;
  }

  @Override
  public PaymentTrialAgeTopBarViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public PaymentTrialAgeTopBarViewModel_ id(@android.support.annotation.Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public PaymentTrialAgeTopBarViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public PaymentTrialAgeTopBarViewModel_ id(@android.support.annotation.Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public PaymentTrialAgeTopBarViewModel_ id(@android.support.annotation.Nullable CharSequence key1,
      @android.support.annotation.Nullable CharSequence... key2s) {
    super.id(key1, key2s);
    return this;
  }

  @Override
  public PaymentTrialAgeTopBarViewModel_ id(@android.support.annotation.Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public PaymentTrialAgeTopBarViewModel_ layout(@LayoutRes int layoutRes) {
    // Views come from buildView, so a layout resource cannot be set.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public PaymentTrialAgeTopBarViewModel_ spanSizeOverride(
      @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public PaymentTrialAgeTopBarViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public PaymentTrialAgeTopBarViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public PaymentTrialAgeTopBarViewModel_ hide() {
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
  public PaymentTrialAgeTopBarViewModel_ reset() {
    this.onModelBoundListener_epoxyGeneratedModel = null;
    this.onModelUnboundListener_epoxyGeneratedModel = null;
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.assignedAttributes_epoxyGeneratedModel.clear();
    // Restores the starting values: range 0 and no callback.
    this.ageRange_int = 0;
    this.onTextViewAgeRangeClick_Function0 = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof PaymentTrialAgeTopBarViewModel_)) return false;
    if (!super.equals(o)) return false;
    PaymentTrialAgeTopBarViewModel_ that = (PaymentTrialAgeTopBarViewModel_) o;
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
    // The age range is compared by value, unlike the callback and listeners, which count only by
    // presence.
    if (ageRange_int != that.ageRange_int) {
      return false;
    }
    if ((onTextViewAgeRangeClick_Function0 == null) != (that.onTextViewAgeRangeClick_Function0 == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    // The range enters by value; with base hash h, no listeners, range 2 and a callback set, the
    // result is h*31^6 + 63, wrapping on int overflow.
    result = 31 * result + ageRange_int;
    result = 31 * result + (onTextViewAgeRangeClick_Function0 != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints only the age range; the callback and listeners are left out.
    return "PaymentTrialAgeTopBarViewModel_{"
        + "ageRange_int=" + ageRange_int
        + "}" + super.toString();
  }

  @Override
  protected int getViewType() {
    // Fixed at 0 for every instance, since no layout id exists to serve as the view type.
    return 0;
  }
}
