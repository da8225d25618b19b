/*
 * Describes a lesson section heading as an Epoxy model whose view is made in code, and carries one
 * text value, name, into that view. A controller sets name and adds the model, which records its
 * state. Epoxy then builds the view, binds it and calls setName, but skips that call when the
 * previous model at the position already had an equal name. name is part of equals, hashCode and
 * toString, so two models that differ only in name count as different. The checks around binding
 * catch a change to name made after adding.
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
 * Model for a LessonSection heading built in code. Its one attribute, name, is bit 0 of the
 * assigned attributes.
 */
public class LessonSectionModel_ extends EpoxyModel<LessonSection> implements GeneratedModel<LessonSection>, LessonSectionModelBuilder {
  private OnModelBoundListener<LessonSectionModel_, LessonSection> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<LessonSectionModel_, LessonSection> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<LessonSectionModel_, LessonSection> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<LessonSectionModel_, LessonSection> onModelVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * One bit per attribute: bit 0 is name, set by the name setter and cleared by reset.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(1);
  /**
   * Starts as null, so a model whose name is never set binds its view with a null name.
   */
  @Nullable
  private CharSequence name_CharSequence = null;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the state, name included, at the time of adding; the two checks made during binding
    // compare against it.
    addWithDebugValidation(controller);
  }

  @Override
  protected LessonSection buildView(ViewGroup parent) {
    LessonSection v = new LessonSection(parent.getContext());
    // The heading spans the parent's full width and takes only the height its content needs.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final LessonSection object,
      final int position) {
    // Reports a change to name or to the listeners made after adding and before this bind.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(LessonSection object) {
    super.bind(object);
    // A full bind always pushes name to the view, even when it is null.
    object.setName(name_CharSequence);
  }

  @Override
  public void bind(LessonSection object, EpoxyModel previousModel) {
    // A model of another type gives nothing to compare against, so every value is applied as in a
    // full bind.
    if (!(previousModel instanceof LessonSectionModel_)) {
      bind(object);
      return;
    }
    LessonSectionModel_ that = (LessonSectionModel_) previousModel;
    super.bind(object);
    // The comparison is null-safe, and setName is skipped only when both names are equal or both
    // are null. For example, previous "A" to new "A" skips the call, while previous "A" to new
    // null calls setName(null).
    if ((name_CharSequence != null ? !name_CharSequence.equals(that.name_CharSequence) : that.name_CharSequence != null)) {
      object.setName(name_CharSequence);
    }
  }

  @Override
  public void handlePostBind(final LessonSection object, int position) {
    // The bound listener runs before the second check, so a listener that edits the model during
    // bind, for example by calling name, is caught.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public LessonSectionModel_ onBind(OnModelBoundListener<LessonSectionModel_, LessonSection> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(LessonSection object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public LessonSectionModel_ onUnbind(OnModelUnboundListener<LessonSectionModel_, LessonSection> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, LessonSection object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public LessonSectionModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<LessonSectionModel_, LessonSection> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, LessonSection object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public LessonSectionModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<LessonSectionModel_, LessonSection> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public LessonSectionModel_ name(@Nullable CharSequence name) {
    // Marks name as assigned, then calls onMutation before the field is written, so if onMutation
    // throws the old name stays.
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.name_CharSequence = name;
    return this;
  }

  @Nullable
  public CharSequence name() {
    // Reading name marks no bit and runs no check.
    return name_CharSequence;
  }

  @Override
  public LessonSectionModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public LessonSectionModel_ id(@android.support.annotation.Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public LessonSectionModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public LessonSectionModel_ id(@android.support.annotation.Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public LessonSectionModel_ id(@android.support.annotation.Nullable CharSequence key1,
      @android.support.annotation.Nullable CharSequence... key2s) {
    super.id(key1, key2s);
    return this;
  }

  @Override
  public LessonSectionModel_ id(@android.support.annotation.Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public LessonSectionModel_ layout(@LayoutRes int layoutRes) {
    // Refuses any layout id because buildView makes the view itself; getDefaultLayout refuses in
    // the same way.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public LessonSectionModel_ spanSizeOverride(
      @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public LessonSectionModel_ show() {
    super.show();
    return this;
  }

  @Override
  public LessonSectionModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public LessonSectionModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Returns every span of the row, for example 2 when the grid has 2 spans.
    return totalSpanCount;
  }

  @LayoutRes
  @Override
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public LessonSectionModel_ reset() {
    this.onModelBoundListener_epoxyGeneratedModel = null;
    this.onModelUnboundListener_epoxyGeneratedModel = null;
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.assignedAttributes_epoxyGeneratedModel.clear();
    // name goes back to null along with the listeners and bits, and then the base resets the rest.
    this.name_CharSequence = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof LessonSectionModel_)) return false;
    if (!super.equals(o)) return false;
    LessonSectionModel_ that = (LessonSectionModel_) o;
    // Listeners count only by whether they are set, not by which object they are.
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
    // name is compared by value with null equal to null, so a null name and an unset one compare
    // as the same.
    if ((name_CharSequence != null ? !name_CharSequence.equals(that.name_CharSequence) : that.name_CharSequence != null)) {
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
    // name's hash, or 0 when it is null, is folded in last. For a base hash h with no listeners
    // and a null name, the result is 31^5 * h.
    result = 31 * result + (name_CharSequence != null ? name_CharSequence.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints name between the braces, followed by the base model's description.
    return "LessonSectionModel_{"
        + "name_CharSequence=" + name_CharSequence
        + "}" + super.toString();
  }

  @Override
  protected int getViewType() {
    // Returns 0 instead of a layout id because there is no layout and both layout methods throw.
    return 0;
  }
}
