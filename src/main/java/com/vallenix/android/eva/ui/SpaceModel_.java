/*
 * Describes a blank full-width Space row of a set height for an Epoxy list. layoutHeight records
 * the value, buildView creates the Space in code, and bind passes the height to it. Epoxy calls
 * handlePreBind, then bind, then handlePostBind, and later unbind. The pre- and post-bind hooks
 * check that the model was not changed after it was added to a controller. The four optional
 * listeners and the height are the state shared by the setters, the hooks, equals, hashCode and
 * reset.
 */
package com.vallenix.android.eva.ui;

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
 * Model for a blank Space of a given height in pixels.
 */
public class SpaceModel_ extends EpoxyModel<Space> implements GeneratedModel<Space>, SpaceModelBuilder {
  /**
   * These are optional callbacks, and null means none. Each is set by its builder method, called
   * from the matching hook, and cleared by reset.
   */
  private OnModelBoundListener<SpaceModel_, Space> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<SpaceModel_, Space> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<SpaceModel_, Space> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<SpaceModel_, Space> onModelVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * Bit 0 marks that layoutHeight was set, and reset clears it.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(1);
  /**
   * This height is given to the Space on bind. It is 0 until set and returns to 0 after reset.
   */
  private int layoutHeight_int = 0;

  @Override
  public void addTo(EpoxyController controller) {
    // Adds through the base class and then with debug validation, so the pre- and post-bind hooks
    // can detect changes made after adding.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  protected Space buildView(ViewGroup parent) {
    Space v = new Space(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final Space object,
      final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(Space object) {
    super.bind(object);
    object.setLayoutHeight(layoutHeight_int);
  }

  @Override
  public void bind(Space object, EpoxyModel previousModel) {
    if (!(previousModel instanceof SpaceModel_)) {
      bind(object);
      return;
    }
    SpaceModel_ that = (SpaceModel_) previousModel;
    super.bind(object);
    if (layoutHeight_int != that.layoutHeight_int) {
      object.setLayoutHeight(layoutHeight_int);
    }
  }

  @Override
  public void handlePostBind(final Space object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public SpaceModel_ onBind(OnModelBoundListener<SpaceModel_, Space> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(Space object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public SpaceModel_ onUnbind(OnModelUnboundListener<SpaceModel_, Space> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, Space object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public SpaceModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<SpaceModel_, Space> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, Space object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public SpaceModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<SpaceModel_, Space> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public SpaceModel_ layoutHeight(int layoutHeight) {
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.layoutHeight_int = layoutHeight;
    return this;
  }

  public int layoutHeight() {
    return layoutHeight_int;
  }

  @Override
  public SpaceModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public SpaceModel_ id(@android.support.annotation.Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public SpaceModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public SpaceModel_ id(@android.support.annotation.Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public SpaceModel_ id(@android.support.annotation.Nullable CharSequence key1,
      @android.support.annotation.Nullable CharSequence... key2s) {
    super.id(key1, key2s);
    return this;
  }

  @Override
  public SpaceModel_ id(@android.support.annotation.Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public SpaceModel_ layout(@LayoutRes int layoutRes) {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public SpaceModel_ spanSizeOverride(
      @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public SpaceModel_ show() {
    super.show();
    return this;
  }

  @Override
  public SpaceModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public SpaceModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }

  @LayoutRes
  @Override
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public SpaceModel_ reset() {
    this.onModelBoundListener_epoxyGeneratedModel = null;
    this.onModelUnboundListener_epoxyGeneratedModel = null;
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.assignedAttributes_epoxyGeneratedModel.clear();
    this.layoutHeight_int = 0;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof SpaceModel_)) return false;
    if (!super.equals(o)) return false;
    SpaceModel_ that = (SpaceModel_) o;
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
    if (layoutHeight_int != that.layoutHeight_int) {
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
    result = 31 * result + layoutHeight_int;
    return result;
  }

  @Override
  public String toString() {
    return "SpaceModel_{"
        + "layoutHeight_int=" + layoutHeight_int
        + "}" + super.toString();
  }

  @Override
  protected int getViewType() {
    return 0;
  }
}
