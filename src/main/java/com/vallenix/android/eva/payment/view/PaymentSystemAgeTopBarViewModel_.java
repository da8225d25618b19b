/*
 * An Epoxy model that creates a PaymentSystemAgeTopBarView in code and hands it a nullable click
 * callback when bound. Each setter calls onMutation before storing its value, and handlePreBind
 * and handlePostBind then check that the model did not change after it was added or while it was
 * bound. equals and hashCode look at whether each listener and the callback is null, not at which
 * object it is. As a result, the partial bind that takes a previous model passes the callback on
 * only when its nullness differs. unbind takes the callback off the view again.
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

public class PaymentSystemAgeTopBarViewModel_ extends EpoxyModel<PaymentSystemAgeTopBarView>
    implements GeneratedModel<PaymentSystemAgeTopBarView>, PaymentSystemAgeTopBarViewModelBuilder {

  private OnModelBoundListener<PaymentSystemAgeTopBarViewModel_, PaymentSystemAgeTopBarView> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<PaymentSystemAgeTopBarViewModel_, PaymentSystemAgeTopBarView> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<PaymentSystemAgeTopBarViewModel_, PaymentSystemAgeTopBarView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<PaymentSystemAgeTopBarViewModel_, PaymentSystemAgeTopBarView> onModelVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * Bit 0 is set when onTextViewAgeTopClick is assigned, and reset clears it.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(1);

  @Nullable
  private Function0<Unit> onTextViewAgeTopClick_Function0 = null;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Runs after super.addTo, so the model is already added when the debug validation is set up
    // for this controller.
    addWithDebugValidation(controller);
  }

  @Override
  protected PaymentSystemAgeTopBarView buildView(ViewGroup parent) {
    PaymentSystemAgeTopBarView v_epoxyGeneratedModel = new PaymentSystemAgeTopBarView(parent.getContext());
    // Full width and content height. No layout resource is involved, which is why layout and
    // getDefaultLayout throw.
    v_epoxyGeneratedModel.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v_epoxyGeneratedModel;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final PaymentSystemAgeTopBarView object, final int position) {
    // Fails if any setter ran between addTo and this bind.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(PaymentSystemAgeTopBarView object) {
    super.bind(object);
    // The value passed may be null, which leaves the view with no click handler.
    object.onTextViewAgeTopClick(onTextViewAgeTopClick_Function0);
  }

  @Override
  public void bind(PaymentSystemAgeTopBarView object, EpoxyModel previousModel) {
    // A previous model of another class gives no basis for a diff, so the full bind runs instead.
    if (!(previousModel instanceof PaymentSystemAgeTopBarViewModel_)) {
      bind(object);
      return;
    }
    PaymentSystemAgeTopBarViewModel_ that = (PaymentSystemAgeTopBarViewModel_) previousModel;
    super.bind(object);
    // The callback is passed on only when exactly one of the two is null. For example, null before
    // and a lambda now means it is set, but a lambda replacing another lambda is skipped, because
    // equality ignores identity.
    if ((onTextViewAgeTopClick_Function0 == null) != (that.onTextViewAgeTopClick_Function0 == null)) {
      object.onTextViewAgeTopClick(onTextViewAgeTopClick_Function0);
    }
  }

  @Override
  public void handlePostBind(PaymentSystemAgeTopBarView object, int position) {
    // The listener runs first and the state check follows it, so a listener that changes the model
    // is also caught.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public PaymentSystemAgeTopBarViewModel_ onBind(
      OnModelBoundListener<PaymentSystemAgeTopBarViewModel_, PaymentSystemAgeTopBarView> listener) {
    // Marks the change before the field is written, like every other setter here.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(PaymentSystemAgeTopBarView object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
    // Clears the callback so a recycled view keeps no handler from this model.
    object.onTextViewAgeTopClick((Function0<Unit>) null);
  }

  @Override
  public PaymentSystemAgeTopBarViewModel_ onUnbind(
      OnModelUnboundListener<PaymentSystemAgeTopBarViewModel_, PaymentSystemAgeTopBarView> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, PaymentSystemAgeTopBarView object) {
    // The listener is told before the base class handles the change.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public PaymentSystemAgeTopBarViewModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<PaymentSystemAgeTopBarViewModel_, PaymentSystemAgeTopBarView> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, PaymentSystemAgeTopBarView object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public PaymentSystemAgeTopBarViewModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<PaymentSystemAgeTopBarViewModel_, PaymentSystemAgeTopBarView> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public PaymentSystemAgeTopBarViewModel_ onTextViewAgeTopClick(
      @Nullable Function0<Unit> onTextViewAgeTopClick) {
    // Records the assignment, then signals the mutation, then stores the value.
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.onTextViewAgeTopClick_Function0 = onTextViewAgeTopClick;
    return this;
  }

  @Nullable
  public Function0<Unit> onTextViewAgeTopClick() {
    // A plain read, so no onMutation is called.
    return onTextViewAgeTopClick_Function0;
  }

  @Override
  public PaymentSystemAgeTopBarViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public PaymentSystemAgeTopBarViewModel_ id(@android.support.annotation.Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public PaymentSystemAgeTopBarViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public PaymentSystemAgeTopBarViewModel_ id(@android.support.annotation.Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public PaymentSystemAgeTopBarViewModel_ id(@android.support.annotation.Nullable CharSequence key1,
      @android.support.annotation.Nullable CharSequence... key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public PaymentSystemAgeTopBarViewModel_ id(@android.support.annotation.Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public PaymentSystemAgeTopBarViewModel_ layout(@LayoutRes int layoutRes) {
    // Always throws, because the view is built in buildView and not inflated from a layout.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public PaymentSystemAgeTopBarViewModel_ spanSizeOverride(
      @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // The item spans the whole row: with a 4-span grid it returns 4, whatever the position or item
    // count.
    return totalSpanCount;
  }

  @Override
  public PaymentSystemAgeTopBarViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public PaymentSystemAgeTopBarViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public PaymentSystemAgeTopBarViewModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  protected int getViewType() {
    return 0;
  }

  @Override
  public PaymentSystemAgeTopBarViewModel_ reset() {
    // Listeners, assignment bits and the callback are cleared before super.reset restores the base
    // state.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    onTextViewAgeTopClick_Function0 = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Only another model of this class can be equal, and the base fields must match first.
    if (!(o instanceof PaymentSystemAgeTopBarViewModel_)) return false;
    if (!super.equals(o)) return false;
    PaymentSystemAgeTopBarViewModel_ that = (PaymentSystemAgeTopBarViewModel_) o;
    // Each field is compared by whether it is null, so two different non-null listeners count as
    // equal.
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
    if ((onTextViewAgeTopClick_Function0 == null) != (that.onTextViewAgeTopClick_Function0 == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each field adds 1 if set and 0 if not, after multiplying by 31. With only the callback set,
    // the result is super.hashCode() times 31 to the fifth, plus 1.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onTextViewAgeTopClick_Function0 != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // The braces stay empty because no attribute is printed, and the base description follows
    // them.
    return "PaymentSystemAgeTopBarViewModel_{"
        + "}"
        + super.toString();
  }
}
