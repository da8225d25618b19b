/*
 * Describes one full-width lesson detail row for an Epoxy list: it holds a title, description,
 * time unit and two prices, builds a TrialLessonDetailView in code, and pushes those values onto
 * it when bound. Each setter is a chained builder call that marks a slot in a five-bit BitSet and
 * calls onMutation, so changes made after the model is added to a controller are caught by the
 * checks in handlePreBind and handlePostBind. When a view is rebound from an earlier model of this
 * type, only the attributes that differ are pushed again. equals and hashCode cover the five
 * values plus whether each of the four listeners is set, and these are what the controller
 * compares when diffing rows.
 */
package com.vallenix.android.eva.lesson.view;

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

import org.jetbrains.annotations.Nullable;

public class TrialLessonDetailViewModel_ extends EpoxyModel<TrialLessonDetailView>
    implements GeneratedModel<TrialLessonDetailView>, TrialLessonDetailViewModelBuilder {
  private OnModelBoundListener<TrialLessonDetailViewModel_, TrialLessonDetailView> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<TrialLessonDetailViewModel_, TrialLessonDetailView> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<TrialLessonDetailViewModel_, TrialLessonDetailView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<TrialLessonDetailViewModel_, TrialLessonDetailView> onModelVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * Slots are 0 originPrice, 1 price, 2 timeUnit, 3 title and 4 desc; reset clears them all, and
   * no shown code reads them back.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(5);
  private double originPrice_Double = 0.0d;
  private double price_Double = 0.0d;
  @Nullable
  private String timeUnit_String;
  @Nullable
  private String title_String;
  @Nullable
  private String desc_String;

  /**
   * Sets the same defaults that the field initializers and reset use, so a new model and a reset
   * model compare equal.
   */
  public TrialLessonDetailViewModel_() {
    this.originPrice_Double = 0.0D;
    this.price_Double = 0.0D;
    this.timeUnit_String = null;
    this.title_String = null;
    this.desc_String = null;
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // After registering with the controller, this records the model's state so the later
    // validateStateHasNotChangedSinceAdded calls have a baseline to compare against.
    addWithDebugValidation(controller);
  }

  @Override
  protected TrialLessonDetailView buildView(ViewGroup parent) {
    // The view is built in code from the parent's context, with margin layout params that match
    // the parent's width and wrap its content height.
    TrialLessonDetailView v_epoxyGeneratedModel = new TrialLessonDetailView(parent.getContext());
    v_epoxyGeneratedModel.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v_epoxyGeneratedModel;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, TrialLessonDetailView object, int position) {
    // Runs before either bind overload, so a setter called between addTo and binding is reported
    // here rather than showing up as a stale row.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(TrialLessonDetailView object) {
    super.bind(object);
    // Pushes all five values on every full bind, and null strings are passed through unchanged, so
    // the view must accept null for timeUnit, title and desc.
    object.setTimeUnit(timeUnit_String);
    object.setOriginPrice(originPrice_Double);
    object.setTitle(title_String);
    object.setDesc(desc_String);
    object.setPrice(price_Double);
  }

  @Override
  public void bind(TrialLessonDetailView object, EpoxyModel previousModel) {
    // Any other model type, or no previous model, cannot be compared field by field, so it falls
    // back to a full bind.
    if (!(previousModel instanceof TrialLessonDetailViewModel_)) {
      bind(object);
      return;
    }
    TrialLessonDetailViewModel_ that = (TrialLessonDetailViewModel_) previousModel;
    super.bind(object);
    // The check is null-safe: null on both sides counts as equal and skips the setter, while "min"
    // changing to null calls setTimeUnit(null).
    if ((timeUnit_String != null ? !timeUnit_String.equals(that.timeUnit_String) : that.timeUnit_String != null)) {
      object.setTimeUnit(timeUnit_String);
    }
    // Double.compare treats NaN as equal to NaN but 0.0 and -0.0 as different, so a change from
    // 0.0 to -0.0 still calls setOriginPrice.
    if (Double.compare(that.originPrice_Double, originPrice_Double) != 0) {
      object.setOriginPrice(originPrice_Double);
    }
    if ((title_String != null ? !title_String.equals(that.title_String) : that.title_String != null)) {
      object.setTitle(title_String);
    }
    if ((desc_String != null ? !desc_String.equals(that.desc_String) : that.desc_String != null)) {
      object.setDesc(desc_String);
    }
    if (Double.compare(that.price_Double, price_Double) != 0) {
      object.setPrice(price_Double);
    }
  }

  @Override
  public void handlePostBind(final TrialLessonDetailView object, int position) {
    // The bound listener runs after bind, and the check that follows also catches any setter the
    // listener itself calls during binding.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public TrialLessonDetailViewModel_ onBind(
      OnModelBoundListener<TrialLessonDetailViewModel_, TrialLessonDetailView> listener) {
    // onMutation runs before the listener is stored, and the same pattern appears in every setter,
    // so the library's mutation check sees the call while the old value is still in place.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(TrialLessonDetailView object) {
    // The superclass unbind runs first, and then the unbound listener, if any, receives this model
    // and the view.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public TrialLessonDetailViewModel_ onUnbind(
      OnModelUnboundListener<TrialLessonDetailViewModel_, TrialLessonDetailView> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, TrialLessonDetailView object) {
    // The listener is told before the superclass handles the visibility state.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public TrialLessonDetailViewModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<TrialLessonDetailViewModel_, TrialLessonDetailView> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, TrialLessonDetailView object) {
    // The listener gets both visible fractions and the visible sizes before the superclass is
    // notified.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public TrialLessonDetailViewModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<TrialLessonDetailViewModel_, TrialLessonDetailView> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public TrialLessonDetailViewModel_ originPrice(double originPrice) {
    // Zero is a legal price and matches the default, so the set bit, not the value, shows whether
    // a caller assigned it.
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.originPrice_Double = originPrice;
    return this;
  }

  public double originPrice() {
    return originPrice_Double;
  }

  @Override
  public TrialLessonDetailViewModel_ price(double price) {
    assignedAttributes_epoxyGeneratedModel.set(1);
    onMutation();
    this.price_Double = price;
    return this;
  }

  public double price() {
    return price_Double;
  }

  @Override
  public TrialLessonDetailViewModel_ timeUnit(@Nullable String timeUnit) {
    assignedAttributes_epoxyGeneratedModel.set(2);
    onMutation();
    this.timeUnit_String = timeUnit;
    return this;
  }

  @Nullable
  public String timeUnit() {
    return timeUnit_String;
  }

  @Override
  public TrialLessonDetailViewModel_ title(@Nullable String title) {
    assignedAttributes_epoxyGeneratedModel.set(3);
    onMutation();
    this.title_String = title;
    return this;
  }

  @Nullable
  public String title() {
    return title_String;
  }

  @Override
  public TrialLessonDetailViewModel_ desc(@Nullable String desc) {
    assignedAttributes_epoxyGeneratedModel.set(4);
    onMutation();
    this.desc_String = desc;
    return this;
  }

  @Nullable
  public String desc() {
    return desc_String;
  }

  /**
   * Each id overload delegates to EpoxyModel and returns this typed as the subclass, so chained
   * calls can continue with price, title and the other setters.
   */
  @Override
  public TrialLessonDetailViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public TrialLessonDetailViewModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public TrialLessonDetailViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public TrialLessonDetailViewModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public TrialLessonDetailViewModel_ id(@Nullable CharSequence key1, @Nullable CharSequence... key2s) {
    super.id(key1, key2s);
    return this;
  }

  @Override
  public TrialLessonDetailViewModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public TrialLessonDetailViewModel_ layout(@LayoutRes int layoutRes) {
    // This always throws, because the view is built in buildView and no layout resource is ever
    // inflated.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public TrialLessonDetailViewModel_ spanSizeOverride(@Nullable SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // The row always fills the grid: with 3 spans it returns 3, whatever its position or the item
    // count.
    return totalSpanCount;
  }

  /**
   * show and hide delegate to EpoxyModel and return this so visibility can be set inside a setter
   * chain.
   */
  @Override
  public TrialLessonDetailViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public TrialLessonDetailViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public TrialLessonDetailViewModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // This throws for the same reason as layout, because there is no default layout to supply.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  protected int getViewType() {
    // Every instance reports the same fixed view type, whatever its field values.
    return 0;
  }

  @Override
  public TrialLessonDetailViewModel_ reset() {
    // Listeners, assigned bits and values are cleared before super.reset, which returns the model
    // to the state the constructor produced.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    this.originPrice_Double = 0.0D;
    this.price_Double = 0.0D;
    this.timeUnit_String = null;
    this.title_String = null;
    this.desc_String = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof TrialLessonDetailViewModel_)) return false;
    if (!super.equals(o)) return false;
    TrialLessonDetailViewModel_ that = (TrialLessonDetailViewModel_) o;
    // Only the presence of each listener is compared, not its identity, so swapping one non-null
    // listener for another leaves the models equal and triggers no rebind.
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
    // Prices use Double.compare here as well, matching the rebind checks, so equality and partial
    // rebinding agree on NaN and signed zero.
    if (Double.compare(that.originPrice_Double, originPrice_Double) != 0) {
      return false;
    }
    if (Double.compare(that.price_Double, price_Double) != 0) {
      return false;
    }
    if ((timeUnit_String != null ? !timeUnit_String.equals(that.timeUnit_String) : that.timeUnit_String != null)) {
      return false;
    }
    if ((title_String != null ? !title_String.equals(that.title_String) : that.title_String != null)) {
      return false;
    }
    if ((desc_String != null ? !desc_String.equals(that.desc_String) : that.desc_String != null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each listener adds 1 if set or 0 if not, which keeps hashCode consistent with equals, since
    // equals only checks whether each listener is null.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    long temp;
    temp = Double.doubleToLongBits(originPrice_Double);
    // The 64 bits are folded into an int by XORing the two halves. For example, 1.0 has bits
    // 0x3FF0000000000000, which folds to 0x3FF00000.
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(price_Double);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    result = 31 * result + (timeUnit_String != null ? timeUnit_String.hashCode() : 0);
    result = 31 * result + (title_String != null ? title_String.hashCode() : 0);
    result = 31 * result + (desc_String != null ? desc_String.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Lists the five values but none of the listeners, then appends the superclass's own
    // description.
    return "TrialLessonDetailViewModel_{" +
        "originPrice_Double=" + originPrice_Double +
        ", price_Double=" + price_Double +
        ", timeUnit_String=" + timeUnit_String +
        ", title_String=" + title_String +
        ", desc_String=" + desc_String +
        "}" + super.toString();
  }
}
