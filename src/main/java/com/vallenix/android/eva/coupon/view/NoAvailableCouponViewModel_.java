/*
 * Epoxy model that creates a NoAvailableCouponView in code, pushes one boolean flag and two
 * optional callbacks onto it when bound, and clears the callbacks when unbound. Each setter marks
 * its attribute in a bit set and calls onMutation, so Epoxy can spot changes made after the model
 * was added to a controller. equals and hashCode compare the flag by value but compare callbacks
 * and listeners only by whether they are null. The partial bind applies that same rule, so
 * swapping one non-null lambda for another is not treated as a change. Listeners registered
 * through onBind, onUnbind and the two visibility methods are called from the matching lifecycle
 * hooks.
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

public class NoAvailableCouponViewModel_ extends EpoxyModel<NoAvailableCouponView> implements GeneratedModel<NoAvailableCouponView>, NoAvailableCouponViewModelBuilder {
  private OnModelBoundListener<NoAvailableCouponViewModel_, NoAvailableCouponView> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<NoAvailableCouponViewModel_, NoAvailableCouponView> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<NoAvailableCouponViewModel_, NoAvailableCouponView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<NoAvailableCouponViewModel_, NoAvailableCouponView> onModelVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * Bit 0 tracks hasUnAvailableCoupons, bit 1 tracks viewUnAvailableCouponsCallback and bit 2
   * tracks inviteFriendsForCouponsCallback; the setters set these bits and reset clears them.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(3);
  /**
   * Defaults to false, and reset restores false, so a view bound from a fresh or reset model is
   * told there are no unavailable coupons.
   */
  private boolean hasUnAvailableCoupons_Boolean = false;
  @Nullable
  private Function0<Unit> viewUnAvailableCouponsCallback_Function0 = null;
  @Nullable
  private Function0<Unit> inviteFriendsForCouponsCallback_Function0 = null;

  @SuppressWarnings("Convert2Diamond")
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Runs after super.addTo so the state recorded at add time is what the later
    // validateStateHasNotChangedSinceAdded checks in handlePreBind and handlePostBind compare
    // against.
    addWithDebugValidation(controller);
  }

  @SuppressWarnings("unchecked")
  @Override
  protected NoAvailableCouponView buildView(ViewGroup parent) {
    NoAvailableCouponView v = new NoAvailableCouponView(parent.getContext());
    // MATCH_PARENT in both dimensions, together with getSpanSize returning the full span count,
    // makes this view fill the whole row and the available height.
    v.setLayoutParams(new android.view.ViewGroup.MarginLayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
    return v;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final NoAvailableCouponView object,
      final int position) {
    // Throws with this message if a setter has changed the model after it was added but before
    // binding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(NoAvailableCouponView object) {
    super.bind(object);
    // A full bind sends all three values, including null callbacks, so the view never keeps values
    // from a previous model.
    object.setInviteFriendsForCouponsCallback(inviteFriendsForCouponsCallback_Function0);
    object.setHasUnAvailableCoupons(hasUnAvailableCoupons_Boolean);
    object.setViewUnAvailableCouponsCallback(viewUnAvailableCouponsCallback_Function0);
  }

  @Override
  public void bind(NoAvailableCouponView object, EpoxyModel other) {
    // A previous model of another type gives no usable baseline to diff against, so every value is
    // pushed.
    if (!(other instanceof NoAvailableCouponViewModel_)) {
      bind(object);
      return;
    }
    NoAvailableCouponViewModel_ that = (NoAvailableCouponViewModel_) other;
    super.bind(object);
    // Only a change in null-ness re-sends the callback. For example, if the old model held lambda
    // A and the new one holds lambda B, nothing is sent and the view keeps A.
    if ((inviteFriendsForCouponsCallback_Function0 == null) != (that.inviteFriendsForCouponsCallback_Function0 == null)) {
      object.setInviteFriendsForCouponsCallback(inviteFriendsForCouponsCallback_Function0);
    }
    // The flag is compared by value, so true to false or false to true always re-sends it.
    if (hasUnAvailableCoupons_Boolean != that.hasUnAvailableCoupons_Boolean) {
      object.setHasUnAvailableCoupons(hasUnAvailableCoupons_Boolean);
    }
    if ((viewUnAvailableCouponsCallback_Function0 == null) != (that.viewUnAvailableCouponsCallback_Function0 == null)) {
      object.setViewUnAvailableCouponsCallback(viewUnAvailableCouponsCallback_Function0);
    }
  }

  @Override
  public void handlePostBind(final NoAvailableCouponView object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    // Validation runs after the bound listener, so a listener that mutates this model triggers the
    // exception.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public NoAvailableCouponViewModel_ onBind(
      OnModelBoundListener<NoAvailableCouponViewModel_, NoAvailableCouponView> listener) {
    // Registering a listener counts as a mutation, because listener presence takes part in equals
    // and hashCode.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(NoAvailableCouponView object) {
    // The listener sees the view before its callbacks are cleared. Afterwards both callbacks are
    // nulled, so a recycled view stops holding this model's lambdas. The flag is left as it was.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
    object.setViewUnAvailableCouponsCallback(null);
    object.setInviteFriendsForCouponsCallback(null);
  }

  @Override
  public NoAvailableCouponViewModel_ onUnbind(
      OnModelUnboundListener<NoAvailableCouponViewModel_, NoAvailableCouponView> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, NoAvailableCouponView object) {
    // The registered listener is notified before the base class handles the new state.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public NoAvailableCouponViewModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<NoAvailableCouponViewModel_, NoAvailableCouponView> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, NoAvailableCouponView object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public NoAvailableCouponViewModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<NoAvailableCouponViewModel_, NoAvailableCouponView> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public NoAvailableCouponViewModel_ hasUnAvailableCoupons(boolean hasUnAvailableCoupons) {
    // The bit is marked before onMutation, so the assignment is recorded even though onMutation
    // may throw for a model already added.
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.hasUnAvailableCoupons_Boolean = hasUnAvailableCoupons;
    return this;
  }

  /**
   * A plain read that does not count as a mutation and does not touch the bit set.
   */
  public boolean hasUnAvailableCoupons() {
    return hasUnAvailableCoupons_Boolean;
  }

  @Override
  public NoAvailableCouponViewModel_ viewUnAvailableCouponsCallback(
      @Nullable Function0<Unit> viewUnAvailableCouponsCallback) {
    // Accepts null; bit 1 is still set, so an explicit null still counts as assigned.
    assignedAttributes_epoxyGeneratedModel.set(1);
    onMutation();
    this.viewUnAvailableCouponsCallback_Function0 = viewUnAvailableCouponsCallback;
    return this;
  }

  @Nullable
  public Function0<Unit> viewUnAvailableCouponsCallback() {
    return viewUnAvailableCouponsCallback_Function0;
  }

  @Override
  public NoAvailableCouponViewModel_ inviteFriendsForCouponsCallback(
      @Nullable Function0<Unit> inviteFriendsForCouponsCallback) {
    // Same pattern as the other setters, using bit 2.
    assignedAttributes_epoxyGeneratedModel.set(2);
    onMutation();
    this.inviteFriendsForCouponsCallback_Function0 = inviteFriendsForCouponsCallback;
    return this;
  }

  @Nullable
  public Function0<Unit> inviteFriendsForCouponsCallback() {
    return inviteFriendsForCouponsCallback_Function0;
  }

  /**
   * Each id overload only delegates to the base class and narrows the return type so calls can be
   * chained.
   */
  @Override
  public NoAvailableCouponViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public NoAvailableCouponViewModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public NoAvailableCouponViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public NoAvailableCouponViewModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public NoAvailableCouponViewModel_ id(@Nullable CharSequence key1,
      @Nullable CharSequence... key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public NoAvailableCouponViewModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public NoAvailableCouponViewModel_ layout(@LayoutRes int layoutRes) {
    // Views come from buildView rather than a layout resource, so any attempt to set a layout
    // fails immediately.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public NoAvailableCouponViewModel_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public NoAvailableCouponViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public NoAvailableCouponViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public NoAvailableCouponViewModel_ hide() {
    super.hide();
    return this;
  }

  @LayoutRes
  @Override
  protected int getDefaultLayout() {
    // Also throws, since buildView supplies the view and no layout resource exists for this model.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public NoAvailableCouponViewModel_ reset() {
    // Clears every listener, the assignment bits and the attribute values before the base reset,
    // returning the model to its just-constructed state.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    hasUnAvailableCoupons_Boolean = false;
    viewUnAvailableCouponsCallback_Function0 = null;
    inviteFriendsForCouponsCallback_Function0 = null;
    super.reset();
    return this;
  }

  @SuppressWarnings("Convert2Diamond")
  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof NoAvailableCouponViewModel_)) return false;
    // The base comparison covers state held by the base class; only when it matches are this
    // model's fields checked.
    if (!super.equals(o)) return false;
    NoAvailableCouponViewModel_ that = (NoAvailableCouponViewModel_) o;
    // Listeners are compared only by presence, so two models with different non-null listeners
    // compare equal.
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
    if (hasUnAvailableCoupons_Boolean != that.hasUnAvailableCoupons_Boolean) {
      return false;
    }
    if ((viewUnAvailableCouponsCallback_Function0 == null) != (that.viewUnAvailableCouponsCallback_Function0 == null)) {
      return false;
    }
    if ((inviteFriendsForCouponsCallback_Function0 == null) != (that.inviteFriendsForCouponsCallback_Function0 == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each nullable field contributes 1 or 0, which keeps the hash consistent with the
    // presence-only rule in equals. With every field null and the flag false, the result is
    // super.hashCode() multiplied by 31 seven times.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (hasUnAvailableCoupons_Boolean ? 1 : 0);
    result = 31 * result + (viewUnAvailableCouponsCallback_Function0 != null ? 1 : 0);
    result = 31 * result + (inviteFriendsForCouponsCallback_Function0 != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Only the flag is printed; callbacks and listeners are omitted, and the base description is
    // appended after the closing brace.
    return "NoAvailableCouponViewModel_{"
        + "hasUnAvailableCoupons_Boolean=" + hasUnAvailableCoupons_Boolean
        + "}"
        + super.toString();
  }

  @Override
  public int getSpanSize(int spanCount, int position, int itemCount) {
    // Always claims every span, whatever the position or item count, so the view gets its own
    // full-width row in a grid.
    return spanCount;
  }

  @Override
  protected int getViewType() {
    return 0;
  }
}
