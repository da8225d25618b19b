/*
 * Epoxy model that builds an OutlineItem view in code and pushes an Outline and an optional click
 * callback into it. Every setter records the change through onMutation, and the outline and
 * onClick setters also mark a bit in a BitSet; addTo then rejects a model whose outline was never
 * set. On rebinding against a previous model of the same class, only properties that differ are
 * pushed to the view. equals and hashCode compare the outline by value, but the callback and the
 * four listeners only by whether they are null.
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
import com.vallenix.android.eva.lesson.data.Outline;

import java.util.BitSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * <p>EpoxyModel implementation to display a OutlineItem.</p>
 */
public class OutlineItemModel_ extends EpoxyModel<OutlineItem> implements GeneratedModel<OutlineItem>, OutlineItemModelBuilder {
  private OnModelBoundListener<OutlineItemModel_, OutlineItem> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<OutlineItemModel_, OutlineItem> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<OutlineItemModel_, OutlineItem> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<OutlineItemModel_, OutlineItem> onModelVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * Bit 0 is set by outline(...) and bit 1 by onClick(...); only bit 0 is checked, in addTo. reset
   * clears both.
   */
  private final BitSet assignedAttributes1_epoxyGeneratedModel = new BitSet(2);
  /**
   * Despite the annotation, this stays null until outline(...) is called, and reset sets it back
   * to null.
   */
  private @NotNull
  Outline outline;
  private @Nullable
  Function0<Unit> onClick = null;

  @Override
  public void addTo(EpoxyController controller) {
    // super.addTo hands the model to the controller before the required-outline check runs, so the
    // exception comes after that call.
    super.addTo(controller);
    addWithDebugValidation(controller);
    if (!assignedAttributes1_epoxyGeneratedModel.get(0)) {
      throw new IllegalStateException("A value is required for setOutline");
    }
  }

  @Override
  protected OutlineItem buildView(ViewGroup parent) {
    // The view is created in code rather than inflated, with full parent width and content height.
    OutlineItem t = new OutlineItem(parent.getContext());
    t.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return t;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, OutlineItem object, int position) {
    // Throws if any setter ran after the model was added to the controller, since the diff was
    // computed from the state at that time.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(OutlineItem object) {
    super.bind(object);
    // Both properties are pushed on every full bind; a null onClick is passed through unchanged.
    object.setOnClick(onClick);
    object.setOutline(outline);
  }

  @Override
  public void bind(OutlineItem object, EpoxyModel previousModel) {
    // A previous model of another class gives no basis for comparison, so all properties are
    // pushed.
    if (!(previousModel instanceof OutlineItemModel_)) {
      bind(object);
      return;
    }
    OutlineItemModel_ that = (OutlineItemModel_) previousModel;
    super.bind(object);
    // Only a switch between null and non-null calls setOnClick; two different non-null callbacks
    // count as the same, as in equals.
    if ((onClick == null) != (that.onClick == null)) {
      object.setOnClick(onClick);
    }
    // Null-safe comparison: setOutline runs when exactly one side is null or the outlines are not
    // equal.
    if (outline != null ? !outline.equals(that.outline) : that.outline != null) {
      object.setOutline(outline);
    }
  }

  @Override
  public void handlePostBind(OutlineItem object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      // The listener runs before the check below, so a listener that changes this model is caught
      // there.
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public OutlineItemModel_ onBind(OnModelBoundListener<OutlineItemModel_, OutlineItem> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(OutlineItem object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
    // Only the click callback is cleared on the view; the outline stays set until the next bind.
    object.setOnClick((Function0) null);
  }

  @Override
  public OutlineItemModel_ onUnbind(OnModelUnboundListener<OutlineItemModel_, OutlineItem> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, OutlineItem object) {
    // The registered listener is notified before the base class handles the state change.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public OutlineItemModel_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<OutlineItemModel_, OutlineItem> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, OutlineItem object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      // As with the state listener, the callback comes first, with the same measurements passed
      // on.
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public OutlineItemModel_ onVisibilityChanged(OnModelVisibilityChangedListener<OutlineItemModel_, OutlineItem> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public OutlineItemModel_ outline(@NotNull Outline outline) {
    // Rejects null at run time even though callers are told it is non-null; bit 0 is set only
    // after this check passes.
    if (outline == null) {
      throw new IllegalArgumentException("outline cannot be null");
    }
    assignedAttributes1_epoxyGeneratedModel.set(0);
    onMutation();
    this.outline = outline;
    return this;
  }

  public @NotNull Outline outline() {
    return outline;
  }

  @Override
  public OutlineItemModel_ onClick(@Nullable Function0<Unit> onClick) {
    // Bit 1 is set even when onClick is null, so passing null still counts as an assignment.
    assignedAttributes1_epoxyGeneratedModel.set(1);
    onMutation();
    this.onClick = onClick;
    return this;
  }

  public @Nullable Function0<Unit> onClick() {
    return onClick;
  }

  @Override
  public OutlineItemModel_ id(long id) {
    // Each id overload delegates to the base class and returns this, so a chained call keeps the
    // OutlineItemModel_ type.
    super.id(id);
    return this;
  }

  @Override
  public OutlineItemModel_ id(@android.support.annotation.Nullable Number... _epoxyIdHashCodes) {
    super.id(_epoxyIdHashCodes);
    return this;
  }

  @Override
  public OutlineItemModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public OutlineItemModel_ id(@android.support.annotation.Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public OutlineItemModel_ id(@android.support.annotation.Nullable CharSequence key1,
      @android.support.annotation.Nullable CharSequence... key2s) {
    super.id(key1, key2s);
    return this;
  }

  @Override
  public OutlineItemModel_ id(@android.support.annotation.Nullable CharSequence key, long id2) {
    super.id(key, id2);
    return this;
  }

  @Override
  public OutlineItemModel_ layout(@LayoutRes int layoutRes) {
    // buildView creates the view in code, so no layout resource may be set; getDefaultLayout
    // throws for the same reason.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public OutlineItemModel_ spanSizeOverride(
      @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public OutlineItemModel_ show() {
    super.show();
    return this;
  }

  @Override
  public OutlineItemModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public OutlineItemModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public OutlineItemModel_ reset() {
    // Returns every field and the assignment bits to their initial state before the base class
    // resets its own.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes1_epoxyGeneratedModel.clear();
    outline = null;
    onClick = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof OutlineItemModel_)) return false;
    if (!super.equals(o)) return false;
    OutlineItemModel_ that = (OutlineItemModel_) o;
    // Listeners cannot be compared by value, so only their presence matters to equality.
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
    if (outline != null ? !outline.equals(that.outline) : that.outline != null) {
      return false;
    }
    if ((onClick == null) != (that.onClick == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Matches equals: the outline adds its own hash and each other field adds 0 or 1. Example:
    // starting from base hash h, with no listeners, a null outline and a non-null onClick, the
    // result is h*31^6 + 1.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (outline != null ? outline.hashCode() : 0);
    result = 31 * result + (onClick == null ? 0 : 1);
    return result;
  }

  @Override
  public String toString() {
    // Only the outline is printed; the callback and listeners are left out.
    return "OutlineItemModel_{" +
        "outline_Outline=" + outline +
        "}" + super.toString();
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Always returns the full span count, so in a grid the item takes a whole row.
    return totalSpanCount;
  }

  @Override
  protected int getViewType() {
    // A fixed view type of 0 is returned; no layout id is available, because getDefaultLayout
    // throws.
    return 0;
  }
}
