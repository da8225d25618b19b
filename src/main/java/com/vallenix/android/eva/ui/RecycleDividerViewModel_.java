/*
 * Describes one full-width divider row for an Epoxy list. The setters record height, color and
 * horizontal margin, buildView creates the RecycleDividerView in code, and bind pushes the stored
 * values onto it. Epoxy calls handlePreBind, then bind, then handlePostBind, and later unbind. The
 * pre- and post-bind hooks re-check that the model was not changed after it was added to a
 * controller. The listener fields and the three attributes are the state shared by the setters,
 * the lifecycle hooks, equals, hashCode and reset.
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
 * Model for a RecycleDividerView: height and horizontal margin in pixels, and a color value.
 */
public class RecycleDividerViewModel_ extends EpoxyModel<RecycleDividerView> implements GeneratedModel<RecycleDividerView>, RecycleDividerViewModelBuilder {
  /**
   * These are optional callbacks, and null means none. Each is set only through its builder
   * method, invoked from the matching lifecycle hook, and cleared by reset.
   */
  private OnModelBoundListener<RecycleDividerViewModel_, RecycleDividerView> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<RecycleDividerViewModel_, RecycleDividerView> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<RecycleDividerViewModel_, RecycleDividerView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<RecycleDividerViewModel_, RecycleDividerView> onModelVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * Marks which attributes were set: bit 0 for height, bit 1 for color and bit 2 for horMargin.
   * Each setter sets its bit, and reset clears every bit.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(3);
  /**
   * These values are pushed to the view in bind. Each stays 0 until its setter runs, and reset
   * returns it to 0.
   */
  private int height_int = 0;
  private int color_int = 0;
  private int horMargin_int = 0;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  protected RecycleDividerView buildView(ViewGroup parent) {
    RecycleDividerView v = new RecycleDividerView(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final RecycleDividerView object,
      final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(RecycleDividerView object) {
    super.bind(object);
    object.setHeight(height_int);
    object.setColor(color_int);
    object.setHorMargin(horMargin_int);
  }

  @Override
  public void bind(RecycleDividerView object, EpoxyModel previousModel) {
    if (!(previousModel instanceof RecycleDividerViewModel_)) {
      bind(object);
      return;
    }
    RecycleDividerViewModel_ that = (RecycleDividerViewModel_) previousModel;
    super.bind(object);
    if (height_int != that.height_int) {
      object.setHeight(height_int);
    }
    if (color_int != that.color_int) {
      object.setColor(color_int);
    }
    if (horMargin_int != that.horMargin_int) {
      object.setHorMargin(horMargin_int);
    }
  }

  @Override
  public void handlePostBind(final RecycleDividerView object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public RecycleDividerViewModel_ onBind(OnModelBoundListener<RecycleDividerViewModel_, RecycleDividerView> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(RecycleDividerView object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public RecycleDividerViewModel_ onUnbind(OnModelUnboundListener<RecycleDividerViewModel_, RecycleDividerView> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, RecycleDividerView object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public RecycleDividerViewModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<RecycleDividerViewModel_, RecycleDividerView> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, RecycleDividerView object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public RecycleDividerViewModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<RecycleDividerViewModel_, RecycleDividerView> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public RecycleDividerViewModel_ height(int height) {
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.height_int = height;
    return this;
  }

  public int height() {
    return height_int;
  }

  @Override
  public RecycleDividerViewModel_ color(int color) {
    assignedAttributes_epoxyGeneratedModel.set(1);
    onMutation();
    this.color_int = color;
    return this;
  }

  public int color() {
    return color_int;
  }

  @Override
  public RecycleDividerViewModel_ horMargin(int horMargin) {
    assignedAttributes_epoxyGeneratedModel.set(2);
    onMutation();
    this.horMargin_int = horMargin;
    return this;
  }

  public int horMargin() {
    return horMargin_int;
  }

  @Override
  public RecycleDividerViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public RecycleDividerViewModel_ id(@android.support.annotation.Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public RecycleDividerViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public RecycleDividerViewModel_ id(@android.support.annotation.Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public RecycleDividerViewModel_ id(@android.support.annotation.Nullable CharSequence key1,
      @android.support.annotation.Nullable CharSequence... key2s) {
    super.id(key1, key2s);
    return this;
  }

  @Override
  public RecycleDividerViewModel_ id(@android.support.annotation.Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public RecycleDividerViewModel_ layout(@LayoutRes int layoutRes) {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public RecycleDividerViewModel_ spanSizeOverride(
      @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public RecycleDividerViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public RecycleDividerViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public RecycleDividerViewModel_ hide() {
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
  public RecycleDividerViewModel_ reset() {
    this.onModelBoundListener_epoxyGeneratedModel = null;
    this.onModelUnboundListener_epoxyGeneratedModel = null;
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.assignedAttributes_epoxyGeneratedModel.clear();
    this.height_int = 0;
    this.color_int = 0;
    this.horMargin_int = 0;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof RecycleDividerViewModel_)) return false;
    if (!super.equals(o)) return false;
    RecycleDividerViewModel_ that = (RecycleDividerViewModel_) o;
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
    if (height_int != that.height_int) {
      return false;
    }
    if (color_int != that.color_int) {
      return false;
    }
    if (horMargin_int != that.horMargin_int) {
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
    result = 31 * result + height_int;
    result = 31 * result + color_int;
    result = 31 * result + horMargin_int;
    return result;
  }

  @Override
  public String toString() {
    return "RecycleDividerViewModel_{"
        + "height_int=" + height_int
        + ", color_int=" + color_int
        + ", horMargin_int=" + horMargin_int
        + "}" + super.toString();
  }

  @Override
  protected int getViewType() {
    return 0;
  }
}
