/*
 * Describes one full-width row, built in code as an AddTeacherPrepareView, that shows a teacher,
 * two flags and a click callback. Chained setters store values and call onMutation before each
 * change. bind copies the stored values onto the view, either all of them or only those that
 * differ from a previous model of the same type. Optional listeners are called around bind, unbind
 * and visibility changes. After addTo, handlePreBind and handlePostBind check the state against
 * what was recorded when the model was added, so the setters must not run after that point.
 */
package com.vallenix.android.eva.prepare.view;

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
import com.vallenix.android.eva.lesson.data.Teacher;

import java.util.BitSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.Nullable;

/**
 * Generated file. Do not modify! 
 */
public class AddTeacherPrepareViewModel_ extends EpoxyModel<AddTeacherPrepareView> implements GeneratedModel<AddTeacherPrepareView>, AddTeacherPrepareViewModelBuilder {
  /**
   * Each listener is optional. Only whether it is null takes part in equals and hashCode.
   */
  private OnModelBoundListener<AddTeacherPrepareViewModel_, AddTeacherPrepareView> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<AddTeacherPrepareViewModel_, AddTeacherPrepareView> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<AddTeacherPrepareViewModel_, AddTeacherPrepareView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<AddTeacherPrepareViewModel_, AddTeacherPrepareView> onModelVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * Holds one bit per attribute: 0 is teacher, 1 is prepared, 2 is unlocked and 3 is
   * onHasAddedTeacherClick. The setters set these bits and reset clears them.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(4);

  private Teacher teacher;
  private boolean prepared;
  private boolean unlocked;
  private Function0<Unit> onHasAddedTeacherClick;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Runs after the base add so that the debug checks in handlePreBind and handlePostBind have a
    // recorded state to compare against.
    addWithDebugValidation(controller);
  }

  @Override
  protected AddTeacherPrepareView buildView(ViewGroup parent) {
    AddTeacherPrepareView view = new AddTeacherPrepareView(parent.getContext());
    // The view is sized to the parent's full width with content height, because no layout resource
    // is used.
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder,
      final AddTeacherPrepareView view, final int position) {
    // Fails the bind if any setter changed the model after addTo.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(AddTeacherPrepareView view) {
    super.bind(view);
    // Pushes all four values every time; the diffing overload below falls back to this method.
    view.setTeacher(teacher);
    view.setPrepared(prepared);
    view.onHasAddedTeacherClick(onHasAddedTeacherClick);
    view.setUnlocked(unlocked);
  }

  @Override
  public void bind(AddTeacherPrepareView view, EpoxyModel previousModel) {
    // A previous model of another type gives nothing to diff against, so every value is pushed.
    if (!(previousModel instanceof AddTeacherPrepareViewModel_)) {
      bind(view);
      return;
    }
    AddTeacherPrepareViewModel_ that = (AddTeacherPrepareViewModel_) previousModel;
    super.bind(view);
    // Null-safe comparison. For example, if this teacher is null and the previous one is not, the
    // null is pushed to the view.
    if ((teacher != null ? !teacher.equals(that.teacher) : that.teacher != null)) {
      view.setTeacher(teacher);
    }
    if (prepared != that.prepared) {
      view.setPrepared(prepared);
    }
    // Callbacks are compared only by whether they are null. One non-null callback replacing
    // another non-null one is therefore not pushed here.
    if ((onHasAddedTeacherClick == null) != (that.onHasAddedTeacherClick == null)) {
      view.onHasAddedTeacherClick(onHasAddedTeacherClick);
    }
    if (unlocked != that.unlocked) {
      view.setUnlocked(unlocked);
    }
  }

  @Override
  public void handlePostBind(AddTeacherPrepareView object, int position) {
    // The bound listener runs before the post-bind check, so a listener that mutates the model
    // trips that check.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public AddTeacherPrepareViewModel_ onBind(
      OnModelBoundListener<AddTeacherPrepareViewModel_, AddTeacherPrepareView> listener) {
    // onMutation is called before the field is assigned, so the base class sees the change attempt
    // first.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(AddTeacherPrepareView view) {
    super.unbind(view);
    // The unbound listener runs before the click callback is cleared.
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, view);
    }
    // Drops the callback so a recycled view does not keep this model's click handler.
    view.onHasAddedTeacherClick(null);
  }

  @Override
  public AddTeacherPrepareViewModel_ onUnbind(
      OnModelUnboundListener<AddTeacherPrepareViewModel_, AddTeacherPrepareView> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, AddTeacherPrepareView view) {
    // The listener is notified before the base class handles the state change.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, view, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, view);
  }

  @Override
  public AddTeacherPrepareViewModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<AddTeacherPrepareViewModel_, AddTeacherPrepareView> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, AddTeacherPrepareView view) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      // The listener gets the same visibility values that are then passed to the base class.
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
  }

  @Override
  public AddTeacherPrepareViewModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<AddTeacherPrepareViewModel_, AddTeacherPrepareView> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public AddTeacherPrepareViewModel_ teacher(@Nullable Teacher teacher) {
    // Marks attribute 0 as assigned, then notes the mutation, then stores the value; a null
    // teacher still counts as assigned.
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.teacher = teacher;
    return this;
  }

  /**
   * Returns the stored teacher without copying it; it is null until set or after reset.
   */
  public @Nullable Teacher teacher() {
    return this.teacher;
  }

  @Override
  public AddTeacherPrepareViewModel_ prepared(boolean prepared) {
    // Bit 1 is set even when the value equals the default false.
    assignedAttributes_epoxyGeneratedModel.set(1);
    onMutation();
    this.prepared = prepared;
    return this;
  }

  public boolean prepared() {
    return this.prepared;
  }

  @Override
  public AddTeacherPrepareViewModel_ unlocked(boolean unlocked) {
    // Bit 2 tracks unlocked the same way.
    assignedAttributes_epoxyGeneratedModel.set(2);
    onMutation();
    this.unlocked = unlocked;
    return this;
  }

  public boolean unlocked() {
    return this.unlocked;
  }

  @Override
  public AddTeacherPrepareViewModel_ onHasAddedTeacherClick(
      @Nullable Function0<Unit> onHasAddedTeacherClick) {
    // Bit 3 is set even when a null callback is passed.
    assignedAttributes_epoxyGeneratedModel.set(3);
    onMutation();
    this.onHasAddedTeacherClick = onHasAddedTeacherClick;
    return this;
  }

  public @Nullable Function0<Unit> onHasAddedTeacherClick() {
    return this.onHasAddedTeacherClick;
  }

  @Override
  public AddTeacherPrepareViewModel_ id(long id) {
    // The id overloads hand the key to the base class and return this model with its own type,
    // which keeps chaining typed.
    super.id(id);
    return this;
  }

  @Override
  public AddTeacherPrepareViewModel_ id(@android.support.annotation.Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public AddTeacherPrepareViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public AddTeacherPrepareViewModel_ id(@android.support.annotation.Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public AddTeacherPrepareViewModel_ id(@android.support.annotation.Nullable CharSequence key,
      @android.support.annotation.Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public AddTeacherPrepareViewModel_ id(@android.support.annotation.Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public AddTeacherPrepareViewModel_ layout(@LayoutRes int layoutRes) {
    // Views are constructed in buildView, so asking for a layout resource always throws.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public AddTeacherPrepareViewModel_ spanSizeOverride(@android.support.annotation.Nullable SpanSizeOverrideCallback callback) {
    super.spanSizeOverride(callback);
    return this;
  }

  @Override
  public AddTeacherPrepareViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public AddTeacherPrepareViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public AddTeacherPrepareViewModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Throws for the same reason as layout; no default layout exists.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Returning the total span count makes the row fill a whole grid line. With 3 spans it returns
    // 3, whatever the position or item count.
    return totalSpanCount;
  }

  @Override
  public AddTeacherPrepareViewModel_ reset() {
    // Clears every listener, the assignment bits and all attributes back to their defaults before
    // the base reset.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    teacher = null;
    prepared = false;
    unlocked = false;
    onHasAddedTeacherClick = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof AddTeacherPrepareViewModel_)) return false;
    // Base fields such as the id must match before this model's fields are compared.
    if(!super.equals(o)) return false;
    AddTeacherPrepareViewModel_ that = (AddTeacherPrepareViewModel_) o;
    // Listeners and the click callback match when both are null or both are non-null. Their
    // identity is not compared.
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
    // Teacher is the only field compared by equals. prepared and unlocked are compared by value.
    if ((teacher != null ? !teacher.equals(that.teacher) : that.teacher != null)) {
      return false;
    }
    if (prepared != that.prepared) {
      return false;
    }
    if (unlocked != that.unlocked) {
      return false;
    }
    if ((onHasAddedTeacherClick == null) != (that.onHasAddedTeacherClick == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 31 and adds the next term. Listeners and the callback add 1 when
    // present and 0 when absent, matching equals. For example, a non-null bound listener adds 1 on
    // the first step.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    // The teacher contributes its own hashCode, or 0 when null.
    result = 31 * result + (teacher != null ? teacher.hashCode() : 0);
    result = 31 * result + (prepared ? 1 : 0);
    result = 31 * result + (unlocked ? 1 : 0);
    result = 31 * result + (onHasAddedTeacherClick != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Only teacher and the two flags are printed; the listeners and the click callback are left
    // out.
    return "AddTeacherPrepareViewModel_{" +
        "teacher_Teacher=" + teacher +
        ", prepared_Boolean=" + prepared +
        ", unlocked_Boolean=" + unlocked +
        "}" + super.toString();
  }

  @Override
  protected int getViewType() {
    // Every model of this class reports view type 0.
    return 0;
  }
}
