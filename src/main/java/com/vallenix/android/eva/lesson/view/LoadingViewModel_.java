/*
 * Describes a loading indicator as an Epoxy model whose view is made in code and fills its parent
 * in both directions. It has no attributes, so binding adds nothing to the base bind, and equality
 * rests on the base state and on which listeners are set. Adding the model to a controller records
 * its state. The checks before and after binding compare against that record, and the bound
 * listener runs between the bind and the second check.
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

/**
 * Model for the full-page LoadingView. It has no attributes and fills its parent in both
 * directions.
 */
public class LoadingViewModel_ extends EpoxyModel<LoadingView> implements GeneratedModel<LoadingView>, LoadingViewModelBuilder {
  private OnModelBoundListener<LoadingViewModel_, LoadingView> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<LoadingViewModel_, LoadingView> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<LoadingViewModel_, LoadingView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<LoadingViewModel_, LoadingView> onModelVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * Sized 0 because there are no attributes, so the set stays empty and reset only clears it.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(0);

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the state at adding time that both validation calls in binding compare against.
    addWithDebugValidation(controller);
  }

  @Override
  protected LoadingView buildView(ViewGroup parent) {
    LoadingView v = new LoadingView(parent.getContext());
    // Unlike the header and section views, the loading view matches its parent's height as well as
    // its width.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.MATCH_PARENT));
    return v;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final LoadingView object,
      final int position) {
    // Reports any change made after adding and before this bind, such as a listener set late.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(LoadingView object) {
    super.bind(object);
  }

  @Override
  public void bind(LoadingView object, EpoxyModel previousModel) {
    // There is nothing to diff, so the mismatched-type path and the same-type path both end in the
    // base bind.
    if (!(previousModel instanceof LoadingViewModel_)) {
      bind(object);
      return;
    }
    super.bind(object);
  }

  @Override
  public void handlePostBind(final LoadingView object, int position) {
    // The listener gets this model, the view and the adapter position, and the second check then
    // catches any change it made to the model.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public LoadingViewModel_ onBind(OnModelBoundListener<LoadingViewModel_, LoadingView> listener) {
    // onMutation comes before the store, so if onMutation throws, the previous listener is kept;
    // the other listener setters use the same order.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(LoadingView object) {
    // The unbound listener is called after the base unbind, with the same view.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public LoadingViewModel_ onUnbind(OnModelUnboundListener<LoadingViewModel_, LoadingView> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, LoadingView object) {
    // The visibility-state listener hears of the change before the base model does.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public LoadingViewModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<LoadingViewModel_, LoadingView> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, LoadingView object) {
    // Passes both visible fractions and both pixel sizes on unchanged, then calls the base
    // handler.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public LoadingViewModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<LoadingViewModel_, LoadingView> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public LoadingViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public LoadingViewModel_ id(@android.support.annotation.Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public LoadingViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public LoadingViewModel_ id(@android.support.annotation.Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public LoadingViewModel_ id(@android.support.annotation.Nullable CharSequence key1,
      @android.support.annotation.Nullable CharSequence... key2s) {
    super.id(key1, key2s);
    return this;
  }

  @Override
  public LoadingViewModel_ id(@android.support.annotation.Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public LoadingViewModel_ layout(@LayoutRes int layoutRes) {
    // Refuses any layout id because the view is built in buildView; getDefaultLayout refuses in
    // the same way.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public LoadingViewModel_ spanSizeOverride(
      @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public LoadingViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public LoadingViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public LoadingViewModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Takes every span, for example 4 in a 4-span grid, so the loader covers the full row width.
    return totalSpanCount;
  }

  @LayoutRes
  @Override
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public LoadingViewModel_ reset() {
    // Clears all listeners and the bit set before the base reset, so a reset model starts with no
    // listeners, as a new one does.
    this.onModelBoundListener_epoxyGeneratedModel = null;
    this.onModelUnboundListener_epoxyGeneratedModel = null;
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.assignedAttributes_epoxyGeneratedModel.clear();
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof LoadingViewModel_)) return false;
    if (!super.equals(o)) return false;
    LoadingViewModel_ that = (LoadingViewModel_) o;
    // Listeners are compared only by whether they are set. Two models holding different non-null
    // listeners are equal, so swapping a listener alone does not show as a change.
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
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Adds 1 or 0 per listener to match equals. With a base hash of 1 and only the unbound
    // listener set, the result is 31*(31*(31*(31*1+0)+1)+0)+0 = 924482.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // There are no attributes to list, so the braces are empty before the base description.
    return "LoadingViewModel_{"
        + "}" + super.toString();
  }

  @Override
  protected int getViewType() {
    // Returns 0 instead of a layout id because both layout methods throw.
    return 0;
  }
}
