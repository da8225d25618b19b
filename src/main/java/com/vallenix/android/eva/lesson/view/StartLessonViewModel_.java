/*
 * Describes one full-width StartLessonView row in an Epoxy list: a controller sets it up through
 * chained setters and adds it, and Epoxy then builds the view in code, binds the optional click
 * callback to it and later unbinds it. The one attribute and four lifecycle listeners live in
 * fields. Every setter calls onMutation before writing, so the base model can report changes made
 * after the model was added, which handlePreBind and handlePostBind check. Equality and hashing
 * look only at whether each callback is set.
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

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.Nullable;

public class StartLessonViewModel_ extends EpoxyModel<StartLessonView> implements GeneratedModel<StartLessonView>, StartLessonViewModelBuilder {
  private OnModelBoundListener<StartLessonViewModel_, StartLessonView> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<StartLessonViewModel_, StartLessonView> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<StartLessonViewModel_, StartLessonView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<StartLessonViewModel_, StartLessonView> onModelVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * Bit 0 is set whenever onClick is called, even with null; reset clears it.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(1);
  /**
   * Stays null until onClick is called, so a view bound before that receives a null click
   * callback.
   */
  @Nullable
  private Function0<Unit> onClick_Function0 = null;

  @Override
  public void addTo(EpoxyController controller) {
    // Registers with the controller first, then records the model's state so the later
    // validateStateHasNotChangedSinceAdded calls have something to compare against.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  protected StartLessonView buildView(ViewGroup parent) {
    // The view is built from the parent's context rather than inflated, which is why both layout
    // methods below throw.
    StartLessonView v = new StartLessonView(parent.getContext());
    // Fills the parent's width, while the height follows the view's own content.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final StartLessonView object,
      final int position) {
    // Runs before binding, so a setter called after addTo is reported here, before the view shows
    // stale data.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(StartLessonView object) {
    super.bind(object);
    // Null is passed through as well, so the view always ends up holding exactly this model's
    // callback.
    object.setOnClick(onClick_Function0);
  }

  @Override
  public void bind(StartLessonView object, EpoxyModel previousModel) {
    // A null or different model type gives nothing to diff against, so this falls back to a full
    // bind.
    if (!(previousModel instanceof StartLessonViewModel_)) {
      bind(object);
      return;
    }
    StartLessonViewModel_ that = (StartLessonViewModel_) previousModel;
    super.bind(object);
    // Only a change in whether a callback is present re-sets it. A previous null and a current
    // lambda re-set it, but two different non-null lambdas leave the view's existing callback in
    // place.
    if ((onClick_Function0 == null) != (that.onClick_Function0 == null)) {
      object.setOnClick(onClick_Function0);
    }
  }

  @Override
  public void handlePostBind(final StartLessonView object, int position) {
    // The listener runs after binding but before the second check, so a listener that changes this
    // model is caught there.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public StartLessonViewModel_ onBind(
      OnModelBoundListener<StartLessonViewModel_, StartLessonView> listener) {
    // Called before the write, so a change after the model was added can be detected.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(StartLessonView object) {
    super.unbind(object);
    // The listener still sees the view with this model's callback attached.
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
    // Clears the callback so the recycled view no longer calls into this model.
    object.setOnClick((Function0<Unit>) null);
  }

  @Override
  public StartLessonViewModel_ onUnbind(
      OnModelUnboundListener<StartLessonViewModel_, StartLessonView> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, StartLessonView object) {
    // The listener is told first, then the base class handles the new state.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public StartLessonViewModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<StartLessonViewModel_, StartLessonView> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, StartLessonView object) {
    // Both percentages and pixel sizes are passed through unchanged, before the base class is
    // notified.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public StartLessonViewModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<StartLessonViewModel_, StartLessonView> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public StartLessonViewModel_ onClick(@Nullable Function0<Unit> onClick) {
    // Marks the attribute as assigned before the mutation check and write.
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.onClick_Function0 = onClick;
    return this;
  }

  @Nullable
  public Function0<Unit> onClick() {
    return onClick_Function0;
  }

  @Override
  public StartLessonViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public StartLessonViewModel_ id(@android.support.annotation.Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public StartLessonViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public StartLessonViewModel_ id(@android.support.annotation.Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public StartLessonViewModel_ id(@android.support.annotation.Nullable CharSequence key1,
      @android.support.annotation.Nullable CharSequence... key2Args) {
    super.id(key1, key2Args);
    return this;
  }

  @Override
  public StartLessonViewModel_ id(@android.support.annotation.Nullable CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public StartLessonViewModel_ layout(@LayoutRes int layoutRes) {
    // Always throws, because this model builds its view in code.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public StartLessonViewModel_ spanSizeOverride(@android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public StartLessonViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public StartLessonViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public StartLessonViewModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Always spans the full row, for example 3 of 3 columns in a three-column grid, whatever the
    // position or item count.
    return totalSpanCount;
  }

  @LayoutRes
  @Override
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public StartLessonViewModel_ reset() {
    // Returns the model to its unset state: all listeners, the assigned bit and the callback are
    // cleared before the base reset.
    this.onModelBoundListener_epoxyGeneratedModel = null;
    this.onModelUnboundListener_epoxyGeneratedModel = null;
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.assignedAttributes_epoxyGeneratedModel.clear();
    onClick_Function0 = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof StartLessonViewModel_)) return false;
    if (!super.equals(o)) return false;
    StartLessonViewModel_ that = (StartLessonViewModel_) o;
    // Function objects can't be compared by content, so each callback counts only by whether it is
    // present. Two models with different non-null callbacks are therefore equal.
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
    if ((onClick_Function0 == null) != (that.onClick_Function0 == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each callback adds 1 if set and 0 if not, in a fixed order. With base hash h and only
    // onClick set, the result is 31^5·h + 1 in int arithmetic.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onClick_Function0 != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // The braces are empty because no attribute is printed, and the base model's text follows
    // them.
    return "StartLessonViewModel_{"
        + "}"
        + super.toString();
  }

  // Programmatic views have no layout resource, so a fixed view type is used.
  @Override
  protected int getViewType() {
    return 0;
  }
}
