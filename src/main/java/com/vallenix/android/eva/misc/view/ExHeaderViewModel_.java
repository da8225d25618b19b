/*
 * Describes a full-width list item for an Epoxy list that shows a current age and a birthday in an
 * ExHeaderView built in code rather than from a layout resource. Callers set the two text values
 * and any of four lifecycle listeners through chained setters, then add the model to an
 * EpoxyController. When the item is bound, the values are pushed to the view; when a previous
 * model is given, only the values that differ are pushed. equals and hashCode cover both values
 * and whether each listener is set, so the list can tell when the item needs rebinding.
 */
package com.vallenix.android.eva.misc.view;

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

public class ExHeaderViewModel_ extends EpoxyModel<ExHeaderView>
    implements GeneratedModel<ExHeaderView>, ExHeaderViewModelBuilder {
  /**
   * Bit 0 is set when birthday is assigned and bit 1 when currentAge is; reset clears both.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(2);
  private OnModelBoundListener<ExHeaderViewModel_, ExHeaderView> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<ExHeaderViewModel_, ExHeaderView> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<ExHeaderViewModel_, ExHeaderView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<ExHeaderViewModel_, ExHeaderView> onModelVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * Both text values may stay null, and bind then passes null on to the view.
   */
  @Nullable
  private CharSequence birthday;
  @Nullable
  private CharSequence currentAge;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the model's current state so the checks in handlePreBind and handlePostBind can
    // detect later changes.
    addWithDebugValidation(controller);
  }

  @Override
  protected ExHeaderView buildView(ViewGroup parent) {
    ExHeaderView v = new ExHeaderView(parent.getContext());
    // Matches the parent's width and wraps its content height; MarginLayoutParams lets the parent
    // apply margins.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final ExHeaderView view, final int position) {
    // Fails if a setter changed the model after addTo, because the list would then show data it
    // never compared.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(ExHeaderView view) {
    super.bind(view);
    // Pushes both values every time; currentAge is set before birthday, the same order the diffing
    // overload uses.
    view.setCurrentAge(currentAge);
    view.setBirthday(birthday);
  }

  @Override
  public void bind(ExHeaderView view, EpoxyModel previousModel) {
    // With no previous model of this type there is nothing to compare against, so a full bind is
    // done.
    if (!(previousModel instanceof ExHeaderViewModel_)) {
      bind(view);
      return;
    }
    ExHeaderViewModel_ that = (ExHeaderViewModel_) previousModel;
    super.bind(view);
    // Null-safe comparison. Previous "30" and new "31" calls setCurrentAge, as does null on one
    // side only. Equal values skip the call.
    if ((currentAge != null ? !currentAge.equals(that.currentAge) : that.currentAge != null)) {
      view.setCurrentAge(currentAge);
    }
    // Same rule for birthday: the view is touched only when the value changed.
    if ((birthday != null ? !birthday.equals(that.birthday) : that.birthday != null)) {
      view.setBirthday(birthday);
    }
  }

  @Override
  public void handlePostBind(final ExHeaderView view, final int position) {
    // The bound listener runs first, then the state is checked again, so a listener that alters
    // the model during bind is caught.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, view, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Register a listener that will be called when this model is bound to a view.
   * <p>
   * You may clear the listener by setting a null value, or by calling {@link #reset()}
   */
  @Override
  public ExHeaderViewModel_ onBind(
      OnModelBoundListener<ExHeaderViewModel_, ExHeaderView> listener) {
    // onMutation runs before the field is assigned, so a model that may no longer change can be
    // rejected before it is altered.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(ExHeaderView view) {
    // The base unbind runs before the unbound listener is told.
    super.unbind(view);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, view);
    }
  }

  /**
   * Register a listener that will be called when this model is unbound from a view.
   * <p>
   * You may clear the listener by setting a null value, or by calling {@link #reset()}
   */
  @Override
  public ExHeaderViewModel_ onUnbind(
      OnModelUnboundListener<ExHeaderViewModel_, ExHeaderView> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, ExHeaderView view) {
    // The listener is told before the base class handles the change; onVisibilityChanged below
    // keeps the same order.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, view, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, view);
  }

  /**
   * Register a listener that will be called when the model's visibility state changes.
   * <p>
   * You may clear the listener by setting a null value, or by calling {@link #reset()}
   */
  @Override
  public ExHeaderViewModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<ExHeaderViewModel_, ExHeaderView> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, ExHeaderView view) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
  }

  /**
   * Register a listener that will be called when this model's visibility changes.
   * <p>
   * You may clear the listener by setting a null value, or by calling {@link #reset()}
   */
  @Override
  public ExHeaderViewModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<ExHeaderViewModel_, ExHeaderView> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public ExHeaderViewModel_ birthday(@Nullable CharSequence birthday) {
    // Marks bit 0 before onMutation; passing null still counts as assigned.
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.birthday = birthday;
    return this;
  }

  @Nullable
  public CharSequence birthday() {
    return birthday;
  }

  @Override
  public ExHeaderViewModel_ currentAge(@Nullable CharSequence currentAge) {
    // Marks bit 1. As with birthday, null counts as assigned.
    assignedAttributes_epoxyGeneratedModel.set(1);
    onMutation();
    this.currentAge = currentAge;
    return this;
  }

  @Nullable
  public CharSequence currentAge() {
    return currentAge;
  }

  @Override
  public ExHeaderViewModel_ id(long id) {
    // Each id overload delegates to the base and returns this, so chained calls keep this concrete
    // type.
    super.id(id);
    return this;
  }

  @Override
  public ExHeaderViewModel_ id(@android.support.annotation.Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ExHeaderViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public ExHeaderViewModel_ id(@android.support.annotation.Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ExHeaderViewModel_ id(@android.support.annotation.Nullable CharSequence key1,
      @android.support.annotation.Nullable CharSequence... keys2) {
    super.id(key1, keys2);
    return this;
  }

  @Override
  public ExHeaderViewModel_ id(@android.support.annotation.Nullable CharSequence key, long id2) {
    super.id(key, id2);
    return this;
  }

  @Override
  public ExHeaderViewModel_ layout(@LayoutRes int layoutRes) {
    // Views come from buildView, so setting a layout resource always throws.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public ExHeaderViewModel_ spanSizeOverride(
      @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public ExHeaderViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public ExHeaderViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ExHeaderViewModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Always spans the whole row: with 3 spans per row it returns 3, whatever the position or item
    // count.
    return totalSpanCount;
  }

  @LayoutRes
  @Override
  protected int getDefaultLayout() {
    // There is no layout resource to return, so this always throws.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public ExHeaderViewModel_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    // Clears all four listeners, the assigned bits and both values before the base reset, leaving
    // the model as if newly made.
    assignedAttributes_epoxyGeneratedModel.clear();
    this.birthday = null;
    this.currentAge = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof ExHeaderViewModel_)) return false;
    if (!super.equals(o)) return false;
    ExHeaderViewModel_ that = (ExHeaderViewModel_) o;
    // Listeners are compared only by whether they are set, not by identity, so two models with
    // different bound listeners can still be equal.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) return false;
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) return false;
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) return false;
    if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) return false;
    if (birthday != null ? !birthday.equals(that.birthday) : that.birthday != null) return false;
    if (currentAge != null ? !currentAge.equals(that.currentAge) : that.currentAge != null) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each listener adds 1 when set and 0 when not, matching the presence-only rule in equals.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (birthday != null ? birthday.hashCode() : 0);
    result = 31 * result + (currentAge != null ? currentAge.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Lists only the two text values; the listeners are left out.
    return "ExHeaderViewModel_{" +
        "birthday_CharSequence=" + birthday +
        ", currentAge_CharSequence=" + currentAge +
        "}" + super.toString();
  }

  @Override
  protected int getViewType() {
    // Returns 0 rather than a layout id, because this model has no layout resource.
    return 0;
  }
}
