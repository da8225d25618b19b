/*
 * Describes one purchase record for an Epoxy list and builds a PurchaseRecordView in code to
 * display it. The five display values are set through chained setters, and each setter records its
 * slot in a bit set and calls onMutation so Epoxy can detect edits made after the model was added.
 * bind pushes every value into the view. The two-argument bind compares against the previous model
 * and reapplies only the values that differ. equals and hashCode treat the shipment callback and
 * the four listeners by presence only, so Epoxy's diffing sees nothing about which lambda is held.
 * reset returns every field to its initial value so the instance can be reused.
 */
package com.vallenix.android.eva.recommend.view;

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
 * Generated file. Do not modify! */
public class PurchaseRecordViewModel_ extends EpoxyModel<PurchaseRecordView>
    implements GeneratedModel<PurchaseRecordView>, PurchaseRecordViewModelBuilder {
  private OnModelBoundListener<PurchaseRecordViewModel_, PurchaseRecordView> onModelBoundListener;
  private OnModelUnboundListener<PurchaseRecordViewModel_, PurchaseRecordView> onModelUnboundListener;
  private OnModelVisibilityStateChangedListener<PurchaseRecordViewModel_, PurchaseRecordView> onModelVisibilityStateChangedListener;
  private OnModelVisibilityChangedListener<PurchaseRecordViewModel_, PurchaseRecordView> onModelVisibilityChangedListener;
  /**
   * One bit per display attribute, set by its setter: 0 itemName, 1 createdTime, 2 amount, 3
   * itemType, 4 onClickShipment. Only reset clears the bits.
   */
  private final BitSet assignedAttributes = new BitSet(5);
  @Nullable
  private String itemName_String = (String) null;
  private long createdTime_Long = 0L;
  private int amount_Int = 0;
  private int itemType_Int = 0;
  @Nullable
  private Function0<Unit> onClickShipment_Function0 = (Function0<Unit>) null;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Adding through the debug-validation path records the model's state at add time, which the
    // validateStateHasNotChangedSinceAdded calls in handlePreBind and handlePostBind check
    // against.
    addWithDebugValidation(controller);
  }

  @Override
  protected PurchaseRecordView buildView(ViewGroup parent) {
    // The view is built in code with full-width, content-height margin parameters. This is why
    // layout() and getDefaultLayout() throw instead of returning a resource.
    final PurchaseRecordView view = new PurchaseRecordView(parent.getContext());
    ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
        ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
    view.setLayoutParams(layoutParams);
    return view;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, PurchaseRecordView object, int position) {
    // Fails if any setter or listener registration, each of which calls onMutation, ran after
    // addTo and before this bind.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(PurchaseRecordView object) {
    super.bind(object);
    // Applies all five values unconditionally, with the callback first; the two-argument bind
    // falls back to this.
    object.setOnClickShipment(onClickShipment_Function0);
    object.setCreatedTime(createdTime_Long);
    object.setAmount(amount_Int);
    object.setItemType(itemType_Int);
    object.setItemName(itemName_String);
  }

  @Override
  public void bind(PurchaseRecordView object, EpoxyModel previousModel) {
    // A previous model of another type offers no values to compare against, so every value is
    // applied.
    if (!(previousModel instanceof PurchaseRecordViewModel_)) {
      bind(object);
      return;
    }
    PurchaseRecordViewModel_ that = (PurchaseRecordViewModel_) previousModel;
    super.bind(object);
    // Only a switch between null and non-null calls setOnClickShipment again. Replacing one
    // non-null lambda with another does not reach the view here.
    if ((onClickShipment_Function0 == null) != (that.onClickShipment_Function0 == null)) {
      object.setOnClickShipment(onClickShipment_Function0);
    }
    if (createdTime_Long != that.createdTime_Long) {
      object.setCreatedTime(createdTime_Long);
    }
    if (amount_Int != that.amount_Int) {
      object.setAmount(amount_Int);
    }
    if (itemType_Int != that.itemType_Int) {
      object.setItemType(itemType_Int);
    }
    // Null-safe comparison: null against null counts as unchanged, while null against "a" counts
    // as changed and sets the name.
    if (itemName_String != null ? !itemName_String.equals(that.itemName_String) : that.itemName_String != null) {
      object.setItemName(itemName_String);
    }
  }

  @Override
  public void handlePostBind(PurchaseRecordView object, int position) {
    if (onModelBoundListener != null) {
      // The listener runs before the check, so a listener that calls a setter on this model
      // triggers the exception below.
      onModelBoundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Register a listener that will be called when this model is bound to a view.
   */
  @Override
  public PurchaseRecordViewModel_ onBind(
      OnModelBoundListener<PurchaseRecordViewModel_, PurchaseRecordView> listener) {
    onMutation();
    this.onModelBoundListener = listener;
    return this;
  }

  @Override
  public void unbind(PurchaseRecordView object) {
    super.unbind(object);
    if (onModelUnboundListener != null) {
      onModelUnboundListener.onModelUnbound(this, object);
    }
    // Clearing the shipment callback after the unbound listener runs leaves the detached view
    // holding no lambda from this model.
    object.setOnClickShipment((Function0<Unit>) null);
  }

  /**
   * Register a listener that will be called when this model is unbound from a view.
   */
  @Override
  public PurchaseRecordViewModel_ onUnbind(
      OnModelUnboundListener<PurchaseRecordViewModel_, PurchaseRecordView> listener) {
    onMutation();
    this.onModelUnboundListener = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, PurchaseRecordView object) {
    if (onModelVisibilityStateChangedListener != null) {
      // The registered listener sees the new state before the base model handles it.
      onModelVisibilityStateChangedListener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  /**
   * Register a listener that will be called when the visibility state of this model changes.
   */
  @Override
  public PurchaseRecordViewModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<PurchaseRecordViewModel_, PurchaseRecordView> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, PurchaseRecordView object) {
    if (onModelVisibilityChangedListener != null) {
      onModelVisibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  /**
   * Register a listener that will be called every time the visibility of this model changes. If
   * you want to know when the visibility state changes then use {@link
   * #onVisibilityStateChanged(OnModelVisibilityStateChangedListener)}
   */
  @Override
  public PurchaseRecordViewModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<PurchaseRecordViewModel_, PurchaseRecordView> listener) {
    onMutation();
    this.onModelVisibilityChangedListener = listener;
    return this;
  }

  @Override
  public PurchaseRecordViewModel_ itemName(@Nullable String itemName) {
    // Marks bit 0, then onMutation runs before the field changes so an edit to an already-added
    // model is caught.
    assignedAttributes.set(0);
    onMutation();
    this.itemName_String = itemName;
    return this;
  }

  @Nullable
  public String itemName() {
    return itemName_String;
  }

  @Override
  public PurchaseRecordViewModel_ createdTime(long createdTime) {
    assignedAttributes.set(1);
    onMutation();
    this.createdTime_Long = createdTime;
    return this;
  }

  public long createdTime() {
    return createdTime_Long;
  }

  @Override
  public PurchaseRecordViewModel_ amount(int amount) {
    assignedAttributes.set(2);
    onMutation();
    this.amount_Int = amount;
    return this;
  }

  public int amount() {
    return amount_Int;
  }

  @Override
  public PurchaseRecordViewModel_ itemType(int itemType) {
    assignedAttributes.set(3);
    onMutation();
    this.itemType_Int = itemType;
    return this;
  }

  public int itemType() {
    return itemType_Int;
  }

  @Override
  public PurchaseRecordViewModel_ onClickShipment(@Nullable Function0<Unit> onClickShipment) {
    assignedAttributes.set(4);
    onMutation();
    this.onClickShipment_Function0 = onClickShipment;
    return this;
  }

  @Nullable
  public Function0<Unit> onClickShipment() {
    return onClickShipment_Function0;
  }

  @Override
  public PurchaseRecordViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public PurchaseRecordViewModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public PurchaseRecordViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public PurchaseRecordViewModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public PurchaseRecordViewModel_ id(@Nullable CharSequence key1, @Nullable CharSequence... key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public PurchaseRecordViewModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public PurchaseRecordViewModel_ layout(@LayoutRes int layoutRes) {
    // Always throws, because buildView creates the view in code and no layout resource is
    // involved.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public PurchaseRecordViewModel_ spanSizeOverride(@Nullable SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public PurchaseRecordViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public PurchaseRecordViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public PurchaseRecordViewModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically."); 
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // The item always spans the whole row; with totalSpanCount 3 it returns 3 at every position.
    return totalSpanCount;
  }

  @Override
  protected int getViewType() {
    return 0;
  }

  @Override
  public PurchaseRecordViewModel_ reset() {
    // Restores each field to the value its declaration gives, clears the bit set, and only then
    // lets the base model reset its own state.
    onModelBoundListener = null;
    onModelUnboundListener = null;
    onModelVisibilityStateChangedListener = null;
    onModelVisibilityChangedListener = null;
    assignedAttributes.clear();
    itemName_String = (String) null;
    createdTime_Long = 0L;
    amount_Int = 0;
    itemType_Int = 0;
    onClickShipment_Function0 = (Function0<Unit>) null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof PurchaseRecordViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    PurchaseRecordViewModel_ that = (PurchaseRecordViewModel_) o;
    // The listeners take part in equality only through whether they are set, matching the 1/0
    // terms in hashCode.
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
    if (itemName_String != null ? !itemName_String.equals(that.itemName_String) : that.itemName_String != null) {
      return false;
    }
    if (createdTime_Long != that.createdTime_Long) {
      return false;
    }
    if (amount_Int != that.amount_Int) {
      return false;
    }
    if (itemType_Int != that.itemType_Int) {
      return false;
    }
    // The callback's identity is ignored here too, so two models differing only in which non-null
    // lambda they hold compare equal.
    if ((onClickShipment_Function0 == null) != (that.onClickShipment_Function0 == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // A set listener contributes 1 and an absent one 0, keeping the hash consistent with
    // presence-only equals.
    result = 31 * result + (onModelBoundListener != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (itemName_String != null ? itemName_String.hashCode() : 0);
    // Folds the 64-bit time into an int by XOR-ing its high and low halves; for 0x0000000100000001
    // the halves 1 and 1 cancel, giving 0.
    result = 31 * result + (int) (createdTime_Long ^ (createdTime_Long >>> 32));
    result = 31 * result + amount_Int;
    result = 31 * result + itemType_Int;
    result = 31 * result + (onClickShipment_Function0 != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Lists only the four data values; the listeners and callback are left out.
    return "PurchaseRecordViewModel_{"
        + "itemName_String=" + itemName_String
        + ", createdTime_Long=" + createdTime_Long
        + ", amount_Int=" + amount_Int
        + ", itemType_Int=" + itemType_Int
        + "}"
        + super.toString();
  }
}
