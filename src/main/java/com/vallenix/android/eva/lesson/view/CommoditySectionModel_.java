/*
 * Describes a full-width section row whose CommoditySection view, built in code, shows an optional
 * name. Nothing is required: addTo only registers and validates, and name(...) accepts null. Epoxy
 * builds the view in buildView and calls handlePreBind, bind and handlePostBind in order, while
 * unbind and the visibility callbacks go to optional listeners. Setters call onMutation before
 * writing, and equals and hashCode use the name plus whether each listener is set.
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

public class CommoditySectionModel_ extends EpoxyModel<CommoditySection> implements GeneratedModel<CommoditySection>, CommoditySectionModelBuilder {
  /**
   * Optional callbacks, null until set through the on... methods and cleared again by reset.
   */
  private OnModelBoundListener<CommoditySectionModel_, CommoditySection> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<CommoditySectionModel_, CommoditySection> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<CommoditySectionModel_, CommoditySection> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<CommoditySectionModel_, CommoditySection> onModelVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * Bit 0 records that name(...) was called, even with null; reset clears it.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(1);

  /**
   * May stay null; the view receives null as is.
   */
  @Nullable
  private CharSequence name;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // No required attribute is checked after registration, so a section with no name can be added.
    addWithDebugValidation(controller);
  }

  @Override
  protected CommoditySection buildView(ViewGroup parent) {
    CommoditySection v = new CommoditySection(parent.getContext());
    // Full width, height from content, with params that can carry margins.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CommoditySection dataBindingHolder, final int position) {
    // Reports, with the position, any setter call made after the model was added to the controller
    // and before this bind.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(CommoditySection holder) {
    super.bind(holder);
    // The full bind sends the name to the view unconditionally, null included.
    holder.setName(name);
  }

  @Override
  public void bind(CommoditySection holder, EpoxyModel previousModel) {
    // Only a previous model of this class has a name to compare against; any other falls back to
    // the full bind.
    if (!(previousModel instanceof CommoditySectionModel_)) {
      bind(holder);
      return;
    }
    CommoditySectionModel_ that = (CommoditySectionModel_) previousModel;
    super.bind(holder);
    // Comparison goes through the name's own equals, so a String and another CharSequence type
    // with the same text count as different and setName runs again; null to null skips it.
    if ((name != null ? !name.equals(that.name) : that.name != null) ) {
      holder.setName(name);
    }
  }

  @Override
  public void handlePostBind(final CommoditySection dataBindingHolder, final int position) {
    // The bound listener is told before the post-bind check, so changes it makes to the model are
    // reported.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, dataBindingHolder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public CommoditySectionModel_ onBind(
      OnModelBoundListener<CommoditySectionModel_, CommoditySection> listener) {
    // Every setter calls onMutation first and only then stores its value and returns this for
    // chaining.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(CommoditySection holder) {
    super.unbind(holder);
    // The listener sees this model and the view after the base unbind has run.
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public CommoditySectionModel_ onUnbind(
      OnModelUnboundListener<CommoditySectionModel_, CommoditySection> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, CommoditySection holder) {
    // The listener runs first, then the base handling of the new visibility state.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public CommoditySectionModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<CommoditySectionModel_, CommoditySection> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, CommoditySection dataBindingHolder) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, dataBindingHolder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, dataBindingHolder);
  }

  @Override
  public CommoditySectionModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<CommoditySectionModel_, CommoditySection> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public CommoditySectionModel_ name(@Nullable CharSequence name) {
    // Unlike the commodity setter there is no null check, so the bit is set and the value stored
    // even for null.
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.name = name;
    return this;
  }

  @Nullable
  public CharSequence name() {
    return name;
  }

  @Override
  public CommoditySectionModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public CommoditySectionModel_ id(@android.support.annotation.Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public CommoditySectionModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public CommoditySectionModel_ id(@android.support.annotation.Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public CommoditySectionModel_ id(@android.support.annotation.Nullable CharSequence key1,
      @android.support.annotation.Nullable CharSequence... key2s) {
    super.id(key1, key2s);
    return this;
  }

  @Override
  public CommoditySectionModel_ id(@android.support.annotation.Nullable CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public CommoditySectionModel_ layout(
      @LayoutRes int arg0) {
    // This model's view comes from buildView, so any layout resource is refused with an exception.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public CommoditySectionModel_ spanSizeOverride(
      @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public CommoditySectionModel_ show() {
    super.show();
    return this;
  }

  @Override
  public CommoditySectionModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public CommoditySectionModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public CommoditySectionModel_ reset() {
    // Clears the listeners, the bit and the name before the base reset, returning these fields to
    // their initial values.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    name = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof CommoditySectionModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    CommoditySectionModel_ that = (CommoditySectionModel_) o;
    // Listener fields affect equality only through null or not null, so swapping one set listener
    // for another keeps the models equal.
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
    if ((name != null ? !name.equals(that.name) : that.name != null) ) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Same scheme as equals: 31 times the running value plus 1 or 0 per listener, then the name's
    // hash or 0. For example, a base hash of 0, no listeners and a name hash of 7 give 7; with
    // only the unbound listener set the result is 31^3 + 7 = 29798.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (name != null ? name.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "CommoditySectionModel_{"
        + "name_CharSequence=" + name
        + "}"
        + super.toString();
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }

  @Override
  protected int getViewType() {
    // Fixed at 0 rather than a layout id, since getDefaultLayout here throws.
    return 0;
  }
}
