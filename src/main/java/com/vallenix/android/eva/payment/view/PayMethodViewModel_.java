/*
 * Describes one full-width row in an Epoxy list that shows a PayMethodView inflated from the
 * payment_view_pay_method layout. The model holds no data of its own, only optional bound,
 * unbound, visibility-state and visibility listeners. Each setter calls onMutation, stores the
 * listener and returns the model, so calls chain through PayMethodViewModelBuilder. The controller
 * calls addTo, then handlePreBind, bind and handlePostBind, and later unbind. The pre- and
 * post-bind checks compare the model against the state recorded at addTo, which is why equals and
 * hashCode must cover every field that counts as state.
 */
package com.vallenix.android.eva.payment.view;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.vallenix.android.eva.R;

import java.util.BitSet;

public class PayMethodViewModel_ extends EpoxyModel<PayMethodView>
    implements GeneratedModel<PayMethodView>, PayMethodViewModelBuilder {
  /**
   * Each listener is optional, and null means the matching callback is skipped. Only whether a
   * listener is null takes part in equals and hashCode.
   */
  private OnModelBoundListener<PayMethodViewModel_, PayMethodView> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<PayMethodViewModel_, PayMethodView> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<PayMethodViewModel_, PayMethodView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<PayMethodViewModel_, PayMethodView> onModelVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * Sized for zero attributes; nothing in this class sets a bit, and reset only clears it.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(0);

  @Override
  public void addTo(EpoxyController controller) {
    // Registers the model with the controller first; addWithDebugValidation then records the
    // model's state, which the later validateStateHasNotChangedSinceAdded calls compare against.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final PayMethodView object, final int position) {
    // When a state was recorded at addTo, this raises an error if the model now differs from it,
    // because the view would otherwise be bound with data the controller never diffed.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(final PayMethodView object) {
    super.bind(object);
  }

  @Override
  public void bind(final PayMethodView object, EpoxyModel previousModel) {
    // With no attributes of its own, there is nothing to diff against a previous model of the same
    // class, so both branches end in the base bind. A previous model of another class, or null,
    // takes the plain bind path.
    if (!(previousModel instanceof PayMethodViewModel_)) {
      bind(object);
      return;
    }
    PayMethodViewModel_ that = (PayMethodViewModel_) previousModel;
    super.bind(object);
  }

  @Override
  public void handlePostBind(final PayMethodView object, int position) {
    // The bound listener runs before the second check, so a listener that changes this model is
    // caught by it.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public PayMethodViewModel_ onBind(
      OnModelBoundListener<PayMethodViewModel_, PayMethodView> listener) {
    // onMutation lets the library reject a change to a model already added to a controller; the
    // listener is stored only after that check passes.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(PayMethodView object) {
    // The base unbind runs before the listener is told, the reverse of the two visibility
    // callbacks below, which notify the listener before the base class.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public PayMethodViewModel_ onUnbind(
      OnModelUnboundListener<PayMethodViewModel_, PayMethodView> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final PayMethodView object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public PayMethodViewModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<PayMethodViewModel_, PayMethodView> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight,
      float percentVisibleWidth, int visibleHeight, int visibleWidth, final PayMethodView object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public PayMethodViewModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<PayMethodViewModel_, PayMethodView> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public PayMethodViewModel_ id(long id) {
    // The id overloads only narrow the return type so chained calls keep this class; the id itself
    // is computed by EpoxyModel.
    super.id(id);
    return this;
  }

  @Override
  public PayMethodViewModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public PayMethodViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public PayMethodViewModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public PayMethodViewModel_ id(@Nullable CharSequence key1, @Nullable CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public PayMethodViewModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public PayMethodViewModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public PayMethodViewModel_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
    super.spanSizeOverride(spanSizeOverrideCallback);
    return this;
  }

  @Override
  public PayMethodViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public PayMethodViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public PayMethodViewModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public PayMethodViewModel_ reset() {
    // Clears every listener and the attribute bits before the base reset, so a reused instance
    // carries no callback from earlier use.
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
    if (o == this) return true;
    if (!(o instanceof PayMethodViewModel_)) {
        return false;
    }
    if (!super.equals(o)) return false;
    PayMethodViewModel_ that = (PayMethodViewModel_) o;
    // Listeners are compared by presence only. Two models whose bound listeners are different
    // non-null objects still count as equal, so swapping one lambda for another does not register
    // as a change.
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
    // Mirrors equals: each listener adds 1 when present and 0 when absent. Example: with base hash
    // h and only the bound listener set, the result is 923521h + 29791, that is h·31^4 + 31^3.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "PayMethodViewModel_{}" + super.toString();
  }

  @Override
  protected @LayoutRes int getDefaultLayout() {
    // The view is inflated from this resource unless layout(int) stored another one on the base
    // model.
    return R.layout.payment_view_pay_method;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Fills the whole row in a grid; with 3 spans per row this returns 3, so the row never shares
    // a line with another item.
    return totalSpanCount;
  }
}
