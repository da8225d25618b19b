/*
 * Describes one full-width coupon row in an Epoxy list. Chainable setters store the coupon text,
 * selection text, shown flag and click callback. Each setter marks a bit in a shared BitSet and
 * calls onMutation. When the model is added to a controller, addTo rejects it unless both texts
 * were set. On display, bind either pushes every value to the view or, given the model it
 * replaces, only the values that differ. equals and hashCode compare the texts and flag by value
 * but the callback and listeners only by presence, and the diff relies on that.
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

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PaymentCouponViewModel_ extends EpoxyModel<PaymentCouponView> implements GeneratedModel<PaymentCouponView>, PaymentCouponViewModelBuilder {
  private OnModelBoundListener<PaymentCouponViewModel_, PaymentCouponView> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<PaymentCouponViewModel_, PaymentCouponView> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<PaymentCouponViewModel_, PaymentCouponView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<PaymentCouponViewModel_, PaymentCouponView> onModelVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * Bit 0 marks couponText, 1 couponSelectionText, 2 shown and 3 onItemClick; addTo checks only
   * bits 0 and 1, and reset clears all four.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(4);

  @NotNull
  private CharSequence couponText;

  @NotNull
  private CharSequence couponSelectionText;

  /**
   * Defaults to false, and bind applies it even if shown() was never called.
   */
  private boolean shown_Boolean = false;

  @Nullable
  private Function0<kotlin.Unit> onItemClick;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    // These checks run after super.addTo and the debug validation, so a missing text surfaces as
    // an exception from the add call. Selection text is checked first, so a model missing both
    // texts reports setCouponSelectionText.
    if (!assignedAttributes_epoxyGeneratedModel.get(1)) {
      throw new IllegalStateException("A value is required for setCouponSelectionText");
    }
    if (!assignedAttributes_epoxyGeneratedModel.get(0)) {
      throw new IllegalStateException("A value is required for setCouponText");
    }
  }

  @Override
  protected PaymentCouponView buildView(ViewGroup parent) {
    PaymentCouponView v = new PaymentCouponView(parent.getContext());
    // MATCH_PARENT width with WRAP_CONTENT height makes the row span the parent while sizing to
    // its content.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final PaymentCouponView view,
      final int position) {
    // Guards against setters having run between addTo and bind; this works because every setter
    // calls onMutation.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(PaymentCouponView view) {
    super.bind(view);
    view.setCouponSelectionText(couponSelectionText);
    view.onItemClick(onItemClick);
    view.setCouponText(couponText);
    view.setShown(shown_Boolean);
  }

  @Override
  public void bind(PaymentCouponView view, EpoxyModel previousModel) {
    // A previous model of another class gives nothing to compare against, so every value is pushed
    // as in a fresh bind.
    if (!(previousModel instanceof PaymentCouponViewModel_)) {
      bind(view);
      return;
    }
    PaymentCouponViewModel_ that = (PaymentCouponViewModel_) previousModel;
    super.bind(view);
    // For example, if the old and new selection text are both "Choose coupon", equals is true and
    // the setter is skipped.
    if (couponSelectionText != null ? !couponSelectionText.equals(that.couponSelectionText) : that.couponSelectionText != null) {
      view.setCouponSelectionText(couponSelectionText);
    }
    // Only null versus non-null is compared, so replacing one non-null callback with another
    // leaves the view's current callback in place.
    if ((onItemClick == null) != (that.onItemClick == null)) {
      view.onItemClick(onItemClick);
    }
    if (couponText != null ? !couponText.equals(that.couponText) : that.couponText != null) {
      view.setCouponText(couponText);
    }
    if (shown_Boolean != that.shown_Boolean) {
      view.setShown(shown_Boolean);
    }
  }

  @Override
  public void handlePostBind(PaymentCouponView view, int position) {
    // The listener runs before the check, so a listener that changes this model fails with
    // "changed during the bind call".
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, view, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public PaymentCouponViewModel_ onBind(
      OnModelBoundListener<PaymentCouponViewModel_, PaymentCouponView> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(PaymentCouponView view) {
    super.unbind(view);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, view);
    }
    // Clears the click callback so a recycled view keeps no callback from this model.
    view.onItemClick(null);
  }

  @Override
  public PaymentCouponViewModel_ onUnbind(
      OnModelUnboundListener<PaymentCouponViewModel_, PaymentCouponView> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, PaymentCouponView view) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      // The user listener is notified before the base class handles the new state.
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, view, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, view);
  }

  @Override
  public PaymentCouponViewModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<PaymentCouponViewModel_, PaymentCouponView> listener_) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener_;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleTop, int visibleBottom, PaymentCouponView view) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleTop, visibleBottom);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleTop, visibleBottom, view);
  }

  @Override
  public PaymentCouponViewModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<PaymentCouponViewModel_, PaymentCouponView> listener_) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener_;
    return this;
  }

  @Override
  public PaymentCouponViewModel_ couponText(@NotNull CharSequence couponText) {
    // Rejecting null here means couponText can be null again only after reset.
    if (couponText == null) {
      throw new IllegalArgumentException("couponText cannot be null");
    }
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.couponText = couponText;
    return this;
  }

  @NotNull
  public CharSequence couponText() {
    return couponText;
  }

  @Override
  public PaymentCouponViewModel_ couponSelectionText(@NotNull CharSequence couponSelectionText) {
    if (couponSelectionText == null) {
      throw new IllegalArgumentException("couponSelectionText cannot be null");
    }
    assignedAttributes_epoxyGeneratedModel.set(1);
    onMutation();
    this.couponSelectionText = couponSelectionText;
    return this;
  }

  @NotNull
  public CharSequence couponSelectionText() {
    return couponSelectionText;
  }

  @Override
  public PaymentCouponViewModel_ shown(boolean shown_) {
    // The bit is recorded but never checked, so an unset flag falls back to false.
    assignedAttributes_epoxyGeneratedModel.set(2);
    onMutation();
    this.shown_Boolean = shown_;
    return this;
  }

  public boolean shown() {
    return shown_Boolean;
  }

  @Override
  public PaymentCouponViewModel_ onItemClick(@Nullable Function0<kotlin.Unit> onItemClick) {
    // Null is allowed and still sets bit 3; binding null clears the click handler on the view.
    assignedAttributes_epoxyGeneratedModel.set(3);
    onMutation();
    this.onItemClick = onItemClick;
    return this;
  }

  @Nullable
  public Function0<kotlin.Unit> onItemClick() {
    return onItemClick;
  }

  @Override
  public PaymentCouponViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public PaymentCouponViewModel_ id(@android.support.annotation.Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public PaymentCouponViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public PaymentCouponViewModel_ id(@android.support.annotation.Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public PaymentCouponViewModel_ id(@android.support.annotation.Nullable CharSequence key1, @android.support.annotation.Nullable CharSequence... key2s) {
    super.id(key1, key2s);
    return this;
  }

  @Override
  public PaymentCouponViewModel_ id(@android.support.annotation.Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public PaymentCouponViewModel_ layout(@LayoutRes int layoutRes) {
    // The view is built in code by buildView, so a layout resource cannot be used.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public PaymentCouponViewModel_ spanSizeOverride(@android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public PaymentCouponViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public PaymentCouponViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public PaymentCouponViewModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public PaymentCouponViewModel_ reset() {
    // Restores a fresh state: both texts become null and their bits are cleared, so addTo fails
    // until both are set again.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    couponText = null;
    couponSelectionText = null;
    shown_Boolean = false;
    onItemClick = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof PaymentCouponViewModel_)) return false;
    if (!super.equals(o)) return false;
    PaymentCouponViewModel_ that = (PaymentCouponViewModel_) o;
    // Listeners are compared only by presence, so two models with different bound listeners are
    // equal and a diff will not rebind for that difference alone.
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
    if (couponText != null ? !couponText.equals(that.couponText) : that.couponText != null) {
      return false;
    }
    if (couponSelectionText != null ? !couponSelectionText.equals(that.couponSelectionText) : that.couponSelectionText != null) {
      return false;
    }
    if (shown_Boolean != that.shown_Boolean) {
      return false;
    }
    if ((onItemClick == null) != (that.onItemClick == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each listener and the callback count as 1 or 0, which keeps the hash consistent with equals;
    // the texts use their own hashCode.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (couponText != null ? couponText.hashCode() : 0);
    result = 31 * result + (couponSelectionText != null ? couponSelectionText.hashCode() : 0);
    result = 31 * result + (shown_Boolean ? 1 : 0);
    result = 31 * result + (onItemClick == null ? 0 : 1);
    return result;
  }

  @Override
  public String toString() {
    // The callback and listeners are left out; only the two texts and the flag are printed.
    return "PaymentCouponViewModel_{" +
        "couponText_CharSequence=" + couponText +
        ", couponSelectionText_CharSequence=" + couponSelectionText +
        ", shown_Boolean=" + shown_Boolean +
        "}" + super.toString();
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Always takes the whole row, so in a grid of 3 spans the model uses all 3.
    return totalSpanCount;
  }

  @Override
  protected int getViewType() {
    return 0;
  }
}
