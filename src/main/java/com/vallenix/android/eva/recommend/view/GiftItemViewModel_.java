/*
 * An Epoxy model that creates a GiftItemView in code and pushes seven gift values into it: an
 * image, name and intro string, a diamond cost, a changed count, a sold-out flag and an id.
 * Chained setters store each value, mark its bit in a BitSet and call onMutation, and addTo
 * refuses to join a controller until the three strings are set. Binding copies the values onto the
 * view, either all of them or, when the previous model is of this type, only those that differ.
 * equals and hashCode cover the same values plus whether each listener is present.
 */
package com.vallenix.android.eva.recommend.view;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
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

import org.jetbrains.annotations.NotNull;

public class GiftItemViewModel_ extends EpoxyModel<GiftItemView>
    implements GeneratedModel<GiftItemView>, GiftItemViewModelBuilder {
  /**
   * One bit per attribute, set by its setter: 0 image, 1 name, 2 intro, 3 diamond cost, 4 changed
   * count, 5 sold out, 6 id; only bits 0 to 2 are checked, in addTo.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(7);

  private OnModelBoundListener<GiftItemViewModel_, GiftItemView> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<GiftItemViewModel_, GiftItemView> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<GiftItemViewModel_, GiftItemView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<GiftItemViewModel_, GiftItemView> onModelVisibilityChangedListener_epoxyGeneratedModel;

  private String giftImg_String;

  private String giftName_String;

  private String giftIntro_String;

  /**
   * The numeric and flag values start at 0 or false and reach the view with these defaults if
   * their setters are never called; reset restores the same defaults.
   */
  private int consumeDiamondNum_Int = 0;

  private int hasChangedNum_Int = 0;

  private boolean soldOut_Boolean = false;

  private int giftId_Int = 0;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    if (!assignedAttributes_epoxyGeneratedModel.get(0)) {
      throw new IllegalStateException("A value is required for setGiftImg");
    }
    if (!assignedAttributes_epoxyGeneratedModel.get(2)) {
      throw new IllegalStateException("A value is required for setGiftIntro");
    }
    if (!assignedAttributes_epoxyGeneratedModel.get(1)) {
      throw new IllegalStateException("A value is required for setGiftName");
    }
  }

  @Override
  protected GiftItemView buildView(ViewGroup parent) {
    // No layout resource is involved: the view is built directly with full parent width and a
    // height that wraps its content.
    GiftItemView v = new GiftItemView(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, GiftItemView object, int position) {
    // Throws if the model changed between being added to the controller and this bind, which is
    // why every setter calls onMutation.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(GiftItemView view) {
    // Full bind: every value is pushed to the view, strings first; because addTo requires the
    // strings, a model added to a controller never passes null strings here.
    super.bind(view);
    view.setGiftImg(giftImg_String);
    view.setGiftIntro(giftIntro_String);
    view.setGiftName(giftName_String);
    view.setHasChangedNum(hasChangedNum_Int);
    view.setGiftId(giftId_Int);
    view.setConsumeDiamondNum(consumeDiamondNum_Int);
    view.setSoldOut(soldOut_Boolean);
  }

  @Override
  public void bind(GiftItemView view, EpoxyModel previousModel) {
    // A previous model of another type gives no basis for comparison, so everything is rebound.
    // Otherwise each field is compared, and only the changed ones are set: if only soldOut went
    // from false to true, setSoldOut is the single view call.
    if (!(previousModel instanceof GiftItemViewModel_)) {
      bind(view);
      return;
    }
    GiftItemViewModel_ that = (GiftItemViewModel_) previousModel;
    super.bind(view);
    // Null-safe comparison: two nulls count as equal, and a null against a non-null counts as a
    // change.
    if ((giftImg_String == null ? (that.giftImg_String != null) : !giftImg_String.equals(that.giftImg_String))) {
      view.setGiftImg(giftImg_String);
    }
    if ((giftIntro_String == null ? (that.giftIntro_String != null) : !giftIntro_String.equals(that.giftIntro_String))) {
      view.setGiftIntro(giftIntro_String);
    }
    if ((giftName_String == null ? (that.giftName_String != null) : !giftName_String.equals(that.giftName_String))) {
      view.setGiftName(giftName_String);
    }
    if (hasChangedNum_Int != that.hasChangedNum_Int) {
      view.setHasChangedNum(hasChangedNum_Int);
    }
    if (giftId_Int != that.giftId_Int) {
      view.setGiftId(giftId_Int);
    }
    if (consumeDiamondNum_Int != that.consumeDiamondNum_Int) {
      view.setConsumeDiamondNum(consumeDiamondNum_Int);
    }
    if (soldOut_Boolean != that.soldOut_Boolean) {
      view.setSoldOut(soldOut_Boolean);
    }
  }

  @Override
  public void handlePostBind(GiftItemView object, int position) {
    // The bound listener runs before the second check, so a listener that changes this model makes
    // that check throw.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public GiftItemViewModel_ onBind(
      OnModelBoundListener<GiftItemViewModel_, GiftItemView> listener) {
    // Each listener setter, like each value setter, calls onMutation before storing.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(GiftItemView object) {
    // The superclass unbinds first, then the listener is told, with the same view object.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public GiftItemViewModel_ onUnbind(
      OnModelUnboundListener<GiftItemViewModel_, GiftItemView> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, GiftItemView object) {
    // The listener hears the new state before the superclass handles it.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public GiftItemViewModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<GiftItemViewModel_, GiftItemView> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, GiftItemView object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public GiftItemViewModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<GiftItemViewModel_, GiftItemView> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public GiftItemViewModel_ giftImg(@NotNull String giftImg) {
    // The null check comes before the bit is set, so a rejected call leaves the attribute
    // unassigned and addTo still fails.
    if (giftImg == null) {
      throw new IllegalArgumentException("giftImg cannot be null");
    }
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.giftImg_String = giftImg;
    return this;
  }

  /**
   * Returns null until giftImg(String) has been called or after reset.
   */
  @NotNull
  public String giftImg() {
    return giftImg_String;
  }

  @Override
  public GiftItemViewModel_ giftName(@NotNull String giftName) {
    if (giftName == null) {
      throw new IllegalArgumentException("giftName cannot be null");
    }
    assignedAttributes_epoxyGeneratedModel.set(1);
    onMutation();
    this.giftName_String = giftName;
    return this;
  }

  @NotNull
  public String giftName() {
    return giftName_String;
  }

  @Override
  public GiftItemViewModel_ giftIntro(@NotNull String giftIntro) {
    if (giftIntro == null) {
      throw new IllegalArgumentException("giftIntro cannot be null");
    }
    assignedAttributes_epoxyGeneratedModel.set(2);
    onMutation();
    this.giftIntro_String = giftIntro;
    return this;
  }

  @NotNull
  public String giftIntro() {
    return giftIntro_String;
  }

  @Override
  public GiftItemViewModel_ consumeDiamondNum(int consumeDiamondNum) {
    // No range check: any int, including negative values, is stored and later passed to the view
    // unchanged.
    assignedAttributes_epoxyGeneratedModel.set(3);
    onMutation();
    this.consumeDiamondNum_Int = consumeDiamondNum;
    return this;
  }

  public int consumeDiamondNum() {
    return consumeDiamondNum_Int;
  }

  @Override
  public GiftItemViewModel_ hasChangedNum(int hasChangedNum) {
    assignedAttributes_epoxyGeneratedModel.set(4);
    onMutation();
    this.hasChangedNum_Int = hasChangedNum;
    return this;
  }

  public int hasChangedNum() {
    return hasChangedNum_Int;
  }

  @Override
  public GiftItemViewModel_ soldOut(boolean soldOut) {
    assignedAttributes_epoxyGeneratedModel.set(5);
    onMutation();
    this.soldOut_Boolean = soldOut;
    return this;
  }

  public boolean soldOut() {
    return soldOut_Boolean;
  }

  @Override
  public GiftItemViewModel_ giftId(int giftId) {
    assignedAttributes_epoxyGeneratedModel.set(6);
    onMutation();
    this.giftId_Int = giftId;
    return this;
  }

  public int giftId() {
    return giftId_Int;
  }

  @Override
  public GiftItemViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public GiftItemViewModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public GiftItemViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public GiftItemViewModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public GiftItemViewModel_ id(@Nullable CharSequence key1, @Nullable CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public GiftItemViewModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public GiftItemViewModel_ layout(@LayoutRes int layoutRes) {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public GiftItemViewModel_ spanSizeOverride(@Nullable SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public GiftItemViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public GiftItemViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public GiftItemViewModel_ hide() {
    super.hide();
    return this;
  }

  @LayoutRes
  @Override
  protected int getDefaultLayout() {
    // Always throws, for the same reason as layout.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public GiftItemViewModel_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    giftImg_String = null;
    giftName_String = null;
    giftIntro_String = null;
    consumeDiamondNum_Int = 0;
    hasChangedNum_Int = 0;
    soldOut_Boolean = false;
    giftId_Int = 0;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof GiftItemViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    GiftItemViewModel_ that = (GiftItemViewModel_) o;
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null))  {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null))  {
      return false;
    }
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null))  {
      return false;
    }
    if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null))  {
      return false;
    }
    if ((giftImg_String == null ? (that.giftImg_String != null) : !giftImg_String.equals(that.giftImg_String))) {
      return false;
    }
    if ((giftName_String == null ? (that.giftName_String != null) : !giftName_String.equals(that.giftName_String))) {
      return false;
    }
    if ((giftIntro_String == null ? (that.giftIntro_String != null) : !giftIntro_String.equals(that.giftIntro_String))) {
      return false;
    }
    if (consumeDiamondNum_Int != that.consumeDiamondNum_Int) {
      return false;
    }
    if (hasChangedNum_Int != that.hasChangedNum_Int) {
      return false;
    }
    if (soldOut_Boolean != that.soldOut_Boolean) {
      return false;
    }
    if (giftId_Int != that.giftId_Int) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Uses the usual 31-multiplier chain over the superclass hash, each listener's presence as 1
    // or 0, the string hashes (0 for null), the ints and the flag as 1 or 0; for example, a true
    // soldOut adds 1 at its step before the next multiplication.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (giftImg_String != null ? giftImg_String.hashCode() : 0);
    result = 31 * result + (giftName_String != null ? giftName_String.hashCode() : 0);
    result = 31 * result + (giftIntro_String != null ? giftIntro_String.hashCode() : 0);
    result = 31 * result + consumeDiamondNum_Int;
    result = 31 * result + hasChangedNum_Int;
    result = 31 * result + (soldOut_Boolean ? 1 : 0);
    result = 31 * result + giftId_Int;
    return result;
  }

  @Override
  public String toString() {
    // Listeners are left out; the superclass text is appended after the closing brace.
    return "GiftItemViewModel_{"
        + "giftImg_String=" + giftImg_String
        + ", giftName_String=" + giftName_String
        + ", giftIntro_String=" + giftIntro_String
        + ", consumeDiamondNum_Int=" + consumeDiamondNum_Int
        + ", hasChangedNum_Int=" + hasChangedNum_Int
        + ", soldOut_Boolean=" + soldOut_Boolean
        + ", giftId_Int=" + giftId_Int
        + "}"
        + super.toString();
  }

  @Override
  public int getSpanSize(int spanCount, int position, int itemCount) {
    // Returning the full span count makes the item fill a whole row; with a grid of 3 spans it
    // takes all 3.
    return spanCount;
  }

  @Override
  protected int getViewType() {
    return 0;
  }
}
