/*
 * Holds the state a list adapter needs to create and update a FeatureEntryView: the feature type
 * plus optional bound, unbound and visibility listeners. buildView creates the view in code, and
 * bind pushes the type into it. The diffing bind overload skips that call when the previous model
 * had the same type. Every setter calls onMutation before writing, and the pre- and post-bind
 * hooks check that nothing changed after the model was added, so a model must be fully configured
 * before addTo. equals and hashCode decide whether two models count as the same content.
 */
package com.vallenix.android.eva.ui;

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

public class FeatureEntryViewModel_ extends EpoxyModel<FeatureEntryView>
    implements GeneratedModel<FeatureEntryView>, FeatureEntryViewModelBuilder {
  private OnModelBoundListener<FeatureEntryViewModel_, FeatureEntryView> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<FeatureEntryViewModel_, FeatureEntryView> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<FeatureEntryViewModel_, FeatureEntryView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<FeatureEntryViewModel_, FeatureEntryView> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Bit 0 records that featureType was set explicitly; reset clears it.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(1);

  /**
   * The default 0 is not the home lesson type, so a model whose type was never set binds a view
   * that adds no entries.
   */
  private int featureType_Int = 0;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  protected FeatureEntryView buildView(ViewGroup parent) {
    // Built in code, which is why the layout resource methods below throw; these params match the
    // MATCH_WIDTH_WRAP_HEIGHT setting on the view.
    FeatureEntryView v = new FeatureEntryView(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, FeatureEntryView object, int position) {
    // Fails if the model was modified after addTo, since the state being bound would then differ
    // from what was added.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(FeatureEntryView object) {
    super.bind(object);
    object.setFeatureType(featureType_Int);
  }

  @Override
  public void bind(FeatureEntryView object, EpoxyModel previousModel) {
    // When the previous model is the same class, only a changed type is pushed: going from type 1
    // to type 1 makes no call, while 0 to 1 calls setFeatureType. Any other previous model gets a
    // full bind.
    if (!(previousModel instanceof FeatureEntryViewModel_)) {
      bind(object);
      return;
    }
    FeatureEntryViewModel_ that = (FeatureEntryViewModel_) previousModel;
    super.bind(object);
    if (featureType_Int != that.featureType_Int) {
      object.setFeatureType(featureType_Int);
    }
  }

  @Override
  public void handlePostBind(FeatureEntryView object, int position) {
    // The listener runs before the second check, so a listener that mutates this model is caught
    // here.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public FeatureEntryViewModel_ onBind(
      OnModelBoundListener<FeatureEntryViewModel_, FeatureEntryView> listener) {
    // Lets the base class refuse changes to a model that has already been added to a controller;
    // every setter below does the same.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(FeatureEntryView object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public FeatureEntryViewModel_ onUnbind(
      OnModelUnboundListener<FeatureEntryViewModel_, FeatureEntryView> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, FeatureEntryView object) {
    // The listener sees the state change before the base class handles it.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public FeatureEntryViewModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<FeatureEntryViewModel_, FeatureEntryView> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, FeatureEntryView object) {
    // As above, the listener is called before the base class.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public FeatureEntryViewModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<FeatureEntryViewModel_, FeatureEntryView> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public FeatureEntryViewModel_ featureType(int featureType) {
    // Marks the attribute as assigned, passes the mutation check, then stores the value.
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.featureType_Int = featureType;
    return this;
  }

  public int featureType() {
    return featureType_Int;
  }

  @Override
  public FeatureEntryViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public FeatureEntryViewModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public FeatureEntryViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public FeatureEntryViewModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public FeatureEntryViewModel_ id(@Nullable CharSequence key1, @Nullable CharSequence... key2s) {
    super.id(key1, key2s);
    return this;
  }

  @Override
  public FeatureEntryViewModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public FeatureEntryViewModel_ layout(@LayoutRes int layoutRes) {
    // A layout resource cannot apply to the view made in buildView, so this and getDefaultLayout
    // always throw.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public FeatureEntryViewModel_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public FeatureEntryViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public FeatureEntryViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public FeatureEntryViewModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public FeatureEntryViewModel_ reset() {
    // Restores every field to its starting value, including the type back to 0, so a reused model
    // behaves like a new one.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    featureType_Int = 0;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof FeatureEntryViewModel_)) return false;
    if (!super.equals(o)) return false;
    FeatureEntryViewModel_ that = (FeatureEntryViewModel_) o;
    // Listeners are compared only by whether they are set, not by identity, so swapping one lambda
    // for another does not make the models unequal.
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
    if (featureType_Int != that.featureType_Int) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Mirrors equals: each listener adds 1 or 0, then the type is added. With base hash h, only
    // onBind set and type 1, the result is 31^4 * (31h + 1) + 1.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + featureType_Int;
    return result;
  }

  @Override
  public String toString() {
    return "FeatureEntryViewModel_{"
        + "featureType_Int=" + featureType_Int
        + "}"
        + super.toString();
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Always spans the whole row of a grid; with 4 spans the model claims all 4.
    return totalSpanCount;
  }

  @Override
  protected int getViewType() {
    return 0;
  }
}
