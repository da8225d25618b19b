/*
 * Describes one full-width list row that shows a CommodityDetail in a CommodityInfo view built in
 * code. addTo throws unless commodity(...) was called. Epoxy then creates the view in buildView
 * and calls handlePreBind, bind and handlePostBind in that order, while unbind and the visibility
 * callbacks forward to optional listeners. Every setter calls onMutation before writing, and
 * equals and hashCode cover the commodity plus only whether each listener is set.
 */
package com.vallenix.android.eva.lesson.view;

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
import com.vallenix.android.eva.lesson.data.CommodityDetail;

import java.util.BitSet;

import org.jetbrains.annotations.NotNull;

public class CommodityInfoModel_ extends EpoxyModel<CommodityInfo> implements GeneratedModel<CommodityInfo>, CommodityInfoModelBuilder {
  /**
   * Optional callbacks set by the matching on... methods and cleared by reset; when one is null,
   * the related event is simply not forwarded.
   */
  private OnModelBoundListener<CommodityInfoModel_, CommodityInfo> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<CommodityInfoModel_, CommodityInfo> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<CommodityInfoModel_, CommodityInfo> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<CommodityInfoModel_, CommodityInfo> onModelVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * Bit 0 records that commodity(...) has been called; addTo checks it and reset clears it.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(1);

  @NotNull
  private CommodityDetail commodity;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    // Checked after registration and debug validation, so a model without a commodity fails when
    // it is added rather than later during bind.
    if (!assignedAttributes_epoxyGeneratedModel.get(0)) {
      throw new IllegalStateException("A value is required for setCommodity");
    }
  }

  @Override
  protected CommodityInfo buildView(ViewGroup parent) {
    CommodityInfo v = new CommodityInfo(parent.getContext());
    // Width fills the parent and height wraps the content; MarginLayoutParams lets margins be set
    // on these params.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CommodityInfo dataBindingHolder, final int position) {
    // Runs before bind: if a setter changed this model after it was added to the controller, the
    // base check reports it with this message and the position.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(CommodityInfo holder) {
    super.bind(holder);
    holder.setCommodity(commodity);
  }

  @Override
  public void bind(CommodityInfo holder, EpoxyModel previousModel) {
    // A previous model of another class has nothing comparable, so the full bind is used instead.
    if (!(previousModel instanceof CommodityInfoModel_)) {
      bind(holder);
      return;
    }
    CommodityInfoModel_ that = (CommodityInfoModel_) previousModel;
    super.bind(holder);
    // Null-safe comparison with the previous model, so setCommodity runs only on a change: an
    // equal CommodityDetail skips it, while an unequal one or a switch between null and non-null
    // calls it once.
    if ((commodity != null ? !commodity.equals(that.commodity) : that.commodity != null) ) {
      holder.setCommodity(commodity);
    }
  }

  @Override
  public void handlePostBind(final CommodityInfo dataBindingHolder, final int position) {
    // The listener runs before the check below, so a listener that changes this model is caught by
    // it.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, dataBindingHolder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public CommodityInfoModel_ onBind(
      OnModelBoundListener<CommodityInfoModel_, CommodityInfo> listener) {
    // onMutation is called before the field is written, the same order every setter keeps, so the
    // base class sees the change first.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(CommodityInfo holder) {
    super.unbind(holder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public CommodityInfoModel_ onUnbind(
      OnModelUnboundListener<CommodityInfoModel_, CommodityInfo> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, CommodityInfo holder) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public CommodityInfoModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<CommodityInfoModel_, CommodityInfo> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, CommodityInfo dataBindingHolder) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, dataBindingHolder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, dataBindingHolder);
  }

  @Override
  public CommodityInfoModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<CommodityInfoModel_, CommodityInfo> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public CommodityInfoModel_ commodity(@NotNull CommodityDetail commodity) {
    // Null is rejected before the bit is set or onMutation runs, so a failed call leaves the model
    // unchanged.
    if (commodity == null) {
      throw new IllegalArgumentException("commodity cannot be null");
    }
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.commodity = commodity;
    return this;
  }

  @NotNull
  public CommodityDetail commodity() {
    return commodity;
  }

  @Override
  public CommodityInfoModel_ id(long id) {
    // This and the other id overloads delegate to the base class and only return this typed as
    // CommodityInfoModel_ for chaining.
    super.id(id);
    return this;
  }

  @Override
  public CommodityInfoModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public CommodityInfoModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public CommodityInfoModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public CommodityInfoModel_ id(@Nullable CharSequence key1, @Nullable CharSequence... key2s) {
    super.id(key1, key2s);
    return this;
  }

  @Override
  public CommodityInfoModel_ id(@Nullable CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public CommodityInfoModel_ layout(
      @LayoutRes int arg0) {
    // Views come from buildView, so a layout resource cannot apply here and the call always
    // throws.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public CommodityInfoModel_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public CommodityInfoModel_ show() {
    super.show();
    return this;
  }

  @Override
  public CommodityInfoModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public CommodityInfoModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public CommodityInfoModel_ reset() {
    // Listeners, the assigned bit and the commodity are cleared before the base reset; afterwards
    // addTo throws until commodity(...) is called again.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    commodity = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof CommodityInfoModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    CommodityInfoModel_ that = (CommodityInfoModel_) o;
    // Listeners are compared only by presence, so two models with different listener objects, both
    // set, still compare equal.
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
    if ((commodity != null ? !commodity.equals(that.commodity) : that.commodity != null) ) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals: each listener adds 1 or 0 before the next multiply by 31, and the
    // commodity's hash comes last. With a base hash of 0, only the bound listener set and a
    // commodity hash of 5, the steps give 1, 31, 961, 29791, then 923521 + 5 = 923526; larger
    // values wrap on int overflow.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (commodity != null ? commodity.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "CommodityInfoModel_{"
        + "commodity_CommodityDetail=" + commodity
        + "}"
        + super.toString();
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Takes every span, so in a grid the row fills its whole line, e.g. 3 of 3.
    return totalSpanCount;
  }

  @Override
  protected int getViewType() {
    // A constant view type instead of a layout id, since this model has no layout resource and
    // getDefaultLayout throws.
    return 0;
  }
}
