/*
 * Describes one full-width row in an Epoxy list that holds a CouponViewUnAvailableCouponsView and
 * an optional no-argument callback. The view is built in code, so both layout-resource hooks
 * throw. A controller adds the model, and the RecyclerView adapter then drives buildView,
 * handlePreBind, bind, handlePostBind and later unbind, which pushes the callback into the view
 * and takes it out again. Every setter calls onMutation, so the model may only be changed before
 * it is added to a controller. Equality and hashing look only at whether each listener and the
 * callback is null, which keeps diffing cheap because function objects are not compared.
 */
package com.vallenix.android.eva.coupon.view;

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

public class CouponViewUnAvailableCouponsViewModel_ extends EpoxyModel<CouponViewUnAvailableCouponsView>
    implements GeneratedModel<CouponViewUnAvailableCouponsView>, CouponViewUnAvailableCouponsViewModelBuilder {
  private OnModelBoundListener<CouponViewUnAvailableCouponsViewModel_, CouponViewUnAvailableCouponsView> onModelBoundListener;
  private OnModelUnboundListener<CouponViewUnAvailableCouponsViewModel_, CouponViewUnAvailableCouponsView> onModelUnboundListener;
  private OnModelVisibilityStateChangedListener<CouponViewUnAvailableCouponsViewModel_, CouponViewUnAvailableCouponsView> onModelVisibilityStateChangedListener;
  private OnModelVisibilityChangedListener<CouponViewUnAvailableCouponsViewModel_, CouponViewUnAvailableCouponsView> onModelVisibilityChangedListener;
  /**
   * Bit 0 records that the callback setter was called, even with null; reset clears it.
   */
  private final BitSet assignedAttributes = new BitSet(1);
  @Nullable
  private Function0<Unit> viewUnAvailableCouponsCallback = null;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // In debug mode this records the model's hash so later validation calls can detect edits made
    // after adding.
    addWithDebugValidation(controller);
  }

  @Override
  protected CouponViewUnAvailableCouponsView buildView(ViewGroup parent) {
    CouponViewUnAvailableCouponsView v = new CouponViewUnAvailableCouponsView(parent.getContext());
    // MATCH_PARENT width with WRAP_CONTENT height, so the row spans the list and is as tall as its
    // content.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder,
      final CouponViewUnAvailableCouponsView object, final int position) {
    // Throws if any field that equals covers was changed between add and bind, using the hash
    // captured when the model was added.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(CouponViewUnAvailableCouponsView object) {
    super.bind(object);
    object.setViewUnAvailableCouponsCallback(viewUnAvailableCouponsCallback);
  }

  @Override
  public void bind(CouponViewUnAvailableCouponsView object, EpoxyModel previousModel) {
    // With no previous model of this type there is nothing to diff against, so it falls back to a
    // full bind.
    if (!(previousModel instanceof CouponViewUnAvailableCouponsViewModel_)) {
      bind(object);
      return;
    }
    CouponViewUnAvailableCouponsViewModel_ that = (CouponViewUnAvailableCouponsViewModel_) previousModel;
    super.bind(object);
    // This follows the same null-only comparison as equals. If the callback goes from null to set,
    // or the reverse, it is pushed to the view. If one non-null callback replaces another, the
    // view keeps the one it already has.
    if ((viewUnAvailableCouponsCallback == null) != (that.viewUnAvailableCouponsCallback == null)) {
      object.setViewUnAvailableCouponsCallback(viewUnAvailableCouponsCallback);
    }
  }

  @Override
  public void handlePostBind(final CouponViewUnAvailableCouponsView object, final int position) {
    // The bound listener runs before the second validation, so a listener that mutates the model
    // is also caught here.
    if (onModelBoundListener != null) {
      onModelBoundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public CouponViewUnAvailableCouponsViewModel_ onBind(
      OnModelBoundListener<CouponViewUnAvailableCouponsViewModel_, CouponViewUnAvailableCouponsView> listener) {
    // Setting a listener is a mutation, so it is rejected once the model has been added to a
    // controller.
    onMutation();
    this.onModelBoundListener = listener;
    return this;
  }

  @Override
  public void unbind(CouponViewUnAvailableCouponsView object) {
    super.unbind(object);
    if (onModelUnboundListener != null) {
      onModelUnboundListener.onModelUnbound(this, object);
    }
    // Clearing the callback keeps a recycled view from calling into a model that no longer owns
    // it.
    object.setViewUnAvailableCouponsCallback(null);
  }

  @Override
  public CouponViewUnAvailableCouponsViewModel_ onUnbind(
      OnModelUnboundListener<CouponViewUnAvailableCouponsViewModel_, CouponViewUnAvailableCouponsView> listener) {
    onMutation();
    this.onModelUnboundListener = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, CouponViewUnAvailableCouponsView object) {
    // The model's own listener runs first, then the base class handles the state change.
    if (onModelVisibilityStateChangedListener != null) {
      onModelVisibilityStateChangedListener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public CouponViewUnAvailableCouponsViewModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<CouponViewUnAvailableCouponsViewModel_, CouponViewUnAvailableCouponsView> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, CouponViewUnAvailableCouponsView object) {
    if (onModelVisibilityChangedListener != null) {
      onModelVisibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public CouponViewUnAvailableCouponsViewModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<CouponViewUnAvailableCouponsViewModel_, CouponViewUnAvailableCouponsView> listener) {
    onMutation();
    this.onModelVisibilityChangedListener = listener;
    return this;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Always returns the full span count, so in a grid this row takes a whole line, for example
    // all 3 columns when totalSpanCount is 3.
    return totalSpanCount;
  }

  @Override
  public CouponViewUnAvailableCouponsViewModel_ viewUnAvailableCouponsCallback(
      @Nullable Function0<Unit> viewUnAvailableCouponsCallback) {
    // The bit is set before onMutation. If the model is already added, onMutation throws and the
    // field stays unchanged.
    assignedAttributes.set(0);
    onMutation();
    this.viewUnAvailableCouponsCallback = viewUnAvailableCouponsCallback;
    return this;
  }

  @Nullable
  public Function0<Unit> viewUnAvailableCouponsCallback() {
    return viewUnAvailableCouponsCallback;
  }

  @Override
  public CouponViewUnAvailableCouponsViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public CouponViewUnAvailableCouponsViewModel_ id(@android.support.annotation.Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public CouponViewUnAvailableCouponsViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public CouponViewUnAvailableCouponsViewModel_ id(@android.support.annotation.Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public CouponViewUnAvailableCouponsViewModel_ id(@android.support.annotation.Nullable CharSequence key1,
      @android.support.annotation.Nullable CharSequence... key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public CouponViewUnAvailableCouponsViewModel_ id(@android.support.annotation.Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public CouponViewUnAvailableCouponsViewModel_ layout(
      @LayoutRes int layoutRes) {
    // Throws because the view comes from buildView, not from a layout resource.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public CouponViewUnAvailableCouponsViewModel_ spanSizeOverride(
      @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public CouponViewUnAvailableCouponsViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public CouponViewUnAvailableCouponsViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public CouponViewUnAvailableCouponsViewModel_ hide() {
    super.hide();
    return this;
  }

  @LayoutRes
  @Override
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public CouponViewUnAvailableCouponsViewModel_ reset() {
    // Puts the model back to its starting state: all four listeners and the callback become null,
    // the assigned bit is cleared, and then the base fields are reset.
    onModelBoundListener = null;
    onModelUnboundListener = null;
    onModelVisibilityStateChangedListener = null;
    onModelVisibilityChangedListener = null;
    assignedAttributes.clear();
    this.viewUnAvailableCouponsCallback = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof CouponViewUnAvailableCouponsViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    CouponViewUnAvailableCouponsViewModel_ that = (CouponViewUnAvailableCouponsViewModel_) o;
    // Only nullness is compared for each listener and the callback. Two models that hold different
    // non-null callbacks therefore compare equal, and diffing treats them as unchanged.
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
    if ((viewUnAvailableCouponsCallback == null) != (that.viewUnAvailableCouponsCallback == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each field adds 1 if set and 0 if not, matching equals. For example, with every field null,
    // result is super.hashCode() times 31 five times over.
    result = 31 * result + (onModelBoundListener != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (viewUnAvailableCouponsCallback != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Lists no fields of its own, because the callback and listeners are left out of the output.
    return "CouponViewUnAvailableCouponsViewModel_{"
        + "}"
        + super.toString();
  }

  @Override
  protected int getViewType() {
    // Every instance of this class reports view type 0.
    return 0;
  }
}
