/*
 * Describes one full-width mission row for an Epoxy list and creates its MissionItem view in code
 * rather than from a layout resource. Callers set the mission, the new flag and the click callback
 * through the chained builder methods, each of which calls onMutation before storing the value.
 * addTo then refuses a model whose mission was never set. Binding pushes the stored values into
 * the view, or only the changed ones when a previous model is given, and unbind clears the click
 * callback. equals and hashCode compare the mission and flag by value, but listeners and the
 * callback only by whether they are present.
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
import com.vallenix.android.eva.mission.data.Mission;

import java.util.BitSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * @see MissionItemModelBuilder
 */
public class MissionItemModel_ extends EpoxyModel<MissionItem> implements GeneratedModel<MissionItem>, MissionItemModelBuilder {
  private OnModelBoundListener<MissionItemModel_, MissionItem> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<MissionItemModel_, MissionItem> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<MissionItemModel_, MissionItem> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<MissionItemModel_, MissionItem> onModelVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * Records which of mission (bit 0), isNew (bit 1) and onClick (bit 2) have been set; only bit 0
   * is checked, in addTo.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(3);

  @NotNull
  private Mission mission;

  /**
   * Default used when isNew is never called, and restored by reset.
   */
  private boolean isNew = false;

  @Nullable
  private Function0<Unit> onClick = (Function0<Unit>) null;

  /**
   * Adds the model and then enforces that mission was set, so a missing mission fails while the
   * controller builds its models instead of reaching the view as null at bind time.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    if (!assignedAttributes_epoxyGeneratedModel.get(0)) {
      throw new IllegalStateException("A value is required for setMission");
    }
  }

  @Override
  protected MissionItem buildView(ViewGroup parent) {
    MissionItem v = new MissionItem(parent.getContext());
    // Fills the parent's width and takes the height the view measures, matching the full-span size
    // from getSpanSize.
    ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    v.setLayoutParams(layoutParams);
    return v;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final MissionItem object, final int position) {
    // Fails if the model's state no longer matches what it was when added, which catches setter
    // calls made after addTo.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(MissionItem object) {
    super.bind(object);
    object.setMission(mission);
    object.setIsNew(isNew);
    object.setOnClick(onClick);
  }

  @Override
  public void bind(MissionItem object, EpoxyModel previousModel) {
    // Without a previous MissionItemModel_ to compare against, every value is set on the view.
    if (!(previousModel instanceof MissionItemModel_)) {
      bind(object);
      return;
    }
    MissionItemModel_ that = (MissionItemModel_) previousModel;
    super.bind(object);
    // Only values that differ from the previous model are pushed. For example, if only isNew went
    // from false to true, setIsNew alone is called.
    if (mission != null ? !mission.equals(that.mission) : that.mission != null) {
      object.setMission(mission);
    }
    if (isNew != that.isNew) {
      object.setIsNew(isNew);
    }
    // The callback is compared only by presence, as in equals, so replacing one non-null callback
    // with another does not call setOnClick here.
    if ((onClick == null) != (that.onClick == null)) {
      object.setOnClick(onClick);
    }
  }

  @Override
  public void handlePostBind(final MissionItem object, int position) {
    // Runs the optional bound listener first, so the validation that follows also catches changes
    // the listener makes to the model.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public MissionItemModel_ onBind(
      OnModelBoundListener<MissionItemModel_, MissionItem> listener) {
    // onMutation lets EpoxyModel reject the change if the model is already added to a controller;
    // every setter in this class calls it before storing its value.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(MissionItem object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
    // Clears the click callback so a recycled view cannot fire this model's action; the mission
    // and flag stay until the next bind replaces them.
    object.setOnClick(null);
  }

  @Override
  public MissionItemModel_ onUnbind(
      OnModelUnboundListener<MissionItemModel_, MissionItem> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(final int visibilityState, MissionItem object) {
    // The listener sees the new state before the EpoxyModel default handling runs.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
        onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
      }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public MissionItemModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<MissionItemModel_, MissionItem> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(final float percentVisibleHeight, final float percentVisibleWidth, final int visibleHeight, final int visibleWidth, MissionItem object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
        onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
      }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public MissionItemModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<MissionItemModel_, MissionItem> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public MissionItemModel_ mission(@NotNull Mission mission) {
    // The @NotNull annotation is not enforced by itself, so null is rejected here before any bit
    // or field changes.
    if (mission == null) {
      throw new IllegalArgumentException("mission cannot be null");
    }
    // Marks mission as assigned so that addTo accepts the model.
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.mission = mission;
    return this;
  }

  @NotNull
  public Mission mission() {
    return mission;
  }

  @Override
  public MissionItemModel_ isNew(boolean isNew) {
    // isNew and onClick record their bits too, but nothing in this class reads bits 1 or 2.
    assignedAttributes_epoxyGeneratedModel.set(1);
    onMutation();
    this.isNew = isNew;
    return this;
  }

  public boolean isNew() {
    return isNew;
  }

  @Override
  public MissionItemModel_ onClick(@Nullable Function0<Unit> onClick) {
    assignedAttributes_epoxyGeneratedModel.set(2);
    onMutation();
    this.onClick = onClick;
    return this;
  }

  @Nullable
  public Function0<Unit> onClick() {
    return onClick;
  }

  @Override
  public MissionItemModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public MissionItemModel_ id(@android.support.annotation.Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public MissionItemModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public MissionItemModel_ id(@android.support.annotation.Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public MissionItemModel_ id(@android.support.annotation.Nullable CharSequence key,
      @android.support.annotation.Nullable CharSequence... keys) {
    super.id(key, keys);
    return this;
  }

  @Override
  public MissionItemModel_ id(@android.support.annotation.Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public MissionItemModel_ layout(@LayoutRes int layoutRes) {
    // The view is built in buildView, so a layout resource cannot be used; getDefaultLayout throws
    // for the same reason.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public MissionItemModel_ spanSizeOverride(
      @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  protected int getViewType() {
    return 0;
  }

  @Override
  public MissionItemModel_ show() {
    super.show();
    return this;
  }

  @Override
  public MissionItemModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public MissionItemModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  /**
   * Restores every field to its declared default, including the assigned bits, so a reset model
   * must have mission set again before addTo succeeds.
   */
  @Override
  public MissionItemModel_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    this.mission = null;
    this.isNew = false;
    this.onClick = (Function0<Unit>) null;
    super.reset();
    return this;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Always takes the whole row, for example 3 of 3 spans in a three-column grid, whatever the
    // position.
    return totalSpanCount;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    // Models of another class are never equal; super.equals compares the EpoxyModel state, such as
    // the id.
    if (!(o instanceof MissionItemModel_)) return false;
    if (!super.equals(o)) return false;
    MissionItemModel_ that = (MissionItemModel_) o;
    // Listeners are compared by presence only: two models with equal missions, the same isNew and
    // any two non-null onClick callbacks are equal.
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
    if (mission != null ? !mission.equals(that.mission) : that.mission != null) {
      return false;
    }
    if (isNew != that.isNew) {
      return false;
    }
    if ((onClick == null) != (that.onClick == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each term mirrors a check in equals, so equal models hash equally; swapping one non-null
    // callback for another leaves the hash unchanged.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (mission != null ? mission.hashCode() : 0);
    result = 31 * result + (isNew ? 1 : 0);
    result = 31 * result + (onClick == null ? 0 : 1);
    return result;
  }

  @Override
  public String toString() {
    // Lists only the mission and the flag; listeners and the click callback are left out.
    return "MissionItemModel_{" +
        "mission_Mission=" + mission +
        ", isNew_Boolean=" + isNew +
        "}" + super.toString();
  }
}
