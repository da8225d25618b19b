/*
 * An Epoxy model that holds a title, a description and a price for a PayInfoView built in code,
 * and copies them onto the view when it is bound. Each setter records its attribute in a bit set
 * and calls onMutation before the field changes. handlePreBind and handlePostBind then check that
 * the model was not changed after being added to a controller. The two-argument bind compares
 * field by field against the previous model and calls only the setters whose values differ.
 * Optional listeners run alongside the base class's bind, unbind and visibility callbacks, and
 * equals and hashCode cover the attributes plus whether each listener is set.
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

import org.jetbrains.annotations.Nullable;

public class PayInfoViewModel_ extends EpoxyModel<PayInfoView>
        implements GeneratedModel<PayInfoView>, PayInfoViewModelBuilder {
  private OnModelBoundListener<PayInfoViewModel_, PayInfoView> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<PayInfoViewModel_, PayInfoView> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<PayInfoViewModel_, PayInfoView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<PayInfoViewModel_, PayInfoView> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Bits 0, 1 and 2 are set by the title, desc and price setters; reset clears them all.
   */
  private final BitSet assignedAttributes = new BitSet(3);

  @Nullable
  private CharSequence title = null;

  @Nullable
  private CharSequence desc = null;

  /**
   * Zero is the value both at construction and after reset.
   */
  private double price = 0D;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  protected PayInfoView buildView(ViewGroup parent) {
    PayInfoView view = new PayInfoView(parent.getContext());
    // The layout params are set here because no layout resource supplies them; the view fills the
    // parent's width and wraps its content's height.
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final PayInfoView viewToBind,
      final int position) {
    // Fails with this message if the model's state differs from what it was when added to the
    // controller, so setters must not be called between addTo and binding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(PayInfoView view) {
    // The base bind runs first, then all three attributes are pushed whatever the view showed
    // before.
    super.bind(view);
    view.setTitle(title);
    view.setDesc(desc);
    view.setPrice(price);
  }

  @Override
  public void bind(PayInfoView view, EpoxyModel previousModel) {
    // This also catches a null previous model, since instanceof is false for null; any other model
    // type gets a full bind. Example: with the same title and description and a price of 4.5 after
    // 5.0, only setPrice is called.
    if (!(previousModel instanceof PayInfoViewModel_)) {
      bind(view);
      return;
    }
    PayInfoViewModel_ that = (PayInfoViewModel_) previousModel;
    super.bind(view);
    // This is a null-safe inequality: two nulls count as equal and skip the setter, while a title
    // that changed to null still reaches the view.
    if (title != null ? !title.equals(that.title) : that.title != null) {
      view.setTitle(title);
    }
    if (desc != null ? !desc.equals(that.desc) : that.desc != null) {
      view.setDesc(desc);
    }
    // Double.compare, unlike ==, treats NaN as equal to NaN and 0.0 as different from -0.0, so a
    // change between the two zeros is pushed to the view.
    if (Double.compare(that.price, price) != 0) {
      view.setPrice(price);
    }
  }

  @Override
  public void handlePostBind(final PayInfoView object, int position) {
    // The listener runs before the second state check, so a listener that changes the model makes
    // that check fail.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public PayInfoViewModel_ onBind(
      OnModelBoundListener<PayInfoViewModel_, PayInfoView> listener) {
    // Every listener setter calls onMutation before assigning, like the attribute setters; keep
    // that order when adding setters.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(PayInfoView object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public PayInfoViewModel_ onUnbind(
      OnModelUnboundListener<PayInfoViewModel_, PayInfoView> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, PayInfoView object) {
    // The custom listener is notified before the base class handles the new state.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public PayInfoViewModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<PayInfoViewModel_, PayInfoView> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, PayInfoView object) {
    // The listener gets the same percentages and pixel sizes that are then passed to the base
    // class.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public PayInfoViewModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<PayInfoViewModel_, PayInfoView> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

// *****
// Attribute properties
// *****
@Nullable
public CharSequence title() {
  return this.title;
}

/**
 *
 * @param title Attribute property
 */
@Override
public PayInfoViewModel_ title(@Nullable CharSequence title) {
  // The bit is set even when title is null, so an explicit null still counts as assigned.
  assignedAttributes.set(0);
  onMutation();
  this.title = title;
  return this;
}

@Nullable
public CharSequence desc() {
  return this.desc;
}

/**
 *
 * @param desc Attribute property
 */
@Override
public PayInfoViewModel_ desc(@Nullable CharSequence desc) {
  assignedAttributes.set(1);
  onMutation();
  this.desc = desc;
  return this;
}

public double price() {
  return this.price;
}

/**
 *
 * @param price Attribute property
 */
@Override
public PayInfoViewModel_ price(double price) {
  assignedAttributes.set(2);
  onMutation();
  this.price = price;
  return this;
}

/**
 * The id overloads only forward to the base class and return this, so chained calls keep the
 * PayInfoViewModel_ type.
 */
@Override
public PayInfoViewModel_ id(long id) {
  super.id(id);
  return this;
}

@Override
public PayInfoViewModel_ id(@android.support.annotation.Nullable Number... ids) {
  super.id(ids);
  return this;
}

@Override
public PayInfoViewModel_ id(long id1, long id2) {
  super.id(id1, id2);
  return this;
}

@Override
public PayInfoViewModel_ id(@android.support.annotation.Nullable CharSequence key) {
  super.id(key);
  return this;
}

@Override
public PayInfoViewModel_ id(@android.support.annotation.Nullable CharSequence key1,
    @android.support.annotation.Nullable CharSequence... otherKeys) {
  super.id(key1, otherKeys);
  return this;
}

@Override
public PayInfoViewModel_ id(@android.support.annotation.Nullable CharSequence key, long id2) {
  super.id(key, id2);
  return this;
}

@Override
public PayInfoViewModel_ layout(@LayoutRes int layoutRes) {
  // The view is built in buildView, so any call to layout fails at runtime.
  throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
}

@Override
public PayInfoViewModel_ spanSizeOverride(
    @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
  super.spanSizeOverride(spanSizeOverride);
  return this;
}

@Override
public PayInfoViewModel_ show() {
  super.show();
  return this;
}

@Override
public PayInfoViewModel_ show(boolean show) {
  super.show(show);
  return this;
}

@Override
public PayInfoViewModel_ hide() {
  super.hide();
  return this;
}

@Override
@LayoutRes
protected int getDefaultLayout() {
  throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
}

@Override
public PayInfoViewModel_ reset() {
  // Reset returns every listener, assigned bit and attribute to its declared default before the
  // base class resets its own state.
  onModelBoundListener_epoxyGeneratedModel = null;
  onModelUnboundListener_epoxyGeneratedModel = null;
  onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
  onModelVisibilityChangedListener_epoxyGeneratedModel = null;
  assignedAttributes.clear();
  this.title = null;
  this.desc = null;
  this.price = 0D;
  super.reset();
  return this;
}

@Override
public boolean equals(Object o) {
  if (o == this) return true;
  if (!(o instanceof PayInfoViewModel_)) return false;
  if (!super.equals(o)) return false;
  PayInfoViewModel_ that = (PayInfoViewModel_) o;
  // Only the presence of each listener is compared, not its identity, so two models with the same
  // data and different listener instances are equal.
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
  if (title != null ? !title.equals(that.title) : that.title != null) {
    return false;
  }
  if (desc != null ? !desc.equals(that.desc) : that.desc != null) {
    return false;
  }
  if (Double.compare(that.price, price) != 0) {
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
  result = 31 * result + (title != null ? title.hashCode() : 0);
  result = 31 * result + (desc != null ? desc.hashCode() : 0);
  // This folds the price's 64 bits into an int by xoring the high and low halves. A price of 0.0
  // adds 0, while -0.0 (bits 0x8000000000000000) adds Integer.MIN_VALUE, matching the distinction
  // made by Double.compare in equals.
  long temp = Double.doubleToLongBits(price);
  result = 31 * result + (int) (temp ^ (temp >>> 32));
  return result;
}

@Override
public String toString() {
  return "PayInfoViewModel_{"
      + "title_CharSequence=" + title
      + ", desc_CharSequence=" + desc
      + ", price_Double=" + price
      + "}" + super.toString();
}

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // The item takes every span in the row; with 3 spans it returns 3, whatever the position
        // or item count.
        return totalSpanCount;
    }

    @Override
    protected int getViewType() {
        // A fixed view type is returned here instead of the base class's value.
        return 0;
}}
