/*
 * Describes a full-width header row for an Epoxy list, backed by a GiftDialogHeaderView built in
 * code rather than inflated from a layout. The model carries no data attributes of its own, so
 * binding only defers to EpoxyModel. Four optional listener fields are hooked into the bind,
 * unbind and visibility callbacks. The chainable setters call onMutation before storing a
 * listener, and handlePreBind and handlePostBind check that the model's state is unchanged since
 * it was added, so all configuration must finish before addTo. equals and hashCode look only at
 * whether each listener is set, not at which one.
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

public class GiftDialogHeaderViewModel_ extends EpoxyModel<GiftDialogHeaderView>
    implements GeneratedModel<GiftDialogHeaderView>, GiftDialogHeaderViewModelBuilder {
  /**
   * Each listener field stays null until its setter is called; every callback skips a null
   * listener, and reset sets all four back to null.
   */
  private OnModelBoundListener<GiftDialogHeaderViewModel_, GiftDialogHeaderView> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<GiftDialogHeaderViewModel_, GiftDialogHeaderView> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<GiftDialogHeaderViewModel_, GiftDialogHeaderView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<GiftDialogHeaderViewModel_, GiftDialogHeaderView> onModelVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * Tracks which attributes were assigned; this model declares none, so nothing sets a bit and
   * only reset touches it.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(0);

  /**
   * Registers with the controller and then runs the base class's debug check; there is no required
   * attribute to verify here.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Creates the view from the parent's context, sized to wrap its content in both width and
   * height.
   */
  @Override
  protected GiftDialogHeaderView buildView(ViewGroup parent) {
    GiftDialogHeaderView v = new GiftDialogHeaderView(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final GiftDialogHeaderView view,
      final int position) {
    // Fails if the model was changed between being added and this bind at the given position.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(GiftDialogHeaderView view) {
    super.bind(view);

  }

  /**
   * A previous model of another type falls back to the plain bind; with a previous model of this
   * type there is no attribute to diff, so both paths end up doing only the base bind.
   */
  @Override
  public void bind(GiftDialogHeaderView view, EpoxyModel previousModel) {
    if (!(previousModel instanceof GiftDialogHeaderViewModel_)) {
      bind(view);
      return;
    }
    GiftDialogHeaderViewModel_ that = (GiftDialogHeaderViewModel_) previousModel;
    super.bind(view);

  }

  /**
   * The bound listener runs before the check, so a listener that mutates this model makes the
   * check fail for this bind.
   */
  @Override
  public void handlePostBind(final GiftDialogHeaderView view, final int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, view, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Calls onMutation first so the base class sees the change before the listener is stored, and
   * returns this model for chaining.
   */
  @Override
  public GiftDialogHeaderViewModel_ onBind(
      OnModelBoundListener<GiftDialogHeaderViewModel_, GiftDialogHeaderView> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The base unbind runs first, then the unbound listener, if one is set.
   */
  @Override
  public void unbind(GiftDialogHeaderView view) {
    super.unbind(view);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, view);
    }
  }

  @Override
  public GiftDialogHeaderViewModel_ onUnbind(
      OnModelUnboundListener<GiftDialogHeaderViewModel_, GiftDialogHeaderView> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The listener sees the new state before the base class handles it.
   */
  @Override
  public void onVisibilityStateChanged(int visibilityState, GiftDialogHeaderView view) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, view, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, view);
  }

  @Override
  public GiftDialogHeaderViewModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<GiftDialogHeaderViewModel_, GiftDialogHeaderView> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The listener receives the visible percentages and pixel sizes before the base class handles
   * them.
   */
  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, GiftDialogHeaderView view) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
  }

  @Override
  public GiftDialogHeaderViewModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<GiftDialogHeaderViewModel_, GiftDialogHeaderView> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Each id overload forwards to the base class and returns this model typed as
   * GiftDialogHeaderViewModel_ so calls can be chained.
   */
  @Override
  public GiftDialogHeaderViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public GiftDialogHeaderViewModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public GiftDialogHeaderViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public GiftDialogHeaderViewModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public GiftDialogHeaderViewModel_ id(@Nullable CharSequence key1, @Nullable CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public GiftDialogHeaderViewModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  /**
   * Always throws, because the view comes from buildView and no layout resource is used.
   */
  @Override
  public GiftDialogHeaderViewModel_ layout(@LayoutRes int layoutRes) {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public GiftDialogHeaderViewModel_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public GiftDialogHeaderViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public GiftDialogHeaderViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public GiftDialogHeaderViewModel_ hide() {
    super.hide();
    return this;
  }

  /**
   * Spans the whole row: in a grid with 3 spans it returns 3, whatever the position or item count.
   */
  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }

  /**
   * Always throws, for the same reason as layout.
   */
  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  protected int getViewType() {
    return 0;
  }

  /**
   * Drops all four listeners and the assignment bits before the base reset, returning the model to
   * its unconfigured state.
   */
  @Override
  public GiftDialogHeaderViewModel_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    super.reset();
    return this;
  }

  /**
   * Listeners are compared only by whether they are set, so two models holding different non-null
   * bound listeners are still equal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof GiftDialogHeaderViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    GiftDialogHeaderViewModel_ that = (GiftDialogHeaderViewModel_) o;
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

  /**
   * Mirrors equals: each listener adds 1 if set and 0 if not. With base hash h and only the bound
   * listener set, the result is (31h+1)*29791, since the last three steps each multiply by 31 and
   * add 0; int arithmetic wraps on overflow.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    return result;
  }

  /**
   * Prints empty braces because the model has no fields, then appends the base class's
   * description.
   */
  @Override
  public String toString() {
    return "GiftDialogHeaderViewModel_{"
        + "}"
        + super.toString();
  }
}
