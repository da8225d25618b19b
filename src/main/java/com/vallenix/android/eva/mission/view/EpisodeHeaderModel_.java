/*
 * Describes one list row shown by an EpisodeHeader inside an Epoxy controller, driven by a single
 * required Mission. Setters record the assignment in assignedAttributes and call onMutation before
 * storing the value, and addTo rejects the model if mission was never set. bind passes the mission
 * to the view, or passes it only when it differs from a previous model of this class. equals and
 * hashCode compare mission by value and the four listeners only by whether they are set.
 */
package com.vallenix.android.eva.mission.view;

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
import com.vallenix.android.eva.mission.data.Mission;

import java.util.BitSet;

import org.jetbrains.annotations.NotNull;

public class EpisodeHeaderModel_ extends EpoxyModel<EpisodeHeader> implements GeneratedModel<EpisodeHeader>, EpisodeHeaderModelBuilder {
  private OnModelBoundListener<EpisodeHeaderModel_, EpisodeHeader> onModelBoundListener;
  private OnModelUnboundListener<EpisodeHeaderModel_, EpisodeHeader> onModelUnboundListener;
  private OnModelVisibilityStateChangedListener<EpisodeHeaderModel_, EpisodeHeader> onModelVisibilityStateChangedListener;
  private OnModelVisibilityChangedListener<EpisodeHeaderModel_, EpisodeHeader> onModelVisibilityChangedListener;
  /**
   * Bit 0 marks that mission was set. It is checked in addTo and cleared by reset.
   */
  private final BitSet assignedAttributes = new BitSet(1);

  @NotNull
  private Mission mission;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    // The check comes after the base add and debug validation, so a model without a mission is
    // added and then rejected with IllegalStateException.
    if (!assignedAttributes.get(0)) {
      throw new IllegalStateException("A value is required for setMission");
    }
  }

  @Override
  protected EpisodeHeader buildView(ViewGroup parent) {
    // The view is built in code from the parent's Context, which is why layout and
    // getDefaultLayout throw. Width fills the parent and height wraps the content.
    EpisodeHeader v = new EpisodeHeader(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, EpisodeHeader object, int position) {
    // Fails the bind if any setter ran between adding the model and binding it.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(EpisodeHeader object) {
    super.bind(object);
    object.setMission(mission);
  }

  @Override
  public void bind(EpisodeHeader object, EpoxyModel previousModel) {
    // A previous model of another class gives nothing to diff against, so this falls back to a
    // full bind.
    if (!(previousModel instanceof EpisodeHeaderModel_)) {
      bind(object);
      return;
    }
    EpisodeHeaderModel_ that = (EpisodeHeaderModel_) previousModel;
    super.bind(object);
    // Null-safe equals: if the previous model held an equal Mission, setMission is skipped and the
    // view keeps what it has.
    if (mission != null ? !mission.equals(that.mission) : that.mission != null) {
      object.setMission(mission);
    }
  }

  @Override
  public void handlePostBind(final EpisodeHeader object, int position) {
    // The bound listener runs after bind, and the second check reports any setter called from bind
    // or the listener.
    if (onModelBoundListener != null) {
      onModelBoundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public EpisodeHeaderModel_ onBind(
      OnModelBoundListener<EpisodeHeaderModel_, EpisodeHeader> listener) {
    // onMutation precedes the assignment so the base class can catch a change made after the model
    // was added. The other setters follow the same order.
    onMutation();
    this.onModelBoundListener = listener;
    return this;
  }

  @Override
  public void unbind(EpisodeHeader object) {
    super.unbind(object);
    // Nothing is cleared on the view here; only the unbound listener, if any, is told.
    if (onModelUnboundListener != null) {
      onModelUnboundListener.onModelUnbound(this, object);
    }
  }

  @Override
  public EpisodeHeaderModel_ onUnbind(
      OnModelUnboundListener<EpisodeHeaderModel_, EpisodeHeader> listener) {
    onMutation();
    this.onModelUnboundListener = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, EpisodeHeader object) {
    if (onModelVisibilityStateChangedListener != null) {
      onModelVisibilityStateChangedListener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public EpisodeHeaderModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<EpisodeHeaderModel_, EpisodeHeader> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, EpisodeHeader object) {
    if (onModelVisibilityChangedListener != null) {
      onModelVisibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public EpisodeHeaderModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<EpisodeHeaderModel_, EpisodeHeader> listener) {
    onMutation();
    this.onModelVisibilityChangedListener = listener;
    return this;
  }

  @Override
  public EpisodeHeaderModel_ mission(@NotNull Mission mission) {
    // Null is rejected at runtime despite the annotation, so bit 0 set always means mission is
    // non-null.
    if (mission == null) {
      throw new IllegalArgumentException("mission cannot be null");
    }
    assignedAttributes.set(0);
    onMutation();
    this.mission = mission;
    return this;
  }

  @NotNull
  public Mission mission() {
    return mission;
  }

  @Override
  public EpisodeHeaderModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public EpisodeHeaderModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public EpisodeHeaderModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public EpisodeHeaderModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public EpisodeHeaderModel_ id(@Nullable CharSequence key1, @Nullable CharSequence... key2s) {
    super.id(key1, key2s);
    return this;
  }

  @Override
  public EpisodeHeaderModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public EpisodeHeaderModel_ layout(@LayoutRes int arg0) {
    // Views come from buildView, so any layout resource is refused.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public EpisodeHeaderModel_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // The header always takes the whole width. With 2 spans per row this returns 2, whatever the
    // position or item count.
    return totalSpanCount;
  }

  @Override
  public EpisodeHeaderModel_ show() {
    super.show();
    return this;
  }

  @Override
  public EpisodeHeaderModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public EpisodeHeaderModel_ hide() {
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
  public EpisodeHeaderModel_ reset() {
    // Returns the model to its unconfigured state, so addTo fails again until a mission is set.
    onModelBoundListener = null;
    onModelUnboundListener = null;
    onModelVisibilityStateChangedListener = null;
    onModelVisibilityChangedListener = null;
    assignedAttributes.clear();
    mission = null;

    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof EpisodeHeaderModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    EpisodeHeaderModel_ that = (EpisodeHeaderModel_) o;
    // Listeners count only by presence, so two models that differ only in which listener instance
    // they hold are equal.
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
    if (mission != null ? !mission.equals(that.mission) : that.mission != null) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals: each listener adds 1 if set and 0 if not. For example, with no listeners, a
    // super hash h and a mission hash m, the result is 31^5·h + m, wrapping on int overflow.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (mission != null ? mission.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Only the mission and the base model's text appear; listeners are omitted.
    return "EpisodeHeaderModel_{"
        + "mission_Mission=" + mission
        + "}"
        + super.toString();
  }
}
