/*
 * Describes one list row shown by a DownloadView inside an Epoxy controller. Callers set a
 * required DownloadState and an optional click callback through chained setters, then add the
 * model to a controller. Each setter records its attribute in assignedAttributes and calls
 * onMutation before storing the value, and addTo rejects the model if state was never set. When
 * the row is shown, bind pushes both values into the view, or only the changed ones when it has a
 * previous model of this class. unbind detaches the callback. equals and hashCode compare state by
 * value but compare listeners and the callback only by whether they are set.
 */
package com.vallenix.android.eva.mission.view;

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

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DownloadViewModel_ extends EpoxyModel<DownloadView> implements GeneratedModel<DownloadView>, DownloadViewModelBuilder {
  private OnModelBoundListener<DownloadViewModel_, DownloadView> onModelBoundListener;
  private OnModelUnboundListener<DownloadViewModel_, DownloadView> onModelUnboundListener;
  private OnModelVisibilityStateChangedListener<DownloadViewModel_, DownloadView> onModelVisibilityStateChangedListener;
  private OnModelVisibilityChangedListener<DownloadViewModel_, DownloadView> onModelVisibilityChangedListener;
  /**
   * Bit 0 marks that state was set and bit 1 that onDownloadClick was set. Only bit 0 is ever
   * checked, in addTo, and reset clears both.
   */
  private final BitSet assignedAttributes = new BitSet(2);

  @NotNull
  private DownloadView.DownloadState state;

  @Nullable
  private Function0<Unit> onDownloadClick = null;

  @Override
  public void addTo(EpoxyController controller) {
    // The state check runs after the base add and debug validation, so a model with no state is
    // added and then rejected with IllegalStateException.
    super.addTo(controller);
    addWithDebugValidation(controller);
    if (!assignedAttributes.get(0)) {
      throw new IllegalStateException("A value is required for setState");
    }
  }

  @Override
  protected DownloadView buildView(ViewGroup parent) {
    // The view is built in code from the parent's Context, which is why layout and
    // getDefaultLayout throw. Width fills the parent and height wraps the content.
    DownloadView v = new DownloadView(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, DownloadView object, int position) {
    // Fails the bind if any setter ran between adding the model to the controller and binding it.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(DownloadView object) {
    super.bind(object);
    // A full bind always pushes both values, the callback first and then the state.
    object.setOnDownloadClick(onDownloadClick);
    object.setState(state);
  }

  @Override
  public void bind(DownloadView object, EpoxyModel previousModel) {
    // With no previous model of this class there is nothing to diff against, so this falls back to
    // a full bind.
    if (!(previousModel instanceof DownloadViewModel_)) {
      bind(object);
      return;
    }
    DownloadViewModel_ that = (DownloadViewModel_) previousModel;
    super.bind(object);
    // The callback is compared only by nullity. Only a change between null and non-null reaches
    // the view here; a different non-null callback is not reapplied.
    if ((onDownloadClick == null) != (that.onDownloadClick == null)) {
      object.setOnDownloadClick(onDownloadClick);
    }
    // State is compared with null-safe equals. For example, if both models hold equal states,
    // setState is skipped; otherwise the new state is pushed.
    if (state != null ? !state.equals(that.state) : that.state != null) {
      object.setState(state);
    }
  }

  @Override
  public void handlePostBind(final DownloadView object, int position) {
    // The bound listener runs after bind, then the model is checked again, so a setter called from
    // bind or the listener is reported.
    if (onModelBoundListener != null) {
      onModelBoundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public DownloadViewModel_ onBind(
      OnModelBoundListener<DownloadViewModel_, DownloadView> listener) {
    // onMutation runs before the assignment so the base class can catch a change made after the
    // model was added. Every setter below follows the same order.
    onMutation();
    this.onModelBoundListener = listener;
    return this;
  }

  @Override
  public void unbind(DownloadView object) {
    super.unbind(object);
    if (onModelUnboundListener != null) {
      onModelUnboundListener.onModelUnbound(this, object);
    }
    // The callback is cleared from the view after the unbound listener has run. The state already
    // on the view is left in place.
    object.setOnDownloadClick((Function0<Unit>) null);
  }

  @Override
  public DownloadViewModel_ onUnbind(
      OnModelUnboundListener<DownloadViewModel_, DownloadView> listener) {
    onMutation();
    this.onModelUnboundListener = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, DownloadView object) {
    // The model's listener sees the new visibility state before the base class handles it.
    if (onModelVisibilityStateChangedListener != null) {
      onModelVisibilityStateChangedListener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public DownloadViewModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<DownloadViewModel_, DownloadView> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, DownloadView object) {
    if (onModelVisibilityChangedListener != null) {
      onModelVisibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public DownloadViewModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<DownloadViewModel_, DownloadView> listener) {
    onMutation();
    this.onModelVisibilityChangedListener = listener;
    return this;
  }

  @Override
  public DownloadViewModel_ state(@NotNull DownloadView.DownloadState state) {
    // Null is rejected at runtime despite the annotation. Since reset clears bit 0 together with
    // state, bit 0 set always means state is non-null.
    if (state == null) {
      throw new IllegalArgumentException("state cannot be null");
    }
    assignedAttributes.set(0);
    onMutation();
    this.state = state;
    return this;
  }

  @NotNull
  public DownloadView.DownloadState state() {
    return state;
  }

  @Override
  public DownloadViewModel_ onDownloadClick(@Nullable Function0<Unit> onDownloadClick) {
    // Unlike state, a null callback is accepted and still counts as assigned.
    assignedAttributes.set(1);
    onMutation();
    this.onDownloadClick = onDownloadClick;
    return this;
  }

  @Nullable
  public Function0<Unit> onDownloadClick() {
    return onDownloadClick;
  }

  @Override
  public DownloadViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public DownloadViewModel_ id(@android.support.annotation.Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public DownloadViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public DownloadViewModel_ id(@android.support.annotation.Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public DownloadViewModel_ id(@android.support.annotation.Nullable CharSequence key1,
      @android.support.annotation.Nullable CharSequence... key2s) {
    super.id(key1, key2s);
    return this;
  }

  @Override
  public DownloadViewModel_ id(@android.support.annotation.Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public DownloadViewModel_ layout(@LayoutRes int arg0) {
    // Views come from buildView, so any layout resource is refused.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public DownloadViewModel_ spanSizeOverride(@android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // The row always takes the whole width. With 3 spans per row this returns 3, whatever the
    // position or item count.
    return totalSpanCount;
  }

  @Override
  public DownloadViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public DownloadViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public DownloadViewModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  protected int getViewType() {
    return 0;
  }

  @Override
  public DownloadViewModel_ reset() {
    // Returns the model to its unconfigured state, so addTo fails again until state is set anew.
    onModelBoundListener = null;
    onModelUnboundListener = null;
    onModelVisibilityStateChangedListener = null;
    onModelVisibilityChangedListener = null;
    assignedAttributes.clear();
    state = null;

    onDownloadClick = null;

    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof DownloadViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    DownloadViewModel_ that = (DownloadViewModel_) o;
    // Listeners and the callback count only by presence, so two models that differ only in which
    // lambda instance they hold are equal.
    if ((onModelBoundListener == null) != (that.onModelBoundListener == null)) {
      return false;
    }
    if ((onModelUnboundListener == null) != (that.onModelUnboundListener == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener == null) != (that.onModelVisibilityStateChangedListener == null)) {
      return false;
    }
    if ((onModelVisibilityChangedListener == null) != (that.onModelVisibilityChangedListener == null)) {
      return false;
    }
    if (state != null ? !state.equals(that.state) : that.state != null) {
      return false;
    }
    if ((onDownloadClick == null) != (that.onDownloadClick == null)) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals: each listener and the callback adds 1 if set and 0 if not. For example, with
    // only state set, a super hash h and a state hash s, the steps give 31^6·h + 31·s, wrapping on
    // int overflow.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (state != null ? state.hashCode() : 0);
    result = 31 * result + (onDownloadClick != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // onDownloadClick is left out; only state and the base model's text appear.
    return "DownloadViewModel_{"
        + "state_DownloadState=" + state
        + "}"
        + super.toString();
  }
}
