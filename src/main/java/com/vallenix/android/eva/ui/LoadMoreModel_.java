/*
 * Epoxy model for the LoadMore footer view, which is made in code. It carries a retry flag, an
 * optional click callback and four optional lifecycle listeners. bind copies the flag and the
 * callback onto the view, either in full or only where they differ from the previous model, and
 * unbind takes the callback off the view. Every setter calls onMutation() before it stores its
 * value. equals and hashCode compare the flag by value and the callbacks by presence, and Epoxy's
 * diffing uses them to decide whether the footer needs a rebind.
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

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.Nullable;

/**
 * Model for the LoadMore footer: retry (bit 0) and the click callback (bit 1).
 */
public class LoadMoreModel_ extends EpoxyModel<LoadMore> implements GeneratedModel<LoadMore>, LoadMoreModelBuilder {
  private OnModelBoundListener<LoadMoreModel_, LoadMore> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<LoadMoreModel_, LoadMore> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<LoadMoreModel_, LoadMore> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<LoadMoreModel_, LoadMore> onModelVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * Marked by retry() and onClick() when they are called; only reset() clears them.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(2);
  /**
   * Stays false until retry(true). A diff bind passes it to the view only when it changed; e.g. a
   * previous false and a current true sends true.
   */
  private boolean retry_boolean = false;
  @Nullable
  private Function0<Unit> onClick_Function0 = null;

  /**
   * Adds the model first, then records its state so handlePreBind and handlePostBind can tell
   * whether it changed afterwards.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Makes a LoadMore in code that spans the parent's width and is as tall as its content; margin
   * layout params let the parent apply margins.
   */
  @Override
  protected LoadMore buildView(ViewGroup parent) {
    LoadMore v = new LoadMore(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
    return v;
  }

  /**
   * Fails the bind if the model's state no longer matches what was recorded in addTo, meaning a
   * setter ran after the model was added.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final LoadMore object,
      final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * Full bind: retry is set before the callback.
   */
  @Override
  public void bind(LoadMore object) {
    super.bind(object);
    object.setRetry(retry_boolean);
    object.setOnClick(onClick_Function0);
  }

  /**
   * When the previous model is of another type, everything is set. Otherwise retry is set only
   * when its value differs, and the callback only when one side is null and the other is not.
   */
  @Override
  public void bind(LoadMore object, EpoxyModel previousModel) {
    if (!(previousModel instanceof LoadMoreModel_)) {
      bind(object);
      return;
    }
    LoadMoreModel_ that = (LoadMoreModel_) previousModel;
    super.bind(object);
    if (retry_boolean != that.retry_boolean) {
      object.setRetry(retry_boolean);
    }
    if ((onClick_Function0 == null) != (that.onClick_Function0 == null)) {
      object.setOnClick(onClick_Function0);
    }
  }

  /**
   * The bound listener runs first, so the check that follows also catches a listener that changed
   * the model.
   */
  @Override
  public void handlePostBind(final LoadMore object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public LoadMoreModel_ onBind(OnModelBoundListener<LoadMoreModel_, LoadMore> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(LoadMore object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
    // Cleared after the unbind listener has run, so a recycled footer keeps no click handler from
    // this model.
    object.setOnClick((Function0<Unit>) null);
  }

  @Override
  public LoadMoreModel_ onUnbind(OnModelUnboundListener<LoadMoreModel_, LoadMore> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * This model's listener sees the new state before the base class handles it.
   */
  @Override
  public void onVisibilityStateChanged(int visibilityState, LoadMore object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public LoadMoreModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<LoadMoreModel_, LoadMore> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Same order as above: this model's listener first, then the base class.
   */
  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, LoadMore object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public LoadMoreModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<LoadMoreModel_, LoadMore> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Bit 0 is set before onMutation(), so a rejected change leaves the bit set but the flag
   * unchanged.
   */
  @Override
  public LoadMoreModel_ retry(boolean retry) {
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.retry_boolean = retry;
    return this;
  }

  /**
   * Returns false when retry was never set or after reset().
   */
  public boolean retry() {
    return retry_boolean;
  }

  /**
   * Null is accepted. bind and equals only see whether a callback is present, so one non-null
   * callback in place of another does not count as a change for them.
   */
  @Override
  public LoadMoreModel_ onClick(@Nullable Function0<Unit> onClick) {
    assignedAttributes_epoxyGeneratedModel.set(1);
    onMutation();
    this.onClick_Function0 = onClick;
    return this;
  }

  @Nullable
  public Function0<Unit> onClick() {
    return onClick_Function0;
  }

  /**
   * The id overloads pass straight to EpoxyModel and return LoadMoreModel_, so chained calls keep
   * this class's setters.
   */
  @Override
  public LoadMoreModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public LoadMoreModel_ id(@android.support.annotation.Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public LoadMoreModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public LoadMoreModel_ id(@android.support.annotation.Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public LoadMoreModel_ id(@android.support.annotation.Nullable CharSequence key1,
      @android.support.annotation.Nullable CharSequence... key2s) {
    super.id(key1, key2s);
    return this;
  }

  @Override
  public LoadMoreModel_ id(@android.support.annotation.Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  /**
   * Always throws, because LoadMore is made in code by buildView.
   */
  @Override
  public LoadMoreModel_ layout(@LayoutRes int layoutRes) {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public LoadMoreModel_ spanSizeOverride(
      @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  /**
   * show, show(boolean) and hide only forward to EpoxyModel and return this model.
   */
  @Override
  public LoadMoreModel_ show() {
    super.show();
    return this;
  }

  @Override
  public LoadMoreModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public LoadMoreModel_ hide() {
    super.hide();
    return this;
  }

  /**
   * Returns the whole span count, e.g. 2 in a two-span grid, so the footer always fills its row.
   */
  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }

  /**
   * Throws for the same reason as layout().
   */
  @LayoutRes
  @Override
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  /**
   * Returns every field to its declared starting value and clears the bits, then resets the base
   * class.
   */
  @Override
  public LoadMoreModel_ reset() {
    this.onModelBoundListener_epoxyGeneratedModel = null;
    this.onModelUnboundListener_epoxyGeneratedModel = null;
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.assignedAttributes_epoxyGeneratedModel.clear();
    this.retry_boolean = false;
    this.onClick_Function0 = null;
    super.reset();
    return this;
  }

  /**
   * Base-class state is compared first, then the flag by value, then the listeners and onClick
   * only by whether each one is set.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof LoadMoreModel_)) return false;
    if (!super.equals(o)) return false;
    LoadMoreModel_ that = (LoadMoreModel_) o;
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
    if (retry_boolean != that.retry_boolean) {
      return false;
    }
    if ((onClick_Function0 == null) != (that.onClick_Function0 == null)) {
      return false;
    }
    return true;
  }

  /**
   * Same rules as equals. Worked example: with equal base hashes and nothing else set, retry true
   * and retry false end 31 apart, because the flag's term is multiplied by 31 once more at the
   * onClick step.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (retry_boolean ? 1 : 0);
    result = 31 * result + (onClick_Function0 != null ? 1 : 0);
    return result;
  }

  /**
   * Prints only retry_boolean, then the base class's text.
   */
  @Override
  public String toString() {
    return "LoadMoreModel_{"
        + "retry_boolean=" + retry_boolean
        + "}" + super.toString();
  }

  @Override
  protected int getViewType() {
    return 0;
  }
}
