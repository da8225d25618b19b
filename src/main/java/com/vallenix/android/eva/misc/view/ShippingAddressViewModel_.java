/*
 * Describes one full-width ShippingAddressView row in an Epoxy list. Fluent setters store four
 * nullable text values and a click callback; each setter marks a bit in assignedAttributes and
 * calls onMutation, so Epoxy can catch changes made after the model is added to a controller.
 * Binding pushes the values to the view: all of them, or, when a previous model of this class is
 * passed, only those that differ. Optional bound, unbound and visibility listeners are stored and
 * called around the matching lifecycle callbacks. equals and hashCode compare the texts by value
 * but the callback and listeners only by whether they are set, and that decides when a row counts
 * as changed.
 */
package com.vallenix.android.eva.misc.view;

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

public class ShippingAddressViewModel_ extends EpoxyModel<ShippingAddressView>
    implements GeneratedModel<ShippingAddressView>, ShippingAddressViewModelBuilder {
  private OnModelBoundListener<ShippingAddressViewModel_, ShippingAddressView> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<ShippingAddressViewModel_, ShippingAddressView> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<ShippingAddressViewModel_, ShippingAddressView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<ShippingAddressViewModel_, ShippingAddressView> onModelVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * Holds one bit per attribute setter: 0 name, 1 phone, 2 address, 3 btn and 4 clickListener. The
   * setters set the bits and only reset clears them.
   */
  private final BitSet assignedAttributes = new BitSet(5);
  @Nullable
  private CharSequence name;

  @Nullable
  private CharSequence phone;

  @Nullable
  private CharSequence address;

  @Nullable
  private CharSequence btn;

  @Nullable
  private Function0<Unit> clickListener;

  public ShippingAddressViewModel_() {
    super();
    this.name = null;
    this.phone = null;
    this.address = null;
    this.btn = null;
    this.clickListener = null;
  }

  @Override
  public void addTo(EpoxyController controller) {
    // The superclass adds the model to the controller. addWithDebugValidation then pairs with the
    // validateStateHasNotChangedSinceAdded checks made before and after binding.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  protected ShippingAddressView buildView(ViewGroup parent) {
    // The view is built in code from the parent's context, at full width and with wrapped height.
    // No layout resource is involved, which is why layout and getDefaultLayout throw.
    ShippingAddressView v = new ShippingAddressView(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final ShippingAddressView object,
      final int position) {
    // This fails if a setter ran after the model was added. The message names the stage at which
    // the change was caught.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(ShippingAddressView object) {
    // Every attribute is pushed, nulls included, so a recycled view keeps no value from the row it
    // showed before.
    super.bind(object);
    object.setName(name);
    object.setClickListener(clickListener);
    object.setAddress(address);
    object.setBtn(btn);
    object.setPhone(phone);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void bind(ShippingAddressView object, EpoxyModel previousModel) {
    // For a previous model of another class, or null (instanceof is false for null), this falls
    // back to the full bind.
    if (!(previousModel instanceof ShippingAddressViewModel_)) {
      bind(object);
      return;
    }
    ShippingAddressViewModel_ that = (ShippingAddressViewModel_)previousModel;
    super.bind(object);
    // Texts are compared with a null-safe equals. For example, "Ann" against a previous "Ann"
    // skips setName, while null against a previous "Ann" calls setName(null).
    if ((name != null ? !name.equals(that.name) : that.name != null)) {
      object.setName(name);
    }
    // Callbacks are compared only by presence, as in equals and hashCode. setClickListener runs
    // only when one side is null and the other is not.
    if ((clickListener == null) != (that.clickListener == null)) {
      object.setClickListener(clickListener);
    }
    if ((address != null ? !address.equals(that.address) : that.address != null)) {
      object.setAddress(address);
    }
    if ((btn != null ? !btn.equals(that.btn) : that.btn != null)) {
      object.setBtn(btn);
    }
    if ((phone != null ? !phone.equals(that.phone) : that.phone != null)) {
      object.setPhone(phone);
    }
  }

  @Override
  public void handlePostBind(ShippingAddressView object, int position) {
    // The bound listener runs after the view has its values. The second check then fails if
    // anything during the bind changed the model.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public ShippingAddressViewModel_ onBind(
      OnModelBoundListener<ShippingAddressViewModel_, ShippingAddressView> listener) {
    // onMutation runs before the assignment. A listener's presence takes part in equals and
    // hashCode, so setting one counts as a change to the model.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(ShippingAddressView object) {
    // The unbound listener is told first. The click callback is then cleared so the recycled view
    // no longer calls this row's callback.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
    object.setClickListener((Function0<Unit>) null);
  }

  @Override
  public ShippingAddressViewModel_ onUnbind(
      OnModelUnboundListener<ShippingAddressViewModel_, ShippingAddressView> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, ShippingAddressView object) {
    // The model's listener is called before the superclass handling. The same order holds in
    // onVisibilityChanged below.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public ShippingAddressViewModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<ShippingAddressViewModel_, ShippingAddressView> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, ShippingAddressView object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public ShippingAddressViewModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<ShippingAddressViewModel_, ShippingAddressView> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public ShippingAddressViewModel_ name(@Nullable CharSequence name) {
    // The bit is marked and onMutation called before the value changes. The model itself is
    // returned so calls can chain. The other four setters follow the same steps with their own
    // bit.
    this.assignedAttributes.set(0);
    onMutation();
    this.name = name;
    return this;
  }

  @Nullable
  public CharSequence name() {
    return this.name;
  }

  @Override
  public ShippingAddressViewModel_ phone(@Nullable CharSequence phone) {
    this.assignedAttributes.set(1);
    onMutation();
    this.phone = phone;
    return this;
  }

  @Nullable
  public CharSequence phone() {
    return this.phone;
  }

  @Override
  public ShippingAddressViewModel_ address(@Nullable CharSequence address) {
    this.assignedAttributes.set(2);
    onMutation();
    this.address = address;
    return this;
  }

  @Nullable
  public CharSequence address() {
    return this.address;
  }

  @Override
  public ShippingAddressViewModel_ btn(@Nullable CharSequence btn) {
    this.assignedAttributes.set(3);
    onMutation();
    this.btn = btn;
    return this;
  }

  @Nullable
  public CharSequence btn() {
    return this.btn;
  }

  @Override
  public ShippingAddressViewModel_ clickListener(@Nullable Function0<Unit> clickListener) {
    // Stores the callback that bind hands to the view. equals and hashCode see only whether it is
    // null.
    this.assignedAttributes.set(4);
    onMutation();
    this.clickListener = clickListener;
    return this;
  }

  @Nullable
  public Function0<Unit> clickListener() {
    return this.clickListener;
  }

  @Override
  protected int getViewType() {
    // Returns 0, as there is no layout resource id to give.
    return 0;
  }

  @Override
  public ShippingAddressViewModel_ id(long id) {
    // Each id overload hands off to EpoxyModel and returns this, so chaining keeps the
    // ShippingAddressViewModel_ type.
    super.id(id);
    return this;
  }

  @Override
  public ShippingAddressViewModel_ id(@android.support.annotation.Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ShippingAddressViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public ShippingAddressViewModel_ id(@android.support.annotation.Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ShippingAddressViewModel_ id(@android.support.annotation.Nullable CharSequence key1,
      @android.support.annotation.Nullable CharSequence... key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public ShippingAddressViewModel_ id(@android.support.annotation.Nullable CharSequence key,
      long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public ShippingAddressViewModel_ layout(@LayoutRes int layoutRes) {
    // Always throws. A layout resource cannot apply because buildView creates the view in code.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public ShippingAddressViewModel_ spanSizeOverride(@android.support.annotation.Nullable com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
    super.spanSizeOverride(spanSizeOverrideCallback);
    return this;
  }

  @Override
  public ShippingAddressViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public ShippingAddressViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ShippingAddressViewModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public ShippingAddressViewModel_ reset() {
    // Clears the listeners, the attribute bits and the values, then lets the superclass reset its
    // own state. After this the model matches a newly constructed one.
    this.onModelBoundListener_epoxyGeneratedModel = null;
    this.onModelUnboundListener_epoxyGeneratedModel = null;
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.assignedAttributes.clear();
    this.name = null;
    this.phone = null;
    this.address = null;
    this.btn = null;
    this.clickListener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    // The superclass first compares the base state. After that, the listeners and the callback
    // only need to agree on being null or set, while the texts must be equal.
    if (o == this) return true;
    if (!(o instanceof ShippingAddressViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ShippingAddressViewModel_ that = (ShippingAddressViewModel_) o;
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
    if ((name != null ? !name.equals(that.name) : that.name != null)) {
      return false;
    }
    if ((phone != null ? !phone.equals(that.phone) : that.phone != null)) {
      return false;
    }
    if ((address != null ? !address.equals(that.address) : that.address != null)) {
      return false;
    }
    if ((btn != null ? !btn.equals(that.btn) : that.btn != null)) {
      return false;
    }
    if ((clickListener == null) != (that.clickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Follows equals: a listener or callback adds 1 if set and 0 if not, and each text adds its
    // hashCode, folded in with result = 31 * result + term. A model that differs only in which
    // non-null callback it holds therefore hashes the same.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (name != null ? name.hashCode() : 0);
    result = 31 * result + (phone != null ? phone.hashCode() : 0);
    result = 31 * result + (address != null ? address.hashCode() : 0);
    result = 31 * result + (btn != null ? btn.hashCode() : 0);
    result = 31 * result + (clickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Lists only the four texts. The callback and the listeners are left out.
    return "ShippingAddressViewModel_{"
        + "name_CharSequence=" + name
        + ", phone_CharSequence=" + phone
        + ", address_CharSequence=" + address
        + ", btn_CharSequence=" + btn
        + "}"
        + super.toString();
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // The row always spans the whole grid width. With 3 spans per row, for example, it returns 3,
    // whatever the position or item count.
    return totalSpanCount;
  }
}
